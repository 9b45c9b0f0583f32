/*
 * Generic page of T items, with int page and total counters.
 */
package com.zenreno.android.money.bean;

import java.util.List;

public class ListResult<T> {
    public int total;
    public List<T> list;
    public int page;
}
