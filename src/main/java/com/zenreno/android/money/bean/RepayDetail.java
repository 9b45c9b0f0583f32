/*
 * One period's amounts and sort_order, all kept as strings.
 */
package com.zenreno.android.money.bean;

public class RepayDetail {

    public String capital;
    public String interest;
    public String management_fee;
    public String total;
    public String sort_order;
}
