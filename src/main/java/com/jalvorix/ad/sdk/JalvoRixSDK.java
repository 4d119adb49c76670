/*
 * Process-wide SDK settings held in a single enum instance. setAppId stores the id, registers it
 * with AdApi and initializes the crash handler. Both setters return the instance so calls can be
 * chained.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.util.CrashHandler;

/**
 * SDK入口
 */
public enum JalvoRixSDK {
    INSTANCE;

    private String appId;
    /**
     * Stays -1 until setAdLogoLocation is called; getAdLogoLocation returns it unchanged.
     */
    private int location = -1;


    public String getAppId() {
        return appId;
    }

    public int getAdLogoLocation() {
        return location;
    }

    public JalvoRixSDK setAppId(Context context, String appId) {
        this.appId = appId;
        AdApi.registerAppId(context, appId);
        CrashHandler.getInstance().init(context);
        return this;
    }

    /**
     * 设置角标位置
     *
     * @param location 默认为 -1
     */
    public JalvoRixSDK setAdLogoLocation(int location) {
        this.location = location;
        return this;
    }

    /**
     * sdk版本号
     */
    public String getSDKVersion() {
        return "3.5.8.3";
    }

}
