/*
 * Serves an advanced feed request on one channel by running a fresh NativeAdLoader for the feed's
 * code ID, with the channel ID as the ad type. A success records a channel result, reports all
 * results and the show time through AdApi, then converts the items with FeedAdvancedAdConverter
 * and passes them to notifyFeedLoad. An error records a failure result and calls notifyFailed.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.JalvoRixFeedAdvanced;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.wina.NativeAdList;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.third.FeedAdvancedHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.List;

public class NativeFeedAdvancedAdapter extends FeedAdvancedHandler {
    private static final String TAG = "t";
    @Override
    protected void onFeedAdvancedEvent(final JalvoRixFeedAdvanced feed, final int channelId) {
        // Captured before the request and used as the start time in whichever channel result is
        // recorded.
        final long startTime = System.currentTimeMillis();
        // A new loader is built for each event, so each event sends a new request rather than
        // retrying an earlier one.
        NativeAdLoader loader = new NativeAdLoader(feed.getContext(), channelId, feed.getAdConfiguration().getCodeId());
        loader.setListener(new NativeAdLoadListener() {
            @Override
            public void onAdsLoaded(List<WinaAdItem> adItems, NativeAdList nativeAdList) {
                int resultChannelId = channelId;
                // Only when channelId is 3 is the channel taken from the returned list.
                if (nativeAdList != null && channelId == 3) {
                    resultChannelId = nativeAdList.getChannel();
                }
                // Recorded before reportChannelResults, so the reported map already holds this
                // success.
                feed.addChannelResult(String.valueOf(resultChannelId), AdApi.buildChannelResult(resultChannelId, "1", 1, "0", startTime, 0));
                //上报结果
                AdApi.reportChannelResults(feed.getContext(), feed.getAdConfiguration().getCodeId(), -2, feed.getChannelResultMap());
                //记录广告位最近一次广告展示的时间
                AdApi.recordShowTime(feed.getContext(), feed.getAdConfiguration().getCodeId(), System.currentTimeMillis());

                // nativeAdList.getConfig() is reached only with a non-null list, since
                // NativeAdLoader calls onAdsLoaded only after taking a non-empty item list from
                // it.
                feed.notifyFeedLoad(channelId,
                        FeedAdvancedAdConverter.convert(feed.getContext(), adItems, channelId, nativeAdList.getConfig(), feed.getAdConfiguration().getCodeId()));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ZCLogger.e(TAG, "ErrorCode:" + errorCode + "--ErrorMsg:" + errorMessage);
                // Error codes above 0 are reported as channelId_errorCode, for example 5_204. All
                // others are reported as -1.
                feed.addChannelResult(String.valueOf(channelId), AdApi.buildChannelResult(channelId, errorCode > 0 ? channelId + "_" + errorCode : "-1", 0, "0", startTime, 0));
                feed.notifyFailed(channelId, errorCode, errorMessage);
            }
        });
        loader.loadAd();
    }
}
