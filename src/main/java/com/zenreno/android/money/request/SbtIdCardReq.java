/*
 * Request holder for ID card data: the number, birth date split into strings, sex, address,
 * validity, name and two images.
 */
package com.zenreno.android.money.request;

/**
 * Desc: 身份证扫描申请
 */

public class SbtIdCardReq {

    public String idno;
    public String year;
    public String month;
    public String day;
    public String sex;
    public String addr;
    public String valid;
    public String name;
    public String frontImg;
    public String backImg;
}
