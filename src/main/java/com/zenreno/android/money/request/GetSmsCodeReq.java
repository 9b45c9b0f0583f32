/*
 * Request holder with a mobile number and a type string for SMS codes.
 */
package com.zenreno.android.money.request;

public class GetSmsCodeReq {
    public String mobile;
    public String type;
}
