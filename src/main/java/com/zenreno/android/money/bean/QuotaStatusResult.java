/*
 * Holds one status string per source, each null until assigned.
 */
package com.zenreno.android.money.bean;

public class QuotaStatusResult {

    public String zhiFuBao;
    public String insurance;
    public String creditCard;
    public String jingDong;
    public String taoBao;
    public String education;
    public String socialSecurity;
}
