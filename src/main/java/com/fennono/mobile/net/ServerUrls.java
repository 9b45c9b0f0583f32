/*
 * Holds the endpoint URLs as public static strings, each in an https production form and a
 * plain-http test form. keyUrl and keyUrlTest end in "?", so a query string can be appended
 * directly, as HttpClient.get does with its url argument. UploadTask posts to collectUrl.
 */
package com.fennono.mobile.net;

public class ServerUrls {
    public static String ruleUrl = "https://das.datahub.example/collectMessageRule.do";

    public static String collectMessageUrl =  "https://das.datahub.example/collectMessage.do";

    public static String ruleUrlTest = "http://das-test.datahub.example/collectMessageRule.do";

    public static String collectMessageUrlTest = "http://das-test.datahub.example/collectMessage.do";

    public static String gidUrl = "https://das.datahub.example/getGid.do";

    public static String gidUrlTest = "http://das-test.datahub.example/getGid.do";

    public static String collectUrl = "https://das.datahub.example/collect.do";

    public static String collectUrlTest = "http://das-test.datahub.example/collect.do";

    public static String keyUrl = "https://das.datahub.example/enc/manager/getKey.do?";

    public static String keyUrlTest = "http://das-test.datahub.example/enc/manager/getKey.do?";

    public static String pushLogUrl = "https://das.datahub.example/exception/pushLog.do";

    public static String pushLogUrlTest = "http://das-test.datahub.example/exception/pushLog.do";
}
