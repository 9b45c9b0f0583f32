/*
 * Plain holder of three public user fields, all kept as strings.
 */
package com.zenreno.android.money.bean;

public class UserInfo {
    public String realname;
    public String user_phone;
    public String available;
}
