/*
 * Request holder with old password, new password and its confirmation.
 */
package com.zenreno.android.money.request;

public class ChangePwdReq {
    public String oldLoginPwd;
    public String newLoginPwd;
    public String newLoginPwdConfirm;
}
