/*
 * Plain holder of three URLs. initWithProxy reads them and passes them through init to setConfig,
 * which writes each non-empty one into ServerUrls.
 */
package com.fennono.mobile.bean;

/**
 * URLs that replace the SDK's own at init; a null or empty one keeps the current URL.
 */
public class ProxyUrl {

    /**
     * The fields start null, so a URL that is never set is skipped by setConfig.
     */
    private String collectUrl;
    private String collectMessageUrl;
    private String gidUrl;

    public String getCollectUrl() {
        return collectUrl;
    }

    public void setCollectUrl(String collectUrl) {
        this.collectUrl = collectUrl;
    }

    public String getCollectMessageUrl() {
        return collectMessageUrl;
    }

    public void setCollectMessageUrl(String collectMessageUrl) {
        this.collectMessageUrl = collectMessageUrl;
    }

    public String getGidUrl() {
        return gidUrl;
    }

    public void setGidUrl(String gidUrl) {
        this.gidUrl = gidUrl;
    }
}
