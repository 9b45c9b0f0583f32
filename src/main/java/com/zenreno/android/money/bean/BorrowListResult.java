/*
 * One page of BorrowRecord items, with the int page and total counters.
 */
package com.zenreno.android.money.bean;

import java.util.List;

public class BorrowListResult {

    public List<BorrowRecord> list;
    public int page;
    public int total;
}
