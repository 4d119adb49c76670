/*
 * Process-wide singleton that turns ad lifecycle events into tracking reports through
 * AdApi.reportUrls and, for video events, into calls on the registered native media object. Each
 * event method returns early on a null AdInfo, then reports the URL list that matches the event.
 * The video start, pause, complete, error and finish events also need setNativeMedia to have been
 * called first; without it they report nothing at all.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;

import java.util.List;

public class ZCMediaHost {

    /**
     * Shared by every caller of the singleton; stays null until setNativeMedia runs, and a later
     * call replaces it.
     */
    private JalvoRixNativeMedia nativeMedia;

    private ZCMediaHost() {
    }

    public static ZCMediaHost getInstance() {
        // The holder class is initialised on first access, and JVM class initialisation creates
        // the single instance once even when first calls race.
        return SingleTonHoulder.INSTANCE;
    }

    public void setNativeMedia(JalvoRixNativeMedia nativeMedia) {
        this.nativeMedia = nativeMedia;
    }

    public JalvoRixNativeMedia getNativeMedia() {
        return nativeMedia;
    }

    /**
     * 当用户点击广告时
     */
    public void onAdClick(Context context, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // Does not require nativeMedia, so clicks are reported even before a media object is
        // registered.
        trackUrls(context, adInfo.getClickUrls());
    }

    /**
     * 当视频广告开始播放时
     */
    public void onVideoStart(Context context, AdInfo adInfo) {
        if (nativeMedia == null || adInfo == null) {
            return;
        }
        nativeMedia.notifyVideoStart();
        trackUrls(context, adInfo.getVideoStartUrls());
    }

    /**
     * 当视频播放暂停时
     */
    public void onVideoPause(Context context, AdInfo adInfo) {
        if (nativeMedia == null || adInfo == null) {
            return;
        }
        // A pause is passed to the media object as the end of the video before its URLs are
        // reported.
        nativeMedia.notifyVideoEnd();
        trackUrls(context, adInfo.getVideoPauseUrls());
    }

    /**
     * 当视频播放到结尾时
     */
    public void onVideoComplete(Context context, AdInfo adInfo) {
        if (nativeMedia == null || adInfo == null) {
            return;
        }
        // Needs nativeMedia but only reports URLs; the media object is not notified.
        trackUrls(context, adInfo.getVideoCompleteUrls());
    }

    /**
     * 视频播放过程中出错
     */
    public void onVideoError(Context context, AdInfo adInfo, String msg) {
        if (nativeMedia == null || adInfo == null) {
            return;
        }
        // Reports no URLs and always passes error code 0 with the given message.
        nativeMedia.notifyFailed(0, msg);
    }

    /**
     * 当视频播放到进度时
     */
    public void onVideoProgress(Context context, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // Unlike the other video events, progress is reported without a registered media object.
        trackUrls(context, adInfo.getVideoProgressUrls());
    }

    /**
     * 当下载开始时
     */
    public void onDownloadStart(Context context, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        trackUrls(context, adInfo.getDownloadStartUrls());
    }

    /**
     * 当下载完成时
     */
    public void onDownloadFinish(Context context, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        trackUrls(context, adInfo.getDownloadFinishUrls());
    }

    /**
     * 当安装开始时
     */
    public void onInstallStart(Context context, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        trackUrls(context, adInfo.getInstallStartUrls());
    }

    /**
     * 当安装完成时
     */
    public void onInstallFinish(Context context, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        trackUrls(context, adInfo.getInstallFinishUrls());
    }

    /**
     * 当DeepLink打开时
     */
    public void onDeepLinkOpen(Context context, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        trackUrls(context, adInfo.getDeepLinkUrls());
    }

    /**
     * 当落地页打开时
     */
    public void onLandingPageOpen(Context context, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        trackUrls(context, adInfo.getLandingPageUrls());
    }

    /**
     * 当视频播放完成
     */
    public void onVideoFinish(Context context, AdInfo adInfo) {
        if (nativeMedia == null || adInfo == null) {
            return;
        }
        // Notifies the download click first, then reports the finish URLs.
        nativeMedia.notifyDownloadClick();
        trackUrls(context, adInfo.getVideoFinishUrls());
    }

    /**
     * 上报追踪地址
     */
    private void trackUrls(Context context, List<String> urls) {
        // Every event method funnels through here, so all tracking goes through AdApi.reportUrls
        // with the caller's context.
        AdApi.reportUrls(context, urls);
    }


    /**
     * Holds the only instance; it is created when getInstance first touches this class.
     */
    public static class SingleTonHoulder {
        private static final ZCMediaHost INSTANCE = new ZCMediaHost();
    }
}
