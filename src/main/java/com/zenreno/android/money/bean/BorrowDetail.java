/*
 * Loan detail with string amounts, int counters allCount and repayCount, several contract numbers,
 * and its schedule rows in list.
 */
package com.zenreno.android.money.bean;

import java.util.List;

public class BorrowDetail {

    public String tobereturned;
    public String btobereturned;
    public int allCount;
    public int repayCount;
    public String duration;
    public String deductContrNo;
    public String advContrNo;
    public String appointContrNo;
    public String contractnumber;
    public List<LoanSchedule> list;

    /**
     * One schedule row; mtotal and deadline are strings that callers parse.
     */
    public static class LoanSchedule {
        public String sort_order;
        public String status;
        public String contractnumber;
        public String mtotal;
        public String deadline;
        public String borrow_id;
    }
}
