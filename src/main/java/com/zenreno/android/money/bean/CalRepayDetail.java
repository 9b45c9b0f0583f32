/*
 * Repayment calculation holding an overall total and interest as strings, plus per-period rows in
 * repay_list.
 */
package com.zenreno.android.money.bean;

import java.util.List;

public class CalRepayDetail {

    public String totel_money;
    public String interest;
    public List<RepayPlan> repay_list;

    /**
     * One period's capital, fee, interest and mtotal, all kept as strings.
     */
    public static class RepayPlan {

        public String capital;
        public String management_fee;
        public String repayment_time;
        public String interest;
        public String mtotal;
    }
}
