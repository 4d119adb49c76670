/*
 * Static gateway between the SDK and its server. State for each ad slot lives in one private
 * SharedPreferences file, under keys built from a prefix and the slot id: strategy, show time and
 * count, last channel, request time and extra, and channel mapping. Every network call goes
 * through ApiClient. Ad requests build an AdRequest with the common app parameters and parse the
 * JSON reply in a CallbackAdapter. Reports are posts of alternating name and value pairs to the
 * log URL, and their replies are ignored.
 */
package com.jalvorix.ad.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.api.bean.AdRequest;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.ApiResponse;
import com.jalvorix.ad.sdk.api.bean.SerializableBean;
import com.jalvorix.ad.sdk.api.bean.cache.AdCacheResponse;
import com.jalvorix.ad.sdk.api.bean.mapping.AdConfigBean;
import com.jalvorix.ad.sdk.api.bean.wina.NativeAdResponse;
import com.jalvorix.ad.sdk.api.net.Request;
import com.jalvorix.ad.sdk.util.TimeUtils;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * SDK 与服务端的接口: 策略与映射的缓存, 展示记录, 广告请求与各类上报
 */
public final class AdApi {

    /** 最近一次策略的 ads.adType 不为 "none" */
    public static boolean hasValidStrategy;

    /**
     * Uses the application context, so every caller reaches the same file; MODE_PRIVATE keeps it
     * private to this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jalvorix_ad_sdk", Context.MODE_PRIVATE);
    }

    //-----------------------------------registration---------------------------------------

    public static void registerAppId(Context context, String appId) {
        // apply writes to disk in the background, but the new value can be read at once.
        prefs(context).edit().putString("appid", appId).apply();
    }

    public static String getAppId(Context context) {
        // Defaults to empty until registerAppId runs; AdRequest sends this value as appid.
        return prefs(context).getString("appid", "");
    }

    //-----------------------------------strategy cache and shows---------------------------------------

    public static AdResponse getCachedStrategy(Context context, String adSlotId) {
        // When the slot has no cached JSON, null is passed to AdResponse.parse.
        return AdResponse.parse(prefs(context).getString("strategy_" + adSlotId, null));
    }

    public static void cacheStrategyJson(Context context, String adSlotId, String json) {
        // Stores the raw JSON, so getCachedStrategy parses it again on every read.
        prefs(context).edit().putString("strategy_" + adSlotId, json).apply();
    }

    public static long getLastShowTime(Context context, String adSlotId) {
        // Returns 0 for a slot whose show has never been recorded.
        return prefs(context).getLong("show_time_" + adSlotId, 0);
    }

    /** 记录广告位最近一次展示的时间, 并计入当日展示次数 */
    public static void recordShowTime(Context context, String codeId, long timeMs) {
        // If TimeUtils.isSameDay finds the new time on the same day as the last recorded show, the
        // stored count goes up by one; otherwise it starts again at 1. For example, a count of 4
        // with a show earlier today becomes 5; a last show yesterday gives 1.
        int count = TimeUtils.isSameDay(timeMs, getLastShowTime(context, codeId)) ? getShowCount(context, codeId) : 0;
        // Time and count go into one edit, so they are applied together.
        prefs(context).edit().putLong("show_time_" + codeId, timeMs).putInt("show_count_" + codeId, count + 1).apply();
    }

    public static int getShowCount(Context context, String adSlotId) {
        return prefs(context).getInt("show_count_" + adSlotId, 0);
    }

    public static void resetShowCount(Context context, String adSlotId, int value) {
        // Overwrites the day's count directly and leaves the show time as it is.
        prefs(context).edit().putInt("show_count_" + adSlotId, value).apply();
    }

    public static void setLastChannel(Context context, String adSlotId, int channel) {
        prefs(context).edit().putInt("last_channel_" + adSlotId, channel).apply();
    }

    public static void saveConfigValue(Context context, String key, int value) {
        prefs(context).edit().putInt("config_value_" + key, value).apply();
    }

    public static void recordRequestTime(Context context, String codeId, long timeMs) {
        prefs(context).edit().putLong("request_time_" + codeId, timeMs).apply();
    }

    public static void recordRequestExtra(Context context, String codeId, String extra) {
        prefs(context).edit().putString("request_extra_" + codeId, extra).apply();
    }

    //-----------------------------------third-party mapping---------------------------------------

    /** 请求广告位在第三方渠道的映射 */
    public static void requestConfig(Context context, int channel, String codeId, APICallback<AdConfigBean> callback) {
        // Carries appid, pkg, sdkver and codeid, plus the channel being asked for.
        AdRequest request = new AdRequest(context);
        request.setAdSlotId(codeId);
        request.put("channel", channel);
        // parse turns the reply JSON into the AdConfigBean for the wrapped callback.
        ApiClient.request(Urls.URL.getAdsForThirdUrl(), request, new APICallback.CallbackAdapter<AdConfigBean>(callback) {
            @Override
            protected AdConfigBean parse(JSONObject json) {
                return AdConfigBean.fromJson(json);
            }
        });
    }

    /** 缓存的映射, key 为 codeId + channel */
    public static AdConfigBean getCachedConfig(Context context, int channel, String codeId) {
        // The key is config_ followed by codeId and channel with no separator: slot "abc" on
        // channel 3 reads config_abc3. So saveConfig must be given codeId + channel as its key to
        // match.
        String raw = prefs(context).getString("config_" + codeId + channel, null);
        try {
            // A missing value gives null, and so does stored text that is not valid JSON or that
            // makes fromJson throw.
            return raw == null ? null : AdConfigBean.fromJson(new JSONObject(raw));
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveConfig(Context context, String key, String rawJson) {
        // key is the part after config_; see getCachedConfig for how it is built.
        prefs(context).edit().putString("config_" + key, rawJson).apply();
    }

    //-----------------------------------requests---------------------------------------

    /** 请求自有广告, 返回的 Request 可重试 */
    public static Request requestNativeAd(Context context, int adType, String codeId, APICallback<NativeAdResponse> callback) {
        AdRequest request = new AdRequest(context);
        request.setAdSlotId(codeId);
        request.put("adtype", adType);
        // ApiClient has already started the request by the time it is returned here.
        return ApiClient.request(Urls.URL.getAdsUrl(), request, new APICallback.CallbackAdapter<NativeAdResponse>(callback) {
            @Override
            protected NativeAdResponse parse(JSONObject json) {
                return NativeAdResponse.fromJson(json);
            }
        });
    }

    /** 上传已加载的第三方广告, 返回要展示的下标 */
    public static void uploadFeedCache(Context context, String codeId, int adType, String posId, JSONArray ads,
                                       APICallback<AdCacheResponse> callback) {
        AdRequest request = new AdRequest(context);
        request.setAdSlotId(codeId);
        // put returns the request itself, so the three parameters chain on one line.
        request.put("adtype", adType).put("posid", posId).put("ads", ads);
        ApiClient.request(Urls.URL.getChannelAdsUrl(), request, new APICallback.CallbackAdapter<AdCacheResponse>(callback) {
            @Override
            protected AdCacheResponse parse(JSONObject json) {
                return AdCacheResponse.fromJson(json);
            }
        });
    }

    /**
     * The caller supplies the whole AdRequest. Only the status object of the reply is parsed, into
     * an ApiResponse.
     */
    public static void request(AdRequest request, APICallback<ApiResponse> callback) {
        ApiClient.request(Urls.URL.getDataUrl(), request, new APICallback.CallbackAdapter<ApiResponse>(callback) {
            @Override
            protected ApiResponse parse(JSONObject json) {
                return ApiResponse.fromJson(json);
            }
        });
    }

    public static Request sendTrackRequest(Context context, String url, APIThirdCallback<SerializableBean> callback) {
        // There are no parameters, so ApiClient sends this as a GET. parse returns null, so the
        // callback receives no body.
        return ApiClient.request(url, null, new APIThirdCallback.CallbackAdapter<SerializableBean>(callback, true) {
            @Override
            protected SerializableBean parse(JSONObject json) {
                return null;
            }
        });
    }

    //-----------------------------------reports---------------------------------------

    /** 一个渠道的结果: 渠道, 结果码, 状态, 渠道广告位, 耗时 */
    public static Object buildChannelResult(int channel, String result, int status, String posId, long startTimeMs, int extra) {
        // Builds one channel entry for reportChannelResults. cost is the time in milliseconds
        // since startTimeMs: started at 1000 and built at 1250 gives 250.
        JSONObject json = new JSONObject();
        JsonArrayUtil.put(json, "channel", channel);
        JsonArrayUtil.put(json, "result", result);
        JsonArrayUtil.put(json, "status", status);
        JsonArrayUtil.put(json, "posid", posId);
        JsonArrayUtil.put(json, "cost", System.currentTimeMillis() - startTimeMs);
        JsonArrayUtil.put(json, "extra", extra);
        return json;
    }

    public static void reportChannelResults(Context context, String codeId, int type, Map<String, Object> results) {
        // The results map, for example holding entries from buildChannelResult, is sent as a
        // single JSON object.
        log(context, "channel", "codeid", codeId, "type", type, "results", new JSONObject(results));
    }

    public static void reportError(Context context, String codeId, String msg, int code) {
        log(context, "error", "codeid", codeId, "msg", msg, "code", code);
    }

    public static void reportEvent(Context context, int channel, String codeId, String event) {
        log(context, "event", "channel", channel, "codeid", codeId, "event", event);
    }

    public static void reportEvent(Context context, int channel, String codeId, String posId, String event) {
        log(context, "event", "channel", channel, "codeid", codeId, "posid", posId, "event", event);
    }

    public static void reportEvent(Context context, int event, String codeId, String posId, int channel,
                                   RewardVideoAdConfiguration config) {
        // No extra field: both the key and the value are empty strings.
        logVideoEvent(context, event, codeId, posId, channel, config, "", "");
    }

    public static void reportEvent(Context context, int event, String codeId, String posId, int channel,
                                   RewardVideoAdConfiguration config, int downloadState) {
        logVideoEvent(context, event, codeId, posId, channel, config, "state", downloadState);
    }

    public static void reportEvent(Context context, int event, String codeId, String posId, int channel,
                                   RewardVideoAdConfiguration config, boolean rewardVerify, int rewardAmount, String rewardName) {
        // The reward result is joined as verify,amount,name: true, 10 and coins give
        // true,10,coins.
        logVideoEvent(context, event, codeId, posId, channel, config, "verify", rewardVerify + "," + rewardAmount + "," + rewardName);
    }

    private static void logVideoEvent(Context context, int event, String codeId, String posId, int channel,
                                      RewardVideoAdConfiguration config, String key, Object value) {
        // config is read directly, so every video report needs a non-null
        // RewardVideoAdConfiguration. The reward is sent as name,amount.
        log(context, "video", "event", event, "codeid", codeId, "posid", posId, "channel", channel,
                "userid", config.getUserID(), "reward", config.getRewardName() + "," + config.getRewardAmount(),
                "media", config.getMediaExtra(), key, value);
    }

    public static void reportAction(Context context, int action, String requestId, String downloadUrl) {
        log(context, "action", "action", action, "reqid", requestId, "url", downloadUrl);
    }

    public static void reportJump(Context context, String adId, String url, int adProvider, String codeId) {
        log(context, "jump", "adid", adId, "url", url, "provider", adProvider, "codeid", codeId);
    }

    public static void reportImageSize(Context context, int key, String codeId, String adId, int adHeight, int adWidth,
                                       int drawHeight, int drawWidth, int rejected, String imageUrl) {
        // Sizes are sent as widthxheight, the ad's first and the drawn one second: an ad of
        // 720x1280 drawn at 360x640 gives 720x1280,360x640.
        log(context, "image", "key", key, "codeid", codeId, "adid", adId,
                "size", adWidth + "x" + adHeight + "," + drawWidth + "x" + drawHeight, "rejected", rejected, "url", imageUrl);
    }

    /** 请求每个跟踪地址 */
    public static void reportUrls(Context context, List<String> urls) {
        // A null list is ignored, and null or empty entries are skipped. Each remaining URL is
        // fetched as a GET with no callback.
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                ApiClient.request(url, null, null);
            }
        }
    }

    public static void reportImpression(Context context, List<String> urls, View adView) {
        // An impression is reported by the same URL fetch that reportUrls does.
        reportUrls(context, urls);
    }

    /** 日志上报, kv 为参数名与值交替 */
    public static void log(Context context, String type, Object... kv) {
        // Puts log and the type in front of the caller's pairs: log(ctx, "error", "code", 3) posts
        // log=error and code=3.
        Object[] params = new Object[kv.length + 2];
        params[0] = "log";
        params[1] = type;
        System.arraycopy(kv, 0, params, 2, kv.length);
        post(context, Urls.URL.getLogUrl(), params);
    }

    /** 以表单 POST 参数, 不关心结果 */
    public static void post(Context context, String url, Object... kv) {
        AdRequest request = new AdRequest(context);
        // Walks the arguments in pairs, and a trailing key with no value is dropped, so three
        // arguments post one pair. Keys go through String.valueOf. Since AdRequest keeps a map, a
        // repeated key keeps its last value, and a pair named appid, pkg or sdkver replaces the
        // default.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            request.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        // Null callback: the reply is ignored.
        ApiClient.request(url, request, null);
    }
}
