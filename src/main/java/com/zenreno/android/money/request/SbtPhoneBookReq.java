package com.zenreno.android.money.request;

import java.util.List;

/**
 * Request holder carrying a list of address book entries, each with a phone and a name.
 */
public class SbtPhoneBookReq {
    public List<PhoneInfo> addressBookList;
    public static class PhoneInfo{
        public String phone;
        public String name;
    }
}
