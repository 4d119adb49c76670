package com.jalvorix.ad.sdk;

import android.view.ViewGroup;

import com.jalvorix.ad.sdk.third.LunboHandlerFactory;

/**
 * 轮播广告: 自有广告作为轮播的页面展示在容器中
 */
public class JalvoRixLunBo extends JalvoRixAd<JalvoRixAdListener> {

    public JalvoRixLunBo(ViewGroup adContainer, AdConfiguration adConf) {
        super(adContainer, adConf, new LunboHandlerFactory());
    }
}
