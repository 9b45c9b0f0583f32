/*
 * One charge record; money, nid, status and times are all strings.
 */
package com.zenreno.android.money.bean;

public class ChargeRecordData {

    public String money;
    public String nid;
    public String status;
    public String times;
}
