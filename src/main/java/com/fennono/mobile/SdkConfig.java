/*
 * Holds SDK-wide settings in one eagerly created instance. Only debug mode, encryption, connect
 * timeout, version and max connections have methods here, and only the debug flag is read and
 * written under the object's lock.
 */
package com.fennono.mobile;

public class SdkConfig {

    public static SdkConfig instance = new SdkConfig();
    /**
     * 调试开关
     */
    private boolean debugMode = false;
    private int sessionTimeout = 1000 * 60 * 30;
    private int retryCount = 2;
    private int threadCount = 2;
    private int readTimeout = 30 * 1000;
    private int writeTimeout = 30 * 1000;
    private int batchInterval = 1000;

    private boolean collectEnabled = true;


    private boolean testMode = false;   //是否测试模式

    private boolean dataEncrypt = true;   //是否加密

    private String version = "2.8.3";

    /**
     * Milliseconds. HttpClient uses it as the connect timeout and twice it as the read timeout, so
     * 3000 gives 6000 ms reads.
     */
    private int connectTimeout = 3000;

    /**
     * Becomes true on any setConnectTimeout call, even one that passes the default value. Being
     * package-private, it lets classes in this package tell whether a timeout was chosen.
     */
    boolean connectTimeoutSet = false;

    public void setConnectTimeout(
            int connectTimeout) {
        this.connectTimeout = connectTimeout;
        connectTimeoutSet = true;
    }

    public void setDataEncrypt(boolean dataEncrypt) {
        this.dataEncrypt = dataEncrypt;
    }


    public boolean isDataEncrypt() {
        return dataEncrypt;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    private int maxRetries = 10;

    private int maxConnections = 20;

    public static SdkConfig getInstance() {
        return instance;
    }

    public synchronized boolean isDebugMode() {
        return debugMode;
    }

    public synchronized void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public String getVersion() {
        return version;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

}
