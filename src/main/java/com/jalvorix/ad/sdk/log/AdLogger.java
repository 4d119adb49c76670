package com.jalvorix.ad.sdk.log;

/**
 * 展示与点击的计数 (record) 和上报 (report)
 */
public interface AdLogger {

    void recordShow();

    void recordClick();

    /**
     * Callers with no image or ad id pass "" and 0, as AdEventLog.send does.
     */
    void reportShow(String imageUrl, int adId);

    void reportClick(String imageUrl, int adId);
}
