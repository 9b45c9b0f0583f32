/*
 * Response envelope whose string code ResultSubscriber checks before it reads data.
 */
package com.zenreno.android.money.bean.base;

import java.io.Serializable;

public class BaseReSultDATA<T> implements Serializable {
    public T data;
    public String code;
    public String msg;
}
