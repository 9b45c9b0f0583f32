/*
 * Request holder with mobile, password and SMS code, all strings.
 */
package com.zenreno.android.money.request;

public class SbtPhoneCodeReq {
    public String mobile;
    public String password;
    public String smsCode;
}
