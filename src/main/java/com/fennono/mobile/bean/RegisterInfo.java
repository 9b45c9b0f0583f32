/*
 * Fixes the event name "register" for sendFraudInfo and adds no fields of its own.
 */
package com.fennono.mobile.bean;

/**
 * The register event.
 */
public class RegisterInfo extends FraudInfo {

    public RegisterInfo() {
        super("register");
    }
}
