/*
 * Serializable message page holding a total and a list of Message rows.
 */
package com.zenreno.android.money.bean;

import java.io.Serializable;
import java.util.List;

public class MsgListResult implements Serializable {

    public int total;
    public List<Message> list;

    /**
     * Also Serializable, because serializing the outer result writes each list element too.
     */
    public static class Message implements Serializable {
        public int id;
        public String title;
        public String msg;
        public String add_time;
    }
}
