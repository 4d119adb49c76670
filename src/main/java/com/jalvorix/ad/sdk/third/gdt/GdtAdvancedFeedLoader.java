/*
 * Loads unified native feed ads for one channel and hands them to a JalvoRixFeedAdvanced.
 * onFeedAdvancedEvent first looks for a cached appId/posId mapping for the codeId and channel. If
 * that mapping is missing or incomplete, it requests one and saves the raw response before calling
 * loadUnifiedAds. loadUnifiedAds sizes the SDK request from the configured ad count and any
 * strategy tag for this channel. Its listener then records a channel result, delivers the ads,
 * reports results and uploads a JSON summary of the ads. The useStrategyRatio field carries the
 * sizing decision forward to the later onADLoaded callback.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.JalvoRixFeedAdvanced;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.cache.AdCacheResponse;
import com.jalvorix.ad.sdk.api.bean.mapping.AdCodeMapping;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.third.FeedAdvancedHandler;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feed loader for the GDT unified native SDK. It resolves the codeId to an appId/posId pair, loads
 * up to ten ads and hands them to the JalvoRixFeedAdvanced.
 */
public class GdtAdvancedFeedLoader extends FeedAdvancedHandler
{
    private static final String TAG = "g";
    /**
     * Set in loadUnifiedAds just before the request is sent and read later in onADLoaded. True
     * means a strategy tag matched this channel, so delivery waits for the cache upload and can
     * use the items it returns.
     */
    private boolean useStrategyRatio = false;

    /**
     * Entry point for one channel attempt. A cached mapping is used only when it has both a
     * non-empty appId and a non-empty posId. A half-filled entry falls through to a fresh network
     * request rather than being used.
     */
    @Override
    protected void onFeedAdvancedEvent(final JalvoRixFeedAdvanced jalvoRixFeed, final int channelId)
    {
        AdConfigBean adConfigBean = AdApi.getCachedConfig(jalvoRixFeed.getContext(), channelId, jalvoRixFeed.getAdConfiguration().getCodeId());
        if (adConfigBean != null && adConfigBean.getMapping() != null
                && !TextUtils.isEmpty(adConfigBean.getMapping().getAppId())
                && !TextUtils.isEmpty(adConfigBean.getMapping().getPosId()))
        {
            // 已缓存,直接请求广告
            loadUnifiedAds(jalvoRixFeed, channelId, adConfigBean.getMapping().getAppId(), adConfigBean.getMapping().getPosId(), jalvoRixFeed.getAdConfiguration().getCodeId(), adConfigBean.getMapping());
        }
        else
        {
            // 未缓存,拉取codeid映射
            AdApi.requestConfig(jalvoRixFeed.getContext(), channelId, jalvoRixFeed.getAdConfiguration().getCodeId(), new APICallback<AdConfigBean>()
            {
                @Override
                public void onSuccess(AdConfigBean adConfigBean)
                {

                }

                // The raw response comes only with onResult, which is why onSuccess is empty.
                @Override
                public void onResult(String response, AdConfigBean adConfigBean)
                {
                    super.onResult(response, adConfigBean);
                    AdCodeMapping adCodeMapping = adConfigBean.getMapping();
                    // The response is stored under codeId and channelId concatenated, e.g. "c1" and 3
                    // give "c13". This happens only when the mapping is complete.
                    if (adCodeMapping != null && !TextUtils.isEmpty(adCodeMapping.getAppId())
                            && !TextUtils.isEmpty(adCodeMapping.getPosId()))
                    {
                        // 保存传回的token
                        AdApi.saveConfig(jalvoRixFeed.getContext(), jalvoRixFeed.getAdConfiguration().getCodeId() + channelId, response);

                        loadUnifiedAds(jalvoRixFeed, channelId, adCodeMapping.getAppId(), adCodeMapping.getPosId(), jalvoRixFeed.getAdConfiguration().getCodeId(), adCodeMapping);
                    }
                    else
                    {
                        // Error code 0 marks a mapping that arrived without appId or posId; a
                        // transport failure instead passes the server's own code through onFail.
                        jalvoRixFeed.notifyFailed(channelId, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onFail(int errorCode, String errMsg)
                {
                    // A failed config request ends this channel's attempt with the server's code
                    // and message; nothing is cached and no ad request is made.
                    jalvoRixFeed.notifyFailed(channelId, errorCode, errMsg);
                }
            });
        }

    }

    /**
     * Builds and starts one SDK request for the resolved appId and posId. Anything thrown while
     * setting it up, including while parsing strategy tags, is turned into notifyFailed for this
     * channel instead of propagating.
     */
    private void loadUnifiedAds(final JalvoRixFeedAdvanced jalvoRixFeed, final int channelId,
                                final String appId, final String posId, final String codeId, AdCodeMapping adCodeMapping)
    {
        try
        {
            /**
             * 开始时间
             */
            final long startTime = System.currentTimeMillis();

            // startTime is taken before the SDK object is built, so every channel result created
            // in the callbacks measures from request setup to callback.
            NativeUnifiedAD nativeAD;
            // The configured count is clamped to 1..10, e.g. 0 gives 1, 3 stays 3 and 15 gives 10.
            // The same value is later passed to createAdList as the number of ads to build, even
            // when the request size was scaled by a tag.
            final int count = Math.max(1, Math.min(jalvoRixFeed.getAdConfiguration().getAdCount(), 10));
            nativeAD = new NativeUnifiedAD(jalvoRixFeed.getContext(), appId, posId, new NativeADUnifiedListener()
            {
                // Success is recorded with status 1 before any delivery, so the channel map later
                // passed to reportChannelResults already holds this channel.
                @Override
                public void onADLoaded(final List<NativeUnifiedADData> list)
                {

                    // 记录渠道结果
                    jalvoRixFeed.addChannelResult(String.valueOf(channelId),
                            AdApi.buildChannelResult(channelId, "1", 1, posId, startTime, 0));
                    // With no matching strategy tag, the ads are delivered at once with no cache
                    // items and results are reported. The cache upload follows with both callbacks
                    // left empty, so its outcome cannot change delivery.
                    if (!useStrategyRatio)
                    {
                        jalvoRixFeed.notifyFeedLoad(channelId, posId, GdtNativeAd.createAdList(
                                jalvoRixFeed.getContext(), list,
                                null, count));
                        AdApi.reportChannelResults(jalvoRixFeed.getContext(), codeId, -2, jalvoRixFeed.getChannelResultMap());
                        AdApi.uploadFeedCache(jalvoRixFeed.getContext(), codeId, channelId, posId, buildAdJson(list), new APICallback<AdCacheResponse>()
                        {
                            @Override
                            public void onSuccess(AdCacheResponse adCacheResponse)
                            {

                            }

                            @Override
                            public void onFail(int errorCode, String errMsg)
                            {

                            }
                        });
                    }
                    else
                    {
                        // With a matching strategy tag, the upload comes first and delivery waits
                        // for its answer. A response with data passes its items into createAdList.
                        // An empty response or a failed upload delivers the same ads without
                        // items, and each path reports channel results after delivering.
                        AdApi.uploadFeedCache(jalvoRixFeed.getContext(), codeId, channelId, posId, buildAdJson(list), new APICallback<AdCacheResponse>()
                        {
                            @Override
                            public void onSuccess(AdCacheResponse adCacheResponse)
                            {
                                if (adCacheResponse != null && adCacheResponse.getData() != null)
                                {
                                    jalvoRixFeed.notifyFeedLoad(channelId, posId, GdtNativeAd.createAdList(
                                            jalvoRixFeed.getContext(), list,
                                            adCacheResponse.getData().getItems(), count));
                                }
                                else
                                {
                                    jalvoRixFeed.notifyFeedLoad(channelId, posId, GdtNativeAd.createAdList(
                                            jalvoRixFeed.getContext(), list,
                                            null, count));
                                }
                                AdApi.reportChannelResults(jalvoRixFeed.getContext(), codeId, -2, jalvoRixFeed.getChannelResultMap());
                            }

                            @Override
                            public void onFail(int errorCode, String errMsg)
                            {
                                jalvoRixFeed.notifyFeedLoad(channelId, posId, GdtNativeAd.createAdList(
                                        jalvoRixFeed.getContext(), list,
                                        null, count));
                                AdApi.reportChannelResults(jalvoRixFeed.getContext(), codeId, -2, jalvoRixFeed.getChannelResultMap());
                            }
                        });
                    }


                }

                @Override
                public void onNoAD(com.qq.e.comm.util.AdError adError)
                {
                    int ErrorCode = adError.getErrorCode();
                    ZCLogger.e(TAG, "ErrorCode:" + ErrorCode + "--" + "ErrorMsg:" + adError.getErrorMsg());
                    // Positive SDK codes are recorded as channelId "_" code, e.g. "3_5004". Other
                    // codes become "-1". Status 0 marks failure.
                    jalvoRixFeed.addChannelResult(String.valueOf(channelId),
                            AdApi.buildChannelResult(channelId, ErrorCode>0? channelId+"_"+ErrorCode :"-1", 0, posId,startTime, 0));
                    // The listener is given the SDK's raw code and message unchanged; only the
                    // recorded channel result uses the combined string.
                    jalvoRixFeed.notifyFailed(channelId, adError.getErrorCode(), adError.getErrorMsg());
                }

            });

            // 获取广告展示策略,按比例调整请求数量
            AdResponse adResponse = jalvoRixFeed.getAdShowStrategyInfo();
            // Each tag reads "channelId:ratio". The first tag matching channelId decides the request
            // size and returns early.
            if (adResponse != null && !CollectionUtils.isEmpty(adResponse.getTags()))
            {
                // Cleared first, so a load with no tag for channelId does not keep an earlier load's flag.
                useStrategyRatio = false;
                // Empty tags are skipped. A matching tag with nothing after the colon, or with a
                // ratio that is not a float, throws here, and the catch below reports it through
                // notifyFailed before any load starts.
                List<String> tags = adResponse.getTags();
                for (int i = 0; i < tags.size(); i++)
                {
                    String tag = tags.get(i);
                    if (TextUtils.isEmpty(tag))
                    {
                        continue;
                    }
                    String[] tagParts = tag.split(":");
                    if (TextUtils.equals(tagParts[0], String.valueOf(channelId)))
                    {
                        useStrategyRatio = true;
                        // 重新设置请求数量
                        int queryCount = Math.max(1, (int) (count * Float.parseFloat(tagParts[1])));
                        // Truncated to at least 1, then capped at 10, e.g. count 4 times "1.5"
                        // gives 6, count 1 times "0.5" gives 1, and count 8 times "2" gives 16,
                        // capped to 10.
                        queryCount = Math.min(queryCount, 10);
                        // The early return keeps the default-sized load below from also running.
                        nativeAD.loadData(queryCount);
                        return;
                    }
                }

            }
            else
            {
                useStrategyRatio = false;
            }
            // Used when there are no tags or none match channelId.
            nativeAD.loadData(count);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            jalvoRixFeed.notifyFailed(channelId, 0, e.getMessage());
        }
        catch (Error e)
        {
            // Errors are caught as well as exceptions. Here the class's simple name is appended to
            // the message, e.g. message "m" from a NoClassDefFoundError is reported as
            // "m:NoClassDefFoundError".
            e.printStackTrace();
            jalvoRixFeed.notifyFailed(channelId, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--" + "e.getMessage():" + e.getMessage() + "--" + "e.getClass().getSimpleName():" +  e.getClass().getSimpleName());
        }
    }

    /**
     * Builds the summary uploaded to the feed cache, with one object per ad in list order. adid is
     * the ad's index as a string, so the third ad gets "2". An empty list returns an empty array
     * without touching any ad.
     */
    private JSONArray buildAdJson(List<NativeUnifiedADData> adDataList)
    {
        if (CollectionUtils.isEmpty(adDataList))
        {
            return new JSONArray();
        }

        JSONArray jsonArray = new JSONArray();
        JSONObject object;
        NativeUnifiedADData ref;
        for (int i = 0; i < adDataList.size(); i++)
        {
            ref = adDataList.get(i);
            object = new JSONObject();
            JsonArrayUtil.put(object, "adid", String.valueOf(i));
            JsonArrayUtil.put(object, "title", ref.getTitle());
            JsonArrayUtil.put(object, "desc", ref.getDesc());
            JsonArrayUtil.put(object, "imgurl", getImageUrl(ref));
            JsonArrayUtil.put(object, "iconurl", ref.getIconUrl());
            // Unlike GdtFeedLoader's summary, this one also carries the app download count, score
            // and price of each ad.
            JsonArrayUtil.put(object, "downloadCount", ref.getDownloadCount());
            JsonArrayUtil.put(object, "appScore", ref.getAppScore());
            JsonArrayUtil.put(object, "appPrice", ref.getAppPrice());



            jsonArray.put(object);
        }

        return jsonArray;
    }

    /**
     * Prefers the first entry of the image list and falls back to getImgUrl when the list is empty
     * or when reading it throws any exception or error.
     */
    private String getImageUrl(NativeUnifiedADData adData)
    {
        String imgUrl = "";
        try
        {
            List<String> imgList = adData.getImgList();
            if (CollectionUtils.isEmpty(imgList))
            {
                imgUrl = adData.getImgUrl();
            }
            else
            {
                imgUrl = imgList.get(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            imgUrl = adData.getImgUrl();
        }
        catch (Error e)
        {
            e.printStackTrace();
            imgUrl = adData.getImgUrl();
        }

        return imgUrl;
    }

}
