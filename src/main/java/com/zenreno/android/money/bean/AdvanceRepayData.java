/*
 * Plain holder whose ids and money amounts are all strings, so callers parse numbers themselves.
 */
package com.zenreno.android.money.bean;

public class AdvanceRepayData {

    public String id;
    public String borrow_id;
    public String sort_order;
    public String urplus;
    public String second_verify_time;
    public String borrow_money;
    public String sum_money;
}
