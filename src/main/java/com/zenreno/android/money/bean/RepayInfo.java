/*
 * Plain holder of five public string fields describing a repayment.
 */
package com.zenreno.android.money.bean;

public class RepayInfo {
    public String capital;
    public String interest;
    public String management_fee;
    public String shouldreturntotal;
    public String available_money;
}
