/*
 * Holds a status string and a message, both null until assigned.
 */
package com.zenreno.android.money.bean;

public class AuthPhoneResult {

    public String status;
    public String msg;
}
