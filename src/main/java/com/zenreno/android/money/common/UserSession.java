/*
 * Lazily created in-memory singleton for identity and bank card fields; nothing is saved, so the
 * values start null in each process.
 */
package com.zenreno.android.money.common;

public class UserSession {

    public String idNo;
    public String realName;
    public String bankCardNo;
    public String bankMobile;

    private static UserSession instance;

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }
}
