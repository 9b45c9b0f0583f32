/*
 * Repayment list response: a total amount, an int status, and a list of RepayData entries.
 */
package com.zenreno.android.money.bean;

import java.util.List;

/**
 * Desc: 还款列表
 */

public class RepayListResult {
    public String totalmoney;
    public int borrowStatus;

    public List<RepayData> list;

    /**
     * One list entry, in which every value, even day counts and order, stays a string.
     */
    public static class RepayData {
        public String detention_day;
        public String is_detention;
        public String borrow_id;
        public String shouldreturn;
        public String surplus;
        public String total;
        public String sort_order;
        public String deadline;
    }
}
