/*
 * Version check response whose fields, version code and update flags included, are strings.
 */
package com.zenreno.android.money.bean;

public class VersionResult {
    public String version_code;
    public String version;
    public String apk_url;
    public String app_type;
    public String create_time;
    public String upgrade;
    public String is_update;
}
