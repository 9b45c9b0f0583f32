/*
 * Plain holder of withdrawal details: an available amount, bank name and code.
 */
package com.zenreno.android.money.bean;

public class WithDrawInfo {
    public String available;
    public String bankname;
    public String bankcode;
}
