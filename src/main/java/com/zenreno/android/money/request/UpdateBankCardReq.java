/*
 * Request holder with card holder, bank name, card number and bank mobile.
 */
package com.zenreno.android.money.request;

public class UpdateBankCardReq {
    public String cardHolder;
    public String bankName;
    public String bankCardNo;
    public String bankMobile;
}
