/*
 * Bill summary with amounts and dates kept as strings, and its installment rows in list, which is
 * null until assigned.
 */
package com.zenreno.android.money.bean;

import java.util.List;

public class BillDetail {

    public String borrow_time;
    public String deadline;
    public String shouldreturn;
    public String alreadyrepaid;
    public String total;
    public String latefee;
    public String is_detention;
    public String detention_day;
    public List<RepayPlan> list;
    public String capital;
    public String interest;
    public String management_fee;
    public String bank;
    public String bankcode;

    /**
     * One row of list, with its sort_order, deadline, amount due, status and borrow_id each kept
     * as a string.
     */
    public static class RepayPlan {

        public String sort_order;
        public String deadline;
        public String shouldreturn;
        public String status;
        public String borrow_id;
    }
}
