/*
 * Plain holder filled through its constructor; icon is an int, while type, desc and status are
 * strings stored as passed.
 */
package com.zenreno.android.money.bean;

public class AuthBean {

    public String type;
    public String desc;
    public int icon;
    public String status;

    public AuthBean(String type, String desc, int icon, String status) {
        this.type = type;
        this.desc = desc;
        this.icon = icon;
        this.status = status;
    }
}
