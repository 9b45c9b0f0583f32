/*
 * Pending-payment response: a list of WaitPayData entries, an int total and a string total amount.
 */
package com.zenreno.android.money.bean;

import java.util.List;

public class WfPayResult {
    public List<WaitPayData> list;
    public int total;
    public String totalmoney;

    public static class WaitPayData {
        public String borrow_id;
        public String shouldreturn;
        public String deadline;
        public String sort_order;
    }
}
