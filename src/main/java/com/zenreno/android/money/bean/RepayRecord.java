/*
 * Serializable holder of four string fields for one repayment record.
 */
package com.zenreno.android.money.bean;

import java.io.Serializable;

/**
 * Desc: 还款记录
 */

public class RepayRecord implements Serializable {
    public String id;
    public String affect_money;
    public String add_time;
    public String title;
}
