/*
 * Contract references for one borrowing; bid is an int, while uid and each contract number are
 * strings.
 */
package com.zenreno.android.money.bean;

public class ContractData {

    public String uid;
    public int bid;
    public String borrow_money;
    public String second_verify_time;
    public String contractno;
    public String deductContrNo;
    public String advContrNo;
    public String appointContrNo;
}
