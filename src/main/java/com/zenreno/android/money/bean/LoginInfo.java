/*
 * Session data that UserManager stores as JSON; its token decides isLoggedIn.
 */
package com.zenreno.android.money.bean;

public class LoginInfo {

    public String uid;
    public boolean hasGesturePwd;
    public String token;
    public String mobile;
    public String memberId;
    public String headImg;
}
