/*
 * Loads and shows an interstitial through the GDT SDK for one channel of a JalvoRixInterstital.
 * loadAd requires an Activity context, then takes the app id and position id from a cached config.
 * Only when that config is missing or incomplete does it request one from AdApi and cache the raw
 * response. loadGdtAd then builds the SDK ad, and its listener reports back to the interstitial: a
 * received ad is shown at once, exposure records a success result and sends the collected channel
 * results, and no-ad records a failure. The SDK object is kept in iad so release can destroy it.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.JalvoRixInterstital;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.mapping.AdCodeMapping;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.third.InterstitialAdapter;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class GdtInterstitial extends InterstitialAdapter {

    /**
     * Holds the ad built by the latest loadGdtAd call; onADReceive shows it and release destroys
     * it.
     */
    private InterstitialAD iad;

    @Override
    protected void loadAd(final JalvoRixInterstital interstitial, final int channelId) {
        Context context = interstitial.getContext();
        // The SDK ad is constructed with an Activity, so any other context fails here at once with
        // code 0 and a fixed message, before any config lookup.
        if (!(context instanceof Activity)) {
            interstitial.notifyFailed(channelId, 0, "只支持 Activity 宿主");
            return;
        }
        final Activity activity = (Activity) context;
        AdConfigBean adMappingCache = AdApi.getCachedConfig(interstitial.getContext(), channelId, interstitial.getAdConfiguration().getCodeId());
        // The cached mapping is used only when both the app id and the position id are non-empty;
        // otherwise, including when nothing is cached, the config is requested.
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
                                // The cache key is the code id followed by the channel id, so
                                // "abc" and 12 give "abc12". Only a complete mapping is cached, so
                                // an incomplete one is requested again next time.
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

    private void loadGdtAd(final Activity activity, final JalvoRixInterstital interstitial, final int channelId, String appId, final String posId,
            final String codeId, final AdCodeMapping adMapping) {
        try {
            // start is handed to every channel result this listener builds, both the failure in
            // onNoAD and the success in onADExposure.
            final long start = System.currentTimeMillis();//请求广告开始时间(毫秒)
            iad = new InterstitialAD(activity, appId, posId);
            iad.setADListener(new AbstractInterstitialADListener() {

                @Override
                public void onNoAD(AdError adError) {
                    int code = adError.getErrorCode();
                    ZCLogger.e("GdtInterstital", "ErrorCode:" + code + "--ErrorMsg:" + adError.getErrorMsg());
                    // Codes above zero are reported as "<channelId>_<code>", so channel 7 with
                    // code 5001 gives "7_5001". Zero or negative codes become "-1".
                    interstitial.addChannelResult(String.valueOf(channelId), AdApi.buildChannelResult(channelId, (code > 0 ? channelId + "_" + code : "-1"), 0, posId, start, 0));
                    interstitial.notifyFailed(channelId, code, adError.getErrorMsg());
                }

                @Override
                public void onADExposure() {
                    // Success is stored with result "1" and status 1 under the channel id key,
                    // then the whole collected map is sent with codeId and -2.
                    interstitial.addChannelResult(String.valueOf(channelId), AdApi.buildChannelResult(channelId, ("1"), 1, posId, start, 0));
                    interstitial.reportShown(channelId, posId);
                    AdApi.reportChannelResults(activity, codeId, -2, interstitial.getChannelResultMap());
                }

                @Override
                public void onADReceive() {
                    // notifyAdReceived runs first, then the ad is shown straight away, so callers
                    // have no separate show step.
                    interstitial.notifyAdReceived();
                    iad.show();
                }

                @Override
                public void onADClicked() {
                    interstitial.reportClick(channelId, posId);
                }

                @Override
                public void onADClosed() {
                    interstitial.notifyClosed();
                }

            });
            // Every outcome after this call arrives through the listener set above.
            iad.loadAD();
        } catch (Exception e) {
            // An Exception thrown while building or loading the ad ends in notifyFailed with code
            // 0 and the exception's message.
            e.printStackTrace();
            //AD failed
            interstitial.notifyFailed(channelId, 0, e.getMessage());
        } catch (Error e) {
            // The Error path appends the class simple name, so a NoClassDefFoundError with message
            // "x" is reported as "x:NoClassDefFoundError".
            e.printStackTrace();
            //AD failed
            interstitial.notifyFailed(channelId, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e("GdtInterstital", "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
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
