/*
 * WebView that shows an ad's landing page. setRewardVideo loads the landing URL and notifies
 * ZCMediaHost that the page opened. Setting a WebViewClient keeps link navigation inside this
 * view.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvorix.ad.sdk.ZCMediaHost;
import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;

/**
 * 视频播放结束后的落地页
 */
public class RewardVideoView extends WebView {

    public RewardVideoView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient());
    }

    public void setRewardVideo(AdInfo adInfo) {
        loadUrl(adInfo.getLandingPageUrl());
        ZCMediaHost.getInstance().onLandingPageOpen(getContext(), adInfo);
    }
}
