/*
 * Plain holder of a card number, its mobile, bank and holder, all strings.
 */
package com.zenreno.android.money.bean;

public class BankCardInfo {
    public String memberId;
    public String bankCardNo;
    public String bankMobile;
    public String bankName;
    public String cardHolder;

}
