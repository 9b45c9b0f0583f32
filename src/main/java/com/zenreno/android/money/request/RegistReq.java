/*
 * Request holder for registration: mobile, SMS code, login and gesture passwords.
 */
package com.zenreno.android.money.request;

public class RegistReq {
    public String mobile;
    public String smsCode;
    public String loginPwd;
    public String gesturePwd;
}
