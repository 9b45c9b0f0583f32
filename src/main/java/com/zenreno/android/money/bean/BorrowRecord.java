/*
 * One borrowing entry; its id, time, amount and statuses are all strings.
 */
package com.zenreno.android.money.bean;

public class BorrowRecord {

    public String id;
    public String add_time;
    public String borrow_money;
    public String progress;
    public String borrow_status;
}
