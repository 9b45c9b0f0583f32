/*
 * Region entry: an int id, a name, and its parent as a string code.
 */
package com.zenreno.android.money.bean;

public class RegionData {

    public String parentCode;
    public int id;
    public String name;
}
