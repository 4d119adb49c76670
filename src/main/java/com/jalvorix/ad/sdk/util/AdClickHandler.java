/*
 * Click handling for own-channel ads. The template and reward paths first log the click with ad
 * id, slot, click source, touch data and the clicked view's size. They then open the ad: download
 * ads go to the download service, and others try a deep link before falling back to the SDK web
 * page. buildIntent and buildLandingIntent only build web-page intents; the caller starts them.
 */
package com.jalvorix.ad.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jalvorix.ad.sdk.JalvoRixActivity;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.wina.AdClickInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.service.JalvoRixDownloadService;

/**
 * 自有广告的点击: 上报点击, 然后下载(已下载的由下载服务直接安装)、打开深链或打开落地页
 */
public class AdClickHandler {

    /** 自有广告的交互类型 2 为下载 */
    private static final int INTERACTION_DOWNLOAD = 2;

    /**
     * 启动下载服务下载 url
     */
    public static void handleClick(Context context, String codeId, String adId, String url, boolean reportClick, WinaAdItem ad) {
        // open passes false for download ads, because reportClick has already logged that click.
        if (reportClick) {
            AdApi.log(context, "click", "codeid", codeId, "adid", adId, "url", url);
        }
        Intent intent = new Intent(context, JalvoRixDownloadService.class);
        intent.putExtra("intent_download_aditem", ad);
        intent.putExtra("intent_download_codeid", codeId);
        intent.putExtra("intent_download_adid", adId);
        intent.putExtra("intent_download_url", url);
        context.startService(intent);
    }

    /**
     * 模板与轮播的点击, slot 为广告位下标或广告类型
     */
    public static void handleClick(Context context, WinaAdItem ad, String title, int slot, String codeId,
                                   AdClickInfo clickInfo, int clickSource, View view) {
        // The slot is the int as text, so 3 becomes "3". This path tries no deep link.
        reportClick(context, ad, codeId, String.valueOf(slot), clickInfo, clickSource, view);
        open(context, ad, title, null, codeId);
    }

    /**
     * 激励视频的点击, 有深链时先打开深链
     */
    public static void handleClick(Context context, WinaAdItem ad, String title, String deepLink, String requestId,
                                   AdClickInfo clickInfo, int clickSource, View view) {
        // The reward path logs an empty codeId with the request id as slot, and opens with an
        // empty codeId too.
        reportClick(context, ad, "", requestId, clickInfo, clickSource, view);
        open(context, ad, title, deepLink, "");
    }

    private static void open(Context context, WinaAdItem ad, String title, String deepLink, String codeId) {
        // Download type wins over a deep link: a type-2 ad with a deep link still downloads.
        if (ad.getInteractionType() == INTERACTION_DOWNLOAD) {
            handleClick(context, codeId, ad.getAdId(), ad.getDownloadUrl(), false, ad);
            return;
        }
        if (!TextUtils.isEmpty(deepLink)) {
            // If the deep link cannot be launched, for example because no app handles it, the
            // error is logged and the landing page opens instead. The jump is reported only after
            // startActivity succeeds.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                // NEW_TASK is set unconditionally, since context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                AdApi.reportJump(context, ad.getAdId(), deepLink, ad.getChannel(), codeId);
                return;
            } catch (Exception e) {
                ZCLogger.e("AdClickHandler", e.getMessage());
            }
        }
        context.startActivity(landingIntent(context, ad.getClickUrl(), title, ad.getAdId(), codeId, ad.getChannel(), ad));
    }

    private static void reportClick(Context context, WinaAdItem ad, String codeId, String slot, AdClickInfo info,
                                    int clickSource, View view) {
        // Example: down at (10,20), up at (12,22) and time 150 give "10,20,12,22,150". Without
        // click info the string is empty.
        String touch = info == null ? "" : info.downX + "," + info.downY + "," + info.upX + "," + info.upY + "," + info.clickTime;
        // The view must not be null, because its size is logged.
        AdApi.log(context, "click", "codeid", codeId, "adid", ad.getAdId(), "slot", slot, "source", clickSource,
                "touch", touch, "size", view.getWidth() + "x" + view.getHeight());
    }

    /**
     * 打开点击地址的落地页
     */
    public static Intent buildIntent(Context context, String url, String title, int adSource) {
        // Passes an empty ad id and codeId and no ad item; adSource fills the provider extra.
        return landingIntent(context, url, title, "", "", adSource, null);
    }

    /**
     * 视频结束后的落地页, 页内的下载归于 ad
     */
    public static Intent buildLandingIntent(Context context, String endPageUrl, String clickUrl, String downloadUrl,
                                            String deepLink, String requestId, WinaAdItem ad) {
        return landingIntent(context, endPageUrl, "", ad.getAdId(), "", ad.getChannel(), ad);
    }

    private static Intent landingIntent(Context context, String url, String title, String adId, String codeId,
                                        int provider, WinaAdItem ad) {
        Intent intent = new Intent(context, JalvoRixActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        intent.putExtra("web_adid", adId);
        intent.putExtra("web_codeid", codeId);
        intent.putExtra("web_provider", provider);
        intent.putExtra("web_aditem", ad);
        // NEW_TASK is added only for non-Activity contexts, because starting an activity from them
        // requires it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
