package com.zenreno.android.money.request;

public class SbtLoanReq {

    /**
     * amount_money : 借款金额
     * duration : 借款时间
     * purpose : 借款用途
     */

    public String amount_money;
    /**
     * An int, so an unset duration is sent as 0.
     */
    public int duration;
    public String purpose;
}
