/*
 * Loads and shows an interstitial through the GDT unified interstitial API for one channel. loadAd
 * requires an Activity, takes the app id and position id from a complete cached mapping or else
 * requests the config and caches the raw response, then calls loadGdtAd. loadGdtAd destroys any ad
 * held from an earlier load, then builds and loads a new one. Its listener shows the ad as soon as
 * it is received, records a success result and sends the collected channel results on exposure,
 * and records a failure on no-ad. The ad stays in iad so release can destroy it.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.JalvoRixInterstital;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.mapping.AdCodeMapping;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.third.InterstitialAdapter;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class GdtUnifiedInterstitial extends InterstitialAdapter {

    /**
     * Read by onADReceive to show the ad; destroyed before each new load and by release.
     */
    private UnifiedInterstitialAD iad;


    private static final String TAG = "j";

    @Override
    protected void loadAd(final JalvoRixInterstital interstitial, final int channelId) {
        Context context = interstitial.getContext();
        // The SDK ad is constructed with an Activity, so any other context fails at once with code
        // 0, before any config lookup.
        if (!(context instanceof Activity)) {
            interstitial.notifyFailed(channelId, 0, "只支持 Activity 宿主");
            return;
        }
        final Activity activity = (Activity) context;
        AdConfigBean adMappingCache = AdApi.getCachedConfig(interstitial.getContext(), channelId, interstitial.getAdConfiguration().getCodeId());
        // The cached mapping is used only when both ids are non-empty; otherwise the config is
        // requested.
        if (adMappingCache != null && adMappingCache.getMapping() != null && !TextUtils.isEmpty(adMappingCache.getMapping().getAppId()) && !TextUtils.isEmpty(adMappingCache.getMapping().getPosId())) {
            loadGdtAd(activity, interstitial, channelId, adMappingCache.getMapping().getAppId(), adMappingCache.getMapping().getPosId(),
                    interstitial.getAdConfiguration().getCodeId(), adMappingCache.getMapping());
        } else {
            AdApi.requestConfig(activity, channelId, interstitial.getAdConfiguration().getCodeId(),
                    new APICallback<AdConfigBean>() {
                        @Override
                        public void onSuccess(AdConfigBean data) {

                        }

                        @Override
                        public void onResult(String response, AdConfigBean result) {
                            super.onResult(response, result);
                            AdCodeMapping mappingResult = result.getMapping();
                            if (mappingResult != null &&
                                    !TextUtils.isEmpty(mappingResult.getAppId()) &&
                                    !TextUtils.isEmpty(mappingResult.getPosId())) {
                                // The key is the code id string with the channel id appended, so
                                // "abc" and 12 give "abc12". Incomplete mappings are never cached.
                                AdApi.saveConfig(interstitial.getContext(), interstitial.getAdConfiguration().getCodeId() + channelId, response);
                                loadGdtAd(activity, interstitial, channelId, mappingResult.getAppId(),
                                        mappingResult.getPosId(), interstitial.getAdConfiguration().getCodeId(), mappingResult);
                            } else {
                                interstitial.notifyFailed(channelId, 0, "codeId mapping failed");
                            }

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // A failed config request passes the API's own code and message
                            // through as this channel's failure.
                            interstitial.notifyFailed(channelId, code, msg);
                        }
                    });
        }
    }

    /**
     * 加载广点通广告
     */
    private void loadGdtAd(final Activity activity, final JalvoRixInterstital interstitial, final int channelId, final String appId, final String posId,
                           final String codeId, final AdCodeMapping adMapping) {
        try {
            // start goes into both the failure result in onNoAD and the success result in
            // onADExposure.
            final long start = System.currentTimeMillis();//请求广告开始时间(毫秒)
            // Destroying the previous ad first keeps at most one SDK interstitial held by this
            // adapter.
            if (iad != null) {
                iad.destroy();
            }
            iad = new UnifiedInterstitialAD(activity, appId, posId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    interstitial.notifyAdReceived();
                    // notifyAdReceived runs first, then the ad is shown straight away, so callers
                    // have no separate show step.
                    iad.show();
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    int code = adError.getErrorCode();
                    ZCLogger.e(TAG, "ErrorCode:" + code + "--ErrorMsg:" + adError.getErrorMsg());
                    // A positive code becomes "<channelId>_<code>", so 7 and 5001 give "7_5001".
                    // Anything else is reported as "-1".
                    interstitial.addChannelResult(String.valueOf(channelId), AdApi.buildChannelResult(channelId, (code > 0 ? channelId + "_" + code : "-1"), 0, posId, start, 0));
                    // The failure result is stored under the channel id before the interstitial is
                    // told of the failure.
                    interstitial.notifyFailed(channelId, code, adError.getErrorMsg());
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {
                    // Success is stored as result "1" with status 1, then the whole collected map
                    // is sent with codeId and -2.
                    interstitial.addChannelResult(String.valueOf(channelId), AdApi.buildChannelResult(channelId, ("1"), 1, posId, start, 0));
                    interstitial.reportShown(channelId, posId);
                    AdApi.reportChannelResults(activity, codeId, -2, interstitial.getChannelResultMap());
                }

                @Override
                public void onADClicked() {
                    interstitial.reportClick(channelId, posId);
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    interstitial.notifyClosed();
                }
            });
            // Every outcome after this call arrives through the listener passed to the
            // constructor.
            iad.loadAD();
        } catch (Exception e) {
            // An Exception thrown while building or loading the ad fails the channel with code 0
            // and the exception's message.
            e.printStackTrace();
            //AD failed
            interstitial.notifyFailed(channelId, 0, e.getMessage());
        } catch (Error e) {
            // The Error path appends the class simple name, so a NoClassDefFoundError with message
            // "x" is reported as "x:NoClassDefFoundError".
            e.printStackTrace();
            //AD failed
            interstitial.notifyFailed(channelId, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    @Override
    public void release() {
        // Nothing to destroy when no ad was ever built.
        if (iad != null) {
            iad.destroy();
        }
    }
}
