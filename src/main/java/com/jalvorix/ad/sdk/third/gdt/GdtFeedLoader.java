/*
 * Loads native feed ads for one channel through the SDK's NativeAD and hands them to a
 * JalvoRixFeed. onFeedEvent resolves the codeId and channel to an appId/posId pair, using the
 * local cache first and a network request otherwise, and only then calls loadGdtAds. loadGdtAds
 * sizes the request from the configured ad count and an optional strategy tag for this channel.
 * The listener records a channel result for every outcome, delivers loaded ads and uploads a JSON
 * summary of them. The useStrategyRatio field passes the sizing decision from loadGdtAds to the
 * later onADLoaded callback, where it decides whether delivery waits for the cache upload.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.JalvoRixFeed;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.cache.AdCacheResponse;
import com.jalvorix.ad.sdk.api.bean.mapping.AdCodeMapping;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.third.FeedHandler;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feed loader for the GDT native SDK. It resolves the codeId to a GDT appId/posId pair, loads up
 * to ten native ads and hands them to the JalvoRixFeed.
 */
public class GdtFeedLoader extends FeedHandler
{
    /**
     * Written by loadGdtAds before the request goes out and read in onADLoaded once the SDK
     * answers. True means a strategy tag matched this channel.
     */
    private boolean useStrategyRatio = false;

    /**
     * Starts one channel attempt. A cached mapping is trusted only when both appId and posId are
     * non-empty; otherwise the mapping is fetched and loading continues from the request callback.
     */
    @Override
    protected void onFeedEvent(final JalvoRixFeed jalvoRixFeed, final int channelId)
    {
        AdConfigBean adConfigBean = AdApi.getCachedConfig(jalvoRixFeed.getContext(), channelId, jalvoRixFeed.getAdConfiguration().getCodeId());
        if (adConfigBean != null && adConfigBean.getMapping() != null
                && !TextUtils.isEmpty(adConfigBean.getMapping().getAppId())
                && !TextUtils.isEmpty(adConfigBean.getMapping().getPosId()))
        {
            // 已缓存,直接请求广告
            loadGdtAds(jalvoRixFeed, channelId, adConfigBean.getMapping().getAppId(), adConfigBean.getMapping().getPosId(), jalvoRixFeed.getAdConfiguration().getCodeId(), adConfigBean.getMapping());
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

                // The raw response arrives only in onResult, which is why onSuccess stays empty.
                @Override
                public void onResult(String response, AdConfigBean adConfigBean)
                {
                    super.onResult(response, adConfigBean);
                    AdCodeMapping adCodeMapping = adConfigBean.getMapping();
                    // Only a complete mapping is kept. The response is saved under codeId and channelId
                    // joined as strings, e.g. codeId "c1" with channelId 3 gives the key "c13". An
                    // incomplete mapping saves nothing.
                    if (adCodeMapping != null && !TextUtils.isEmpty(adCodeMapping.getAppId())
                            && !TextUtils.isEmpty(adCodeMapping.getPosId()))
                    {
                        // 保存传回的token
                        AdApi.saveConfig(jalvoRixFeed.getContext(), jalvoRixFeed.getAdConfiguration().getCodeId() + channelId, response);

                        loadGdtAds(jalvoRixFeed, channelId, adCodeMapping.getAppId(), adCodeMapping.getPosId(), jalvoRixFeed.getAdConfiguration().getCodeId(), adCodeMapping);
                    }
                    else
                    {
                        // Code 0 marks a response that parsed but lacked appId or posId; in that
                        // case nothing is saved and no ad request is made.
                        jalvoRixFeed.notifyFailed(channelId, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onFail(int errorCode, String errMsg)
                {
                    // Transport or server failures pass their code and message straight through
                    // and end this channel's attempt.
                    jalvoRixFeed.notifyFailed(channelId, errorCode, errMsg);
                }
            });
        }

    }

    /**
     * Creates the NativeAD with its listener, sizes the request and starts it. Any exception or
     * error during setup, including a malformed strategy tag, becomes a notifyFailed for this
     * channel.
     */
    private void loadGdtAds(final JalvoRixFeed jalvoRixFeed, final int channelId,
                            final String appId, final String posId, final String codeId, AdCodeMapping adCodeMapping)
    {
        try
        {
            /**
             * 开始时间
             */
            final long startTime = System.currentTimeMillis();

            // startTime is fixed here, before the SDK object is created, so each channel result
            // built later measures from request setup to the callback.
            NativeAD nativeAD;
            // Clamps the configured count to 1..10, e.g. 0 gives 1 and 12 gives 10. This value,
            // not the tag-scaled one, is what createList receives as the number of ads to build.
            final int count = Math.max(1, Math.min(jalvoRixFeed.getAdConfiguration().getAdCount(), 10));
            nativeAD = new NativeAD(jalvoRixFeed.getContext(), appId, posId, new NativeAD.NativeAdListener()
            {
                /**
                 * 广告加载成功回调
                 *
                 * @param nativeADDataRefs 返回广告数据的引用列表
                 */
                @Override
                public void onADLoaded(final List<NativeADDataRef> nativeADDataRefs)
                {
                    // 记录渠道结果
                    jalvoRixFeed.addChannelResult(String.valueOf(channelId),
                            AdApi.buildChannelResult(channelId, "1", 1, posId, startTime, 0));

                    // Without a matching tag, the ads are delivered immediately with null cache
                    // items and results are reported. The upload runs afterwards with empty
                    // callbacks, so its success or failure never reaches the feed.
                    if (!useStrategyRatio)
                    {
                        jalvoRixFeed.notifyFeedLoad(channelId, posId, GdtNative.createList(
                                jalvoRixFeed.getContext(), nativeADDataRefs,
                                null, count));
                        AdApi.reportChannelResults(jalvoRixFeed.getContext(), codeId, -2, jalvoRixFeed.getChannelResultMap());
                        AdApi.uploadFeedCache(jalvoRixFeed.getContext(), codeId, channelId, posId, buildAdJson(nativeADDataRefs), new APICallback<AdCacheResponse>()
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
                        // With a matching tag, delivery waits for the upload response. Data in the
                        // response supplies items to createList. A response without data, or a
                        // failed upload, delivers the same ads with null items, and results are
                        // reported after delivery on each path.
                        AdApi.uploadFeedCache(jalvoRixFeed.getContext(), codeId, channelId, posId, buildAdJson(nativeADDataRefs), new APICallback<AdCacheResponse>()
                        {
                            @Override
                            public void onSuccess(AdCacheResponse adCacheResponse)
                            {
                                if (adCacheResponse != null && adCacheResponse.getData() != null)
                                {
                                    jalvoRixFeed.notifyFeedLoad(channelId, posId, GdtNative.createList(
                                            jalvoRixFeed.getContext(), nativeADDataRefs,
                                            adCacheResponse.getData().getItems(), count));
                                }
                                else
                                {
                                    jalvoRixFeed.notifyFeedLoad(channelId, posId, GdtNative.createList(
                                            jalvoRixFeed.getContext(), nativeADDataRefs,
                                            null, count));
                                }
                                AdApi.reportChannelResults(jalvoRixFeed.getContext(), codeId, -2, jalvoRixFeed.getChannelResultMap());
                            }

                            @Override
                            public void onFail(int errorCode, String errMsg)
                            {
                                jalvoRixFeed.notifyFeedLoad(channelId, posId, GdtNative.createList(
                                        jalvoRixFeed.getContext(), nativeADDataRefs,
                                        null, count));
                                AdApi.reportChannelResults(jalvoRixFeed.getContext(), codeId, -2, jalvoRixFeed.getChannelResultMap());
                            }
                        });
                    }

                }

                /**
                 * 广告加载失败回调
                 *
                 * @param adError 错误信息
                 */
                @Override
                public void onNoAD(AdError adError)
                {
                    int ErrorCode = adError.getErrorCode();
                    ZCLogger.e("GdtFeed", "ErrorCode:" + ErrorCode + "--" + "ErrorMsg:" + adError.getErrorMsg());
                    // Failure code string: channelId and the SDK code joined by "_" when the code is
                    // positive, e.g. channelId 3 and code 5004 give "3_5004". Zero or negative codes
                    // become "-1". Status 0 marks failure and 1 success.
                    jalvoRixFeed.addChannelResult(String.valueOf(channelId),
                            AdApi.buildChannelResult(channelId, ErrorCode>0? channelId+"_"+ErrorCode :"-1", 0, posId,startTime, 0));
                    // The feed receives the SDK's original code and message; only the channel
                    // result uses the combined string.
                    jalvoRixFeed.notifyFailed(channelId, adError.getErrorCode(), adError.getErrorMsg());
                }

                // Status changes of an individual ad are received but not acted on.
                @Override
                public void onADStatusChanged(NativeADDataRef adData)
                {

                }

                // An error on an individual ad after loading is handled like onNoAD: it records a
                // failure result with the same code rule and notifies the feed of failure.
                @Override
                public void onADError(NativeADDataRef adData, final AdError adError)
                {
                    int ErrorCode = adError.getErrorCode();
                    ZCLogger.e("GdtFeed", "onADError()" + "ErrorCode:" + ErrorCode + "--" + "ErrorMsg:" + adError.getErrorMsg());
                    jalvoRixFeed.addChannelResult(String.valueOf(channelId),
                            AdApi.buildChannelResult(channelId,ErrorCode>0? channelId+"_"+ErrorCode :"-1",0,posId,startTime,0));

                    jalvoRixFeed.notifyFailed(channelId, adError.getErrorCode(), adError.getErrorMsg());
                }

            });

            // 获取广告展示策略,按比例调整请求数量
            AdResponse adResponse = jalvoRixFeed.getAdShowStrategyInfo();
            // Tags have the form "channelId:ratio". The first tag whose channelId matches scales the
            // request and returns, so later matching tags are ignored.
            if (adResponse != null && !CollectionUtils.isEmpty(adResponse.getTags()))
            {
                // Cleared first, so a load with no tag for channelId does not keep an earlier load's flag.
                useStrategyRatio = false;
                // Empty tags are skipped. A matching tag whose part after the colon is missing or
                // is not a float throws. The catch below then reports it through notifyFailed, so
                // no request is sent.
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
                        // The scaled count is truncated to at least 1 and capped at 10 again, e.g.
                        // count 4 with ratio "1.5" gives 6, count 1 with "0.5" gives 1, and count 8
                        // with "2" gives 16, capped to 10.
                        queryCount = Math.min(queryCount, 10);
                        // The return stops the default-sized load below from also being sent.
                        nativeAD.loadAD(queryCount);
                        return;
                    }
                }

            }
            else
            {
                useStrategyRatio = false;
            }
            // Reached when there are no tags or no tag matches channelId.
            nativeAD.loadAD(count);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Exceptions report code 0 with just the exception message.
            jalvoRixFeed.notifyFailed(channelId, 0, e.getMessage());
        }
        catch (Error e)
        {
            e.printStackTrace();
            // Errors report code 0 with the class's simple name appended, e.g. "m" from a
            // NoClassDefFoundError becomes "m:NoClassDefFoundError", and are also logged.
            jalvoRixFeed.notifyFailed(channelId, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e("GdtFeed", "Error--" + "e.getMessage():" + e.getMessage() + "--" + "e.getClass().getSimpleName():" +  e.getClass().getSimpleName());
        }
    }

    /**
     * Produces the summary sent to the feed cache: one object per ad, in list order, holding adid,
     * title, desc and imgurl. adid is the list index as a string, e.g. the first ad gets "0". An
     * empty list gives an empty array.
     */
    private JSONArray buildAdJson(List<NativeADDataRef> nativeADDataRefs)
    {
        if (CollectionUtils.isEmpty(nativeADDataRefs))
        {
            return new JSONArray();
        }

        JSONArray jsonArray = new JSONArray();
        JSONObject object;
        NativeADDataRef ref;
        for (int i = 0; i < nativeADDataRefs.size(); i++)
        {
            ref = nativeADDataRefs.get(i);
            object = new JSONObject();
            JsonArrayUtil.put(object, "adid", String.valueOf(i));
            JsonArrayUtil.put(object, "title", ref.getTitle());
            JsonArrayUtil.put(object, "desc", ref.getDesc());
            JsonArrayUtil.put(object, "imgurl", getImageUrl(ref));
            jsonArray.put(object);
        }

        return jsonArray;
    }

    /**
     * Uses the first entry of the image list when there is one. When the list is empty, or when
     * reading it throws any exception or error, it falls back to getImgUrl.
     */
    private String getImageUrl(NativeADDataRef nativeADDataRef)
    {
        String imgUrl = "";
        try
        {
            List<String> imgList = nativeADDataRef.getImgList();
            if (CollectionUtils.isEmpty(imgList))
            {
                imgUrl = nativeADDataRef.getImgUrl();
            }
            else
            {
                imgUrl = imgList.get(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            imgUrl = nativeADDataRef.getImgUrl();
        }
        catch (Error e)
        {
            e.printStackTrace();
            imgUrl = nativeADDataRef.getImgUrl();
        }

        return imgUrl;
    }

}
