package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.JalvoRixInterstital;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.third.InterstitialAdapter;
import com.jalvorix.ad.sdk.util.ZCLogger;

/**
 * Interstitial adapter that shows a PopupDialog at once. The dialog loads and displays the ad and
 * reports back through BannerAdListener.
 */
public class WiNaInterstitialChannel extends InterstitialAdapter{

    @Override
    protected void loadAd(final JalvoRixInterstital interstital, final int channelId) {
        final long startTime = System.currentTimeMillis();
        AdResponse response = interstital.getAdShowStrategyInfo();
        final PopupDialog popupDialog = new PopupDialog(interstital.getContext(),channelId, interstital.getAdConfiguration().getCodeId(), response);
        popupDialog.setAdListener(new BannerAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // The error result uses the same format as the feed channel: a positive code gives
                // "channelId_errorCode" and anything else gives "-1".
                ZCLogger.e("WiNaInterstital", "ErrorCode:"+errorCode+"--ErrorMsg:"+errorMsg);
                interstital.addChannelResult(String.valueOf(channelId),
                        AdApi.buildChannelResult(channelId, errorCode > 0 ? channelId + "_"
                                + errorCode : "-1", 0, "0", startTime, 0));
                interstital.notifyFailed(channelId, errorCode, errorMsg);
            }

            @Override
            public void onAdLoaded(WinaAdItem item) {
                int newcId = channelId;
                // For channel 3 the id comes from the loaded item. A null item keeps channelId.
                if(item != null && channelId == 3){
                    newcId = item.getChannel();
                }
                interstital.addChannelResult(String.valueOf(newcId), AdApi.buildChannelResult(newcId, "1", 1, "0", startTime, 0));

                AdApi.reportChannelResults(interstital.getContext(), interstital.getAdConfiguration().getCodeId(),
                        -2, interstital.getChannelResultMap());

                // Exposure is signalled as soon as the item loads, before the load time is
                // recorded.
                interstital.reportShown(channelId,"");
                AdApi.recordShowTime(interstital.getContext(), interstital.getAdConfiguration().getCodeId(), System.currentTimeMillis());
            }

            @Override
            public void onADClicked() {
                interstital.reportClick(channelId,"");
            }

            @Override
            public void onADOpened() {
                interstital.notifyAdReceived();
            }

            @Override
            public void onADClosed() {
                // Dismiss is skipped when the dialog is no longer showing. notifyClosed is sent
                // either way.
                if(popupDialog.isShowing()){
                    popupDialog.dismiss();
                }
                interstital.notifyClosed();
            }
        });
        popupDialog.show();
    }

    @Override
    public void release() {

    }

}
