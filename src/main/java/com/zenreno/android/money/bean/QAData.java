/*
 * Question entry with id, type, content and title strings.
 */
package com.zenreno.android.money.bean;

public class QAData {

    public String questionId;
    public String type;
    public String content;
    public String title;
}
