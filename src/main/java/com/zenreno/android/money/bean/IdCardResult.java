/*
 * Identity card fields, with the date held as separate year, month and day strings.
 */
package com.zenreno.android.money.bean;

public class IdCardResult {

    public String sex;
    public String backImg;
    public String idno;
    public String name;
    public String month;
    public String addr;
    public String year;
    public String day;
    public String frontImg;
    public String valid;
}
