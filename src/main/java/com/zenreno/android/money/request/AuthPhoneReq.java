/*
 * Request holder pairing a mobile number with its password, both strings.
 */
package com.zenreno.android.money.request;

/**
 * 运营商认证
 */

public class AuthPhoneReq {

    public String mobile;
    public String password;
}
