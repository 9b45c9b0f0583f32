/*
 * Loan summary whose fields, including amounts, rate and duration, are all strings that callers
 * must parse.
 */
package com.zenreno.android.money.bean;

public class LoanReceipt {

    public String borrow_money;
    public String borrow_duration;
    public String repaymentdat;
    public String firstrepayment;
    public String management_fee;
    public String rate;
    public String purpose;
    public String is_detention;
    public String detention_day;
}
