package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.log.AdEventLog;
import com.jalvorix.ad.sdk.log.FeedLoader;
import com.jalvorix.ad.sdk.third.FeedHandlerFactory;

import java.util.List;

public class JalvoRixFeed extends JalvoRixAdLoader<JalvoRixFeedListener> {

    public JalvoRixFeed(Context context, AdConfiguration adConf) {
        super(context, adConf, new FeedHandlerFactory());
    }


    public void notifyFeedLoad(int dspid, List<JalvoRixNative> jalvoRixNativeAds) {
        List<JalvoRixNative> list = FeedLoader
                .wrapAll(new AdEventLog(getContext(), getAdConfiguration().getCodeId(), dspid), jalvoRixNativeAds);
        for (JalvoRixFeedListener listener : adListeners) {
            listener.onFeedLoad(list);
        }
    }

    public void notifyFeedLoad(int dspid, String reportUrl, List<JalvoRixNative> jalvoRixNativeAds) {
        List<JalvoRixNative> list = FeedLoader
                .wrapAll(new AdEventLog(getContext(), getAdConfiguration().getCodeId(), reportUrl, dspid), jalvoRixNativeAds);
        for (JalvoRixFeedListener listener : adListeners) {
            listener.onFeedLoad(list);
        }
    }
}
