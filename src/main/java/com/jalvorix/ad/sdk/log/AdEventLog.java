/*
 * AdLogger for a single ad slot, identified by codeId, posId and dspid. The record methods go
 * through AdApi: recordShow stores a show timestamp, and recordClick sends an "onAdClick" event.
 * The report methods POST the ids together with the image URL and ad id, to Urls.URL.getUrl(201)
 * for shows and getUrl(202) for clicks.
 */
package com.jalvorix.ad.sdk.log;

import android.content.Context;

import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.Urls;

/**
 * 广告位一次展示/点击的上报
 */
public class AdEventLog implements AdLogger {

    private final Context context;
    private final String codeId;
    private final String posId;
    private final int dspid;

    public AdEventLog(Context context, String codeId, int dspid) {
        // Without a posId, an empty string is used, so "posid" is sent as "".
        this(context, codeId, "", dspid);
    }

    public AdEventLog(Context context, String codeId, String posId, int dspid) {
        this.context = context;
        this.codeId = codeId;
        this.posId = posId;
        this.dspid = dspid;
    }

    /** 展示上报 */
    public void send() {
        // Reports a show with image "" and ad id 0, without calling recordShow.
        reportShow("", 0);
    }

    /** 点击上报 */
    public void sendClick() {
        // Reports a click with image "" and ad id 0, without calling recordClick.
        reportClick("", 0);
    }

    /** 计入广告位的展示时间与当日次数 */
    @Override
    public void recordShow() {
        // The show time is the device's current wall-clock time in milliseconds.
        AdApi.recordShowTime(context, codeId, System.currentTimeMillis());
    }

    @Override
    public void recordClick() {
        AdApi.reportEvent(context, dspid, codeId, "onAdClick");
    }

    @Override
    public void reportShow(String imageUrl, int adId) {
        AdApi.post(context, Urls.URL.getUrl(201), "codeid", codeId, "posid", posId, "dspid", dspid, "img", imageUrl, "adid", adId);
    }

    @Override
    public void reportClick(String imageUrl, int adId) {
        AdApi.post(context, Urls.URL.getUrl(202), "codeid", codeId, "posid", posId, "dspid", dspid, "img", imageUrl, "adid", adId);
    }
}
