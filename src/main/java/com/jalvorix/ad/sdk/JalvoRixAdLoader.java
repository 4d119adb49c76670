/*
 * Drives one ad request for a code id across a series of third-party channels. loadAd records the
 * request, clears the per-channel results and asks AdStrategy to pick a channel. The strategy
 * calls back onChannel, which gets a handler from AdProvider and hands it this loader. Handlers
 * report back through addChannelResult and the notify methods. On each failure the loader moves
 * the strategy to the next channel; at the last channel it tells every listener and reports the
 * collected results. destroy releases the current handler.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.third.AdEventHandler;
import com.jalvorix.ad.sdk.third.AdProvider;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.view.ZCAdInnerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T narrows the listener type, and notifyADLimitDismiss picks out only the splash listeners among
 * them.
 */
public class JalvoRixAdLoader<T extends AdListener> implements AdStrategy.OnStrategyListener {

    private Context context;
    private ViewGroup adContainer;
    private AdConfiguration adConfiguration;
    protected List<T> adListeners = new ArrayList<>();
    private AdEventHandler channelHandler;
    /**
     * Results keyed by channel sign, filled by handlers through addChannelResult and emptied at
     * the start of each loadAd, so a report covers only the current request.
     */
    private Map<String, Object> channelResultMap = new HashMap<>();
    private AdStrategy adStrategy;
    private ZCAdInnerView innerView;
    private AdResponse strategyInfo;
    private AdProvider adProvider;

    /**
     * 所有广告入口初始化
     * @param context 上下文对象
     * @param adContainer 用于添加View容器
     * @param adConfig 广告配置类
     */
    private JalvoRixAdLoader(Context context, ViewGroup adContainer, AdConfiguration adConfig,
                           AdProvider adProvider) {
        this.context = context;
        this.adContainer = adContainer;
        this.adConfiguration = adConfig;
        this.adProvider = adProvider;

        // The strategy is bound to this code id for the loader's lifetime, and registering this
        // loader as its listener is what routes the chosen channel into onChannel.
        adStrategy = new AdStrategy(getContext(), adConfiguration.getCodeId());
        adStrategy.setListener(this);
    }

    /** 使用广告容器加载广告 */
    JalvoRixAdLoader(ViewGroup adContainer, AdConfiguration adConfig, AdProvider adProvider) {
        // adContainer must be non-null, because its context is read before the delegating
        // constructor runs.
        this(adContainer.getContext(), adContainer, adConfig, adProvider);
    }

    /** 使用上下文加载广告 */
    JalvoRixAdLoader(Context context, AdConfiguration adConfig, AdProvider adProvider){
        // Loaders built here have no container, so getAdContainer returns null for them.
        this(context, null, adConfig, adProvider);
    }

    //-----------------------------------channelResultMap base start---------------------------------------
    /** 清空渠道结果集 */
    public void clearChannelResultMap() {
        if (channelResultMap != null) {
            channelResultMap.clear();
        }
    }

    /** 保存渠道结果到集合 */
    public void addChannelResult(String channelSign, Object value) {
        if (channelResultMap != null) {
            channelResultMap.put(channelSign, value);
        }
    }

    /** 删除指定渠道结果 */
    public void removeChannelResult(String channelSign) {
        if (channelResultMap != null) {
            channelResultMap.remove(channelSign);
        }
    }

    /** 获取指定的渠道结果 */
    public Object getChannelResult(String channelSign) {
        return channelResultMap.get(channelSign);
    }

    /** 获取所有的渠道结果集 */
    public Map<String, Object> getChannelResultMap() {
        return channelResultMap;
    }
    //-----------------------------------channelResultMap base end---------------------------------------

    /** 获取当前上下文对象 */
    public Context getContext() {
        return context;
    }

    /** 获取当前广告容器对象 */
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    /** 获取当前内部view封装对象 */
    public ZCAdInnerView getBannerInnerView() {
        return innerView;
    }

    /** 设置当前内部view封装对象 */
    public void setBannerInnerView(ZCAdInnerView adInnerView) {
        this.innerView = adInnerView;
    }

    /** 获取当前广告配置对象 */
    public AdConfiguration getAdConfiguration() {
        return adConfiguration;
    }

    /** 用于设置广告投放策略 */
    public void setAdShowStrategyInfo(AdResponse strategyInfo) {
        this.strategyInfo = strategyInfo;
    }

    /** @return 广告投放策略对象信息 */
    public AdResponse getAdShowStrategyInfo() {
        return strategyInfo;
    }

    /** 获取广告回调监听器对象集合 */
    List<T> getAdListeners() {
        return adListeners;
    }

    /** 添加广告监听器对象 */
    public void addListener(final T adListener){
        // Null listeners are dropped, while duplicates are kept and notified once per
        // registration.
        if (adListener == null) {
            return;
        }

        adListeners.add(adListener);
    }

    /**
     * 用于加载广告
     */
    public void loadAd() {
        if (context == null || adConfiguration == null) {
            return;
        }
        // Both request records are keyed by code id, and the extra is reset to an empty string for
        // each new request.
        AdApi.recordRequestTime(context, adConfiguration.getCodeId(), System.currentTimeMillis());
        AdApi.recordRequestExtra(context, adConfiguration.getCodeId(), "");

        // Clearing before loadStrategy keeps results from a previous request out of the next
        // report.
        clearChannelResultMap();
        adStrategy.loadStrategy(this);
    }
    /** 广告加载失败的通知处理 */
    public final void notifyFailed(int channelId, int code, String errorMessage) {
        // Listeners hear of a failure only when the strategy says this was the last channel;
        // earlier failures stay internal while the next channel is tried. Example: with channels A
        // then B, A failing only dispatches B, and B failing reaches onFailed and sends the
        // collected results with -1.
        if (adStrategy.isLastChannel()) {
            for (T adListener : adListeners) {
                adListener.onFailed(code, errorMessage);
            }
            AdApi.reportChannelResults(context, adConfiguration.getCodeId(),
                    -1, getChannelResultMap());
        }
        // dispatchNextChannel runs after the last-channel check, so the check still sees the
        // channel that just failed.
        adStrategy.dispatchNextChannel();
        if (adConfiguration != null) {
            // Each channel failure is reported on its own with its channel id, whether or not it
            // was the last.
            AdApi.reportError(context, adConfiguration.getCodeId(), errorMessage, channelId);
        }
    }
    /** 广告被关闭的通知处理 */
    public final void notifyADLimitDismiss() {
        // Only splash listeners receive the dismiss; other listener types are skipped.
        if (CollectionUtils.isEmpty(adListeners)) { return; }
        for (T adListener: adListeners) {
            if (adListener instanceof JalvoRixSplashListener) {
                ((JalvoRixSplashListener) adListener).onDismissed();
            }
        }
    }

    /** 广告异常错误信息的通知处理 */
    public final void notifyADError(int code, String msg, int eventType) {
        // With no listeners the method returns before reportError, so the error is not reported
        // either.
        if (CollectionUtils.isEmpty(adListeners)) { return; }
        for (T adListener: adListeners) {
            adListener.onFailed(code, msg);
        }
        if (adConfiguration != null) {
            AdApi.reportError(context, adConfiguration.getCodeId(), msg, eventType);
        }
    }

    /**
     * 根据渠道创建第三方广告并加载
     */
    @Override
    public void onChannel(int channelId) {
        // If the factory returns null for this channel, nothing loads and no failure is reported.
        // Each call replaces channelHandler, so destroy() reaches only the handler from the most recent
        // channel.
        channelHandler = adProvider.getHandler(this, channelId);
        if (channelHandler != null) {
            channelHandler.handle(this, channelId);
        }
    }

    /** 释放SDK中资源 */
    public void destroy() {
        // Only the handler from the latest onChannel call is released.
        if (channelHandler != null) {
            channelHandler.release();
        }
    }
}
