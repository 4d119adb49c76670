package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.log.AdEventLog;
import com.jalvorix.ad.sdk.log.advanced.ReportingNativeAdvanced;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;
import com.jalvorix.ad.sdk.third.FeedAdvancedHandlerFactory;

import java.util.List;

public class JalvoRixFeedAdvanced extends JalvoRixAdLoader<JalvoRixFeedAdvancedListener> {

    public JalvoRixFeedAdvanced(Context context, AdConfiguration adConf) {
        super(context, adConf, new FeedAdvancedHandlerFactory());
    }

    public void notifyFeedLoad(int dspid, List<JalvoRixNativeAdvanced> jalvoRixNativeAds) {
        List<JalvoRixNativeAdvanced> dataList = ReportingNativeAdvanced
                .wrapAll(new AdEventLog(getContext(), getAdConfiguration().getCodeId(), dspid), jalvoRixNativeAds);
        for (JalvoRixFeedAdvancedListener listener : adListeners) {
            listener.onFeedLoad(dataList);
        }
    }

    public void notifyFeedLoad(int dspid, String reportingUrl, List<JalvoRixNativeAdvanced> jalvoRixNativeAds) {
        List<JalvoRixNativeAdvanced> dataList = ReportingNativeAdvanced
                .wrapAll(new AdEventLog(getContext(), getAdConfiguration().getCodeId(), reportingUrl, dspid), jalvoRixNativeAds);
        for (JalvoRixFeedAdvancedListener listener : adListeners) {
            listener.onFeedLoad(dataList);
        }
    }
}
