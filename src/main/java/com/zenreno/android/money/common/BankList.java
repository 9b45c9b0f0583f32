/*
 * Static lookup data: a fixed list of bank display names and the runtime permission names the app
 * works with.
 */
package com.zenreno.android.money.common;

import android.Manifest;

import java.util.ArrayList;
import java.util.List;

public class BankList {

    /**
     * Builds a new ArrayList of 19 names on every call, in the order listed, so a caller may sort
     * or change its copy without affecting later calls.
     */
    public static List<String> getBankNames() {
        List<String> banks = new ArrayList<>();
        banks.add("上海银行");
        banks.add("兴业银行");
        banks.add("北京银行");
        banks.add("光大银行");
        banks.add("广发银行");
        banks.add("华夏银行");
        banks.add("深圳发展");
        banks.add("广州商业");
        banks.add("建设银行");
        banks.add("招商银行");
        banks.add("农业银行");
        banks.add("上海浦发银行");
        banks.add("民生银行");
        banks.add("交通银行");
        banks.add("中国邮储");
        banks.add("工商银行");
        banks.add("中国银行");
        banks.add("平安银行");
        banks.add("中信银行");
        return banks;
    }

    /**
     * Eight permission names in listed order; the array itself is one shared instance, not a fresh
     * copy.
     */
    public static final String PERMISSIONS[] = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_CALL_LOG,
    };


}
