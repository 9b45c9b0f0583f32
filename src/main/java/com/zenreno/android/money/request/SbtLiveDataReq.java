package com.zenreno.android.money.request;

/**
 * Request holder with a liveness data path and four image object keys.
 */
public class SbtLiveDataReq {

    /**
     * 眨眼照片
     */
    public String blankImgObjectKey;
    /**
     * live数据文件
     */
    public String livenessDataPath;
    public String mouthImgObjectKey;
    public String nodImgObjectKey;
    public String yawImgObjectKey;
}
