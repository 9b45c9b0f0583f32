/*
 * Serializable address choice holding province, city and zone, each as a numeric code plus its
 * name.
 */
package com.zenreno.android.money.bean;

import java.io.Serializable;

public class AddrSelectResData implements Serializable {
    public int provinceCode;
    public String province;
    public int cityCode;
    public String city;
    public int zoneCode;
    public String zone;
}
