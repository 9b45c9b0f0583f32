/*
 * Request holder with mobile, SMS code and password fields, all strings.
 */
package com.zenreno.android.money.request;

public class LoginReq {
    public String mobile;
    public String smsCode;
    public String password;
}
