package com.jalvorix.ad.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.third.SplashHandlerFactory;

/**
 * 开屏广告
 */
public class JalvoRixSplash extends JalvoRixAd<JalvoRixSplashListener> {

    /**
     * The timeout is stored as given and is not range-checked here.
     */
    private long timeout;
    private View skipView;
    private boolean skipEnabled;

    /**
     * With this constructor there is no skip view, and skipEnabled stays false.
     */
    public JalvoRixSplash(ViewGroup adContainer, AdConfiguration adConfiguration, long timeout) {
        super(adContainer, adConfiguration, new SplashHandlerFactory());
        this.timeout = timeout;
    }

    public JalvoRixSplash(ViewGroup adContainer, View skipView, AdConfiguration adConfiguration, long timeout) {
        super(adContainer, adConfiguration, new SplashHandlerFactory());
        this.timeout = timeout;
        this.skipView = skipView;
    }

    /**
     * The second ViewGroup becomes the skip view container, and only this constructor sets
     * skipEnabled.
     */
    public JalvoRixSplash(ViewGroup mSplashContainer, ViewGroup container, AdConfiguration adConfiguration,
                         long timeout, boolean enable) {
        super(mSplashContainer, adConfiguration, new SplashHandlerFactory());
        this.timeout = timeout;
        this.skipView = container;
        this.skipEnabled = enable;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * 跳过按钮容器
     */
    public View getSkipView() {
        return skipView;
    }

    public boolean getSkipEnabled() {
        return skipEnabled;
    }

    public void notifyDismissed(int type) {
        for (JalvoRixSplashListener listener : adListeners) {
            listener.onDismissed();
        }
    }

    /**
     * The remaining time is passed to listeners in milliseconds as an int.
     */
    public void notifyTick(int millisUntilFinished) {
        for (JalvoRixSplashListener listener : adListeners) {
            listener.onADTick(millisUntilFinished);
        }
    }

    public void notifyExposure() {
        for (JalvoRixSplashListener splashListener : adListeners) {
            splashListener.onAdExposure();
        }
    }

    /**
     * The error is reported through AdApi with the configured code id. Listeners then get
     * onAdExposure, which the listener notes cannot tell success from error.
     */
    public void reportFailed(int code, String msg) {
        AdApi.reportError(getContext(), getAdConfiguration().getCodeId(), msg, code);
        notifyExposure();
    }
}
