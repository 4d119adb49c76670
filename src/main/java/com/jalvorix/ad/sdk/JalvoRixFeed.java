/*
 * Native feed ad loader backed by a GdtWinaHandlerFactory. When a batch of native ads arrives,
 * notifyFeedLoad wraps each ad through FeedLoader with one AdEventLog bound to the code id and DSP
 * id. It then hands the same wrapped list to every listener.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.log.AdEventLog;
import com.jalvorix.ad.sdk.log.FeedLoader;
import com.jalvorix.ad.sdk.third.GdtWinaHandlerFactory;

import java.util.List;

public class JalvoRixFeed extends JalvoRixAdLoader<JalvoRixFeedListener> {

    public JalvoRixFeed(Context context, AdConfiguration adConf) {
        super(context, adConf, new GdtWinaHandlerFactory());
    }


    public void notifyFeedLoad(int dspid, List<JalvoRixNative> jalvoRixNativeAds) {
        List<JalvoRixNative> list = FeedLoader
                .wrapAll(new AdEventLog(getContext(), getAdConfiguration().getCodeId(), dspid), jalvoRixNativeAds);
        for (JalvoRixFeedListener listener : adListeners) {
            listener.onFeedLoad(list);
        }
    }

    /**
     * Same as the two-argument form, except that the shared log also carries the position id.
     */
    public void notifyFeedLoad(int dspid, String posId, List<JalvoRixNative> jalvoRixNativeAds) {
        List<JalvoRixNative> list = FeedLoader
                .wrapAll(new AdEventLog(getContext(), getAdConfiguration().getCodeId(), posId, dspid), jalvoRixNativeAds);
        for (JalvoRixFeedListener listener : adListeners) {
            listener.onFeedLoad(list);
        }
    }
}
