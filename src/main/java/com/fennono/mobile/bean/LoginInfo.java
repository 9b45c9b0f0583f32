/*
 * Fixes the event name "login" for sendFraudInfo and adds no fields of its own.
 */
package com.fennono.mobile.bean;

/**
 * The login event.
 */
public class LoginInfo extends FraudInfo {

    public LoginInfo() {
        super("login");
    }
}
