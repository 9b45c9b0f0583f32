package com.zenreno.android.money.common;

public class UserSession {

    public String loanType;
    public String loanPurpose;
    public String loanAmount;
    public String loanTerm;

    private static UserSession instance;

    /**
     * Lazy singleton without locking; use from the main thread only so just one instance exists.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }
}
