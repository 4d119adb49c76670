/*
 * Shows an interstitial through a PopupDialog built from the strategy response and turns the
 * dialog's callbacks into the interstitial's reporting calls. Loading and showing happen in one
 * step: loadAd sets the listener, then calls show, and the dialog's callbacks then report success,
 * failure, click and close.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.JalvoRixInterstital;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.third.InterstitialAdapter;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class WiNaInterstitialChannel extends InterstitialAdapter{

    @Override
    protected void loadAd(final JalvoRixInterstital interstitial, final int channelId) {
        final long startTime = System.currentTimeMillis();
        AdResponse response = interstitial.getAdShowStrategyInfo();
        final PopupDialog popupDialog = new PopupDialog(interstitial.getContext(),channelId, interstitial.getAdConfiguration().getCodeId(), response);
        popupDialog.setAdListener(new BannerAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                ZCLogger.e("WiNaInterstital", "ErrorCode:"+errorCode+"--ErrorMsg:"+errorMsg);
                // The code string is channelId and errorCode joined by "_", or "-1" when errorCode
                // is 0 or below.
                interstitial.addChannelResult(String.valueOf(channelId),
                        AdApi.buildChannelResult(channelId, errorCode > 0 ? channelId + "_"
                                + errorCode : "-1", 0, "0", startTime, 0));
                interstitial.notifyFailed(channelId, errorCode, errorMsg);
            }

            @Override
            public void onAdLoaded(WinaAdItem item) {
                int resultChannelId = channelId;
                // Only channel 3 takes the channel the loaded item reports. The result is keyed by
                // that channel, while reportShown and reportClick keep the requested one.
                if(item != null && channelId == 3){
                    resultChannelId = item.getChannel();
                }
                interstitial.addChannelResult(String.valueOf(resultChannelId), AdApi.buildChannelResult(resultChannelId, "1", 1, "0", startTime, 0));

                // The channel results are reported before the show is counted and the show time is
                // recorded.
                AdApi.reportChannelResults(interstitial.getContext(), interstitial.getAdConfiguration().getCodeId(),
                        -2, interstitial.getChannelResultMap());

                interstitial.reportShown(channelId,"");
                AdApi.recordShowTime(interstitial.getContext(), interstitial.getAdConfiguration().getCodeId(), System.currentTimeMillis());
            }

            @Override
            public void onADClicked() {
                interstitial.reportClick(channelId,"");
            }

            @Override
            public void onADOpened() {
                // Receipt is signalled when the dialog opens, not when the item loads.
                interstitial.notifyAdReceived();
            }

            @Override
            public void onADClosed() {
                // Dismiss is skipped when the dialog is no longer showing. notifyClosed is sent
                // either way.
                if(popupDialog.isShowing()){
                    popupDialog.dismiss();
                }
                interstitial.notifyClosed();
            }
        });
        popupDialog.show();
    }

    /**
     * Each load creates its PopupDialog as a local, so the handler holds nothing to free here.
     */
    @Override
    public void release() {

    }

}
