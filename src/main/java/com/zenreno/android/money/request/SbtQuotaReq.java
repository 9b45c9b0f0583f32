/*
 * Request holder with a type and a task id, both strings.
 */
package com.zenreno.android.money.request;

public class SbtQuotaReq {
    public String type;
    public String taskId;
}
