/*
 * Holds a notice title and its url, both strings.
 */
package com.zenreno.android.money.bean;

public class NoticeResult {

    public String title;
    public String url;
}
