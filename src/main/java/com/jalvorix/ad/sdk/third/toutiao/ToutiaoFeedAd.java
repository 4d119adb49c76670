/*
 * Loads native feed ads for one channel through the third-party ad SDK on behalf of a
 * JalvoRixFeedAdvanced request, and reports each outcome back to that request. onFeedAdvancedEvent
 * validates the host. It then takes the app and position ids from a cached config bean, or fetches
 * and saves the config when the cache lacks them, before calling requestFeedAds. requestFeedAds
 * derives the ad count and image size from the request's strategy info, builds an AdSlot and
 * starts the load. When ads arrive, they are either delivered at once with a background cache
 * upload or delivered after the upload returns, depending on the ratioApplied flag set while
 * parsing tags. adCount and ratioApplied are instance fields that are written before the load and
 * read again in its callback.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixFeedAdvanced;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.mapping.AdCodeMapping;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.api.bean.cache.AdCacheResponse;
import com.jalvorix.ad.sdk.third.FeedAdvancedHandler;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToutiaoFeedAd extends FeedAdvancedHandler{
    private static final String TAG = "g";
    /**
     * Number of ads requested and later passed to createAdList. Each requestFeedAds call sets it
     * within 1..3 before the load starts.
     */
    private int adCount;
    /**
     * This is instance state read inside the async load callback. It is set per request: true
     * only when a tag matches this channel.
     */
    private boolean ratioApplied=false;
    @Override
    public void onFeedAdvancedEvent(final JalvoRixFeedAdvanced feedAdvanced, final int channel) {
        // The checks run in this order, and each failure reports code 0 and returns. A context
        // that is not an Activity, such as an application context, is rejected.
        if(feedAdvanced.getContext()==null){
            feedAdvanced.notifyFailed(channel,0,"context is null");
            return;
        }else if(!(feedAdvanced.getContext() instanceof Activity)){
            feedAdvanced.notifyFailed(channel,0,"只支持 Activity 宿主");
            return;
        }else if(feedAdvanced.getAdConfiguration()==null){
            feedAdvanced.notifyFailed(channel,0,"AdConfiguration is null");
            return;
        }
        // The request proceeds directly only when the cached mapping has both a non-empty app id
        // and a non-empty position id.
        AdConfigBean configBean= AdApi.getCachedConfig(feedAdvanced.getContext(),channel,feedAdvanced.getAdConfiguration().getCodeId());
        if(configBean==null
                ||configBean.getMapping()==null
                ||TextUtils.isEmpty(configBean.getMapping().getAppId())
                ||TextUtils.isEmpty(configBean.getMapping().getPosId())){
            // Cache miss or incomplete mapping: the config is fetched remotely, and all handling
            // happens in onResult, while onSuccess is left empty.
            AdApi.requestConfig(feedAdvanced.getContext(),channel,feedAdvanced.getAdConfiguration().getCodeId(),
                    new APICallback<AdConfigBean>() {
                        @Override
                        public void onResult(String jsonString, AdConfigBean adConfigBean) {
                            super.onResult(jsonString, adConfigBean);
                            AdCodeMapping mapping=adConfigBean.getMapping();
                            if(mapping!=null&&!TextUtils.isEmpty(mapping.getAppId())&&!TextUtils.isEmpty(mapping.getPosId())){
                                // The raw JSON is saved under the code id with the channel
                                // appended before ads are requested; for example, code id "abc"
                                // and channel 3 give the key "abc3".
                                AdApi.saveConfig(feedAdvanced.getContext(),feedAdvanced.getAdConfiguration().getCodeId()+channel,jsonString);
                                // The mapped position id goes into the parameter named codeId, and
                                // the app's own code id goes into oriCodeId.
                                requestFeedAds(feedAdvanced, channel, mapping.getAppId(), mapping.getPosId(), feedAdvanced.getAdConfiguration().getCodeId(), mapping);
                            }else{
                                feedAdvanced.notifyFailed(channel,0,"codeId mapping failed");
                            }
                        }
                        @Override
                        public void onSuccess(AdConfigBean adConfigBean) {

                        }
                        @Override
                        public void onFail(int httpCode, String errorMessage) {
                            // A config fetch failure passes the HTTP code and message straight to
                            // notifyFailed.
                            feedAdvanced.notifyFailed(channel,httpCode,errorMessage);
                        }
                    });
        }else{
            requestFeedAds(feedAdvanced, channel, configBean.getMapping().getAppId(), configBean.getMapping().getPosId(), feedAdvanced.getAdConfiguration().getCodeId(), configBean.getMapping());
        }
    }

    /**
     * appId selects the SDK manager. codeId is the third-party position id placed on the AdSlot
     * and in channel results, and oriCodeId is the app code id used for reporting and cache
     * upload. An Exception or Error thrown while preparing or starting the load is reported
     * through notifyFailed with code 0, while load errors the SDK returns come through onError.
     */
    private void requestFeedAds(final JalvoRixFeedAdvanced feedAdvanced,final int channel,String appId,final String codeId,final String oriCodeId,final AdCodeMapping mapping){
        try{
            // Start time passed to buildChannelResult with both the success and the error outcome.
            final long start = System.currentTimeMillis();
            final AdConfiguration configuration=feedAdvanced.getAdConfiguration();
            // Clamps the configured count to 1..3: 0 or a negative value gives 1, and 5 gives 3.
            adCount = Math.max(1, Math.min(feedAdvanced.getAdConfiguration().getAdCount(),3));
            int imageWidth=0;
            int imageHeight=0;
            // The values from getMaxRetry and getMaxDuration are used as image width and height.
            // When either is missing or non-positive, the AdSlot falls back to 690 by 388.
            AdResponse adResponse = feedAdvanced.getAdShowStrategyInfo();
            if(adResponse!=null){
                imageWidth=adResponse.getMaxRetry();
                imageHeight=adResponse.getMaxDuration();
            }
            // With no strategy info or no tags, the clamped count stands and delivery does not
            // wait for the cache upload.
            if(null==adResponse||CollectionUtils.isEmpty(adResponse.getTags())){
                ratioApplied=false;
            }else{
                // Tags have the form "channel:ratio". The first tag whose prefix equals this
                // channel scales adCount, truncated to at least 1 and capped at 3. For example,
                // 2 × 1.5 gives 3, and 2 × 0.4 gives 1. A matching tag without ":" or with a
                // non-numeric ratio throws and ends in notifyFailed through the catch below.
                // Without a matching tag the flag is cleared as well.
                ratioApplied=false;
                List<String> tags=adResponse.getTags();
                for(int i=0;i<tags.size();i++){
                    String tag=tags.get(i);
                    if(!TextUtils.isEmpty(tag)){
                        String [] tagParts=tag.split(":");
                        // Compares the text before the first colon with the channel number, so the
                        // tag "2:1.5" matches channel 2 only.
                        if(TextUtils.equals(tagParts[0],String.valueOf(channel))){
                            this.ratioApplied=true;
                            adCount= Math.max(1, Math.min((int) (adCount *Float.parseFloat(tagParts[1])),3));//按比率放大后最多为3
                            break;
                        }
                    }
                }

            }
            // The manager is obtained for this app id together with the configuration, and the
            // native loader is built from the application context.
            TTAdManager ttAdManager = TTAdSdkInitializer.getAdManager(feedAdvanced.getContext(),appId, configuration);
            TTAdNative ttAdNative = ttAdManager.createAdNative(feedAdvanced.getContext().getApplicationContext());
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(imageWidth <= 0 ? 690 : imageWidth, imageHeight <= 0 ? 388 : imageHeight)
                    .setAdCount(adCount)
                    .build();
            ttAdNative.loadFeedAd(adSlot,new TTAdNative.FeedAdListener() {
                //请求广告失败回调
                @Override
                public void onError(int code, String message) {
                    ZCLogger.e(TAG, "ErrorCode:" + code + "--" + "ErrorMsg:" + message);
                    // A positive error code is recorded as channel and code joined by "_", so
                    // channel 2 and code 40001 give "2_40001". A zero or negative code is recorded
                    // as "-1".
                    feedAdvanced.addChannelResult(String.valueOf(channel), AdApi.buildChannelResult(channel,code>0?channel+ "_" + code:"-1",0,codeId,start,0));
                    feedAdvanced.notifyFailed(channel,code,message);
                }
                @Override
                public void onFeedAdLoad(final List<TTFeedAd> ads){
                    // A successful load is recorded as "1" before any delivery path runs.
                    feedAdvanced.addChannelResult(String.valueOf(channel), AdApi.buildChannelResult(channel,"1",1,codeId,start,0));
                    // Without a matching tag, ads are delivered at once without cache items and
                    // channel results are reported. The cache upload then runs with empty
                    // callbacks, so its outcome does not change delivery.
                    if(!ToutiaoFeedAd.this.ratioApplied){
                        feedAdvanced.notifyFeedLoad(channel,codeId,TTFeedNativeAd.createAdList(feedAdvanced.getContext(),ads,null, adCount));
                        AdApi.reportChannelResults(feedAdvanced.getContext(),oriCodeId,-2,feedAdvanced.getChannelResultMap());
                        AdApi.uploadFeedCache(feedAdvanced.getContext(), oriCodeId, channel, codeId, toJsonArray(ads), new APICallback<AdCacheResponse>() {
                            @Override
                            public void onSuccess(AdCacheResponse result) {

                            }

                            @Override
                            public void onFail(int httpCode, String errorMessage) {

                            }
                        });
                    }else{
                        // With a matching tag, delivery waits for the cache upload. Its items are
                        // passed to createAdList, and a null result or null data leads to delivery
                        // without items. Channel results are reported after delivery in both
                        // callbacks.
                        AdApi.uploadFeedCache(feedAdvanced.getContext(), oriCodeId, channel, codeId, toJsonArray(ads), new APICallback<AdCacheResponse>() {
                            @Override
                            public void onSuccess(AdCacheResponse result) {
                                if(result==null||result.getData()==null){
                                    feedAdvanced.notifyFeedLoad(channel,codeId,TTFeedNativeAd.createAdList(feedAdvanced.getContext(),ads,null, adCount));
                                }else{
                                    feedAdvanced.notifyFeedLoad(channel,codeId,TTFeedNativeAd.createAdList(feedAdvanced.getContext(),ads,result.getData().getItems(), adCount));
                                }
                                AdApi.reportChannelResults(feedAdvanced.getContext(),oriCodeId,-2,feedAdvanced.getChannelResultMap());
                            }
                            // A failed upload still delivers the ads without cache items, so the
                            // request gets a result either way.
                            @Override
                            public void onFail(int httpCode, String errorMessage) {
                                //fallback
                                feedAdvanced.notifyFeedLoad(channel,codeId,TTFeedNativeAd.createAdList(feedAdvanced.getContext(),ads,null, adCount));
                                AdApi.reportChannelResults(feedAdvanced.getContext(),oriCodeId,-2,feedAdvanced.getChannelResultMap());
                            }
                        });
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            feedAdvanced.notifyFailed(channel,0,e.getMessage());
            ZCLogger.e(TAG, "Error" + "--" + "e.getMessage():" + e.getMessage() + "--" + "e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }catch (Error e){
            // Errors are caught as well, and their simple class name is appended to the message;
            // message "x" from a LinkageError becomes "x:LinkageError".
            e.printStackTrace();
            feedAdvanced.notifyFailed(channel,0,e.getMessage()+":"+ e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error" + "--" + "e.getMessage():" + e.getMessage() + "--" + "e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Builds one JSON object per ad, with the list index as adid ("0", "1", ...) plus title,
     * description, first image URL and icon URL. An empty list gives an empty array. If building
     * an entry throws, the objects already added are kept, so the array can be shorter than the
     * list.
     */
    private JSONArray toJsonArray(List<TTFeedAd> ads){
        if(CollectionUtils.isEmpty(ads)){
            return new JSONArray();
        }
        JSONArray array=new JSONArray();
        try{
            for(int i=0;i<ads.size();i++){
                TTFeedAd ad=ads.get(i);
                JSONObject jsonObject=new JSONObject();
                JsonArrayUtil.put(jsonObject,"adid",String.valueOf(i));
                JsonArrayUtil.put(jsonObject,"title",ad.getTitle());
                JsonArrayUtil.put(jsonObject,"desc",ad.getDescription());
                JsonArrayUtil.put(jsonObject,"imgurl",getFirstImageUrl(ad));
                // An ad without an icon gets an empty icon URL.
                JsonArrayUtil.put(jsonObject,"iconurl",ad.getIcon()==null?"":ad.getIcon().getImageUrl());
                array.put(jsonObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return array;
    }
    /**
     * Returns the first image's URL. It returns an empty string when the image list is empty or
     * when reading it throws.
     */
    private String getFirstImageUrl(TTFeedAd ad){
        String imgurl="";
        try{
            List<TTImage> ttImages = ad.getImageList();
            imgurl= CollectionUtils.isEmpty(ttImages)?"":ttImages.get(0).getImageUrl();
        }catch (Exception e){
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }
        return imgurl;
    }
}
