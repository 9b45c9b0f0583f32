/*
 * Fixes the event name "lend" for sendFraudInfo and adds no fields of its own.
 */
package com.fennono.mobile.bean;

/**
 * The lend event.
 */
public class LendInfo extends FraudInfo {

    public LendInfo() {
        super("lend");
    }
}
