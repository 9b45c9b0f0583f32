/*
 * Calculation result with string amounts and two string option lists, duration and purpose, both
 * null until set.
 */
package com.zenreno.android.money.bean;

import java.util.List;

public class CalLoanResult {

    public String fistmoney;
    public String repayment;
    public String repayment_time;
    public String minmoney;
    public String maxmoney;
    public List<String> duration;
    public List<String> purpose;
}
