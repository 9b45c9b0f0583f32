/*
 * Card details as strings, including a separate field for the last digits.
 */
package com.zenreno.android.money.bean;

public class MyBankCardInfo {
    public String bankcardnolast;
    public String bankcardno;
    public String bankname;
    public String realname;
}
