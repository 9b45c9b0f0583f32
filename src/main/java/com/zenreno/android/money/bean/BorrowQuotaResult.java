/*
 * Serializable, so it can travel in an Intent or Bundle; examine is its only int, and every other
 * field is a string.
 */
package com.zenreno.android.money.bean;

import java.io.Serializable;

public class BorrowQuotaResult implements Serializable {

    public String bid;
    public String sort_order;
    public String surplus;
    public String deadline;
    public String repayment;

    public int examine;
    public String highestBorrow;
}
