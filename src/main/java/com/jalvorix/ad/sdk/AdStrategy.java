/*
 * Chooses which ad channels to try, in order, for one ad slot. With a cached strategy,
 * loadStrategy applies it at once and refreshes it from the server in the background; without one,
 * it waits for the server response and applies that. applyStrategy enforces the interval,
 * daily-count and time-window limits and then draws one channel list by probability. A Sequence
 * over that list feeds channel ids one at a time to the OnStrategyListener through
 * dispatchNextChannel. The listener must be set before loadStrategy, because dispatch uses it
 * without a null check and can run synchronously on the cached path.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.DataRequest;
import com.jalvorix.ad.sdk.api.bean.AdRequest;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.AdsConfig;
import com.jalvorix.ad.sdk.api.bean.ExtraConfig;
import com.jalvorix.ad.sdk.api.bean.ProbabilityConfig;
import com.jalvorix.ad.sdk.api.bean.ShareInfo;
import com.jalvorix.ad.sdk.hack.ResultListener;
import com.jalvorix.ad.sdk.hack.StrategyPersister;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.util.CryptoUtil;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.TimeUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.json.JsonArrayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class AdStrategy {
    /**
     * Shared by all instances: maps a slot id to the code of the strategy last drawn for it.
     */
    private static final Map<String, Integer> strategyIndexMap = new HashMap<>();
    public String adSlotId;
    private Context context;
    private OnStrategyListener listener;
    /**
     * Set by applyStrategy, which clears it to null first and leaves it null when a limit blocks
     * the ad or no probability bucket is drawn.
     */
    private List<Integer> channelList = null;

    public AdStrategy(Context context, String adSlotId) {
        this.context = context;
        this.adSlotId = adSlotId;
    }

    public void loadStrategy(final JalvoRixAdLoader loader) {
        AdResponse strategy = AdApi.getCachedStrategy(context, adSlotId);
        if (strategy != null) {
            applyStrategy(loader, strategy, false);
            // A null list becomes an empty one so a Sequence can still be built; its first
            // dispatch then hands the listener -1.
            if (channelList == null) {
                channelList = new ArrayList<>();
                loader.notifyADLimitDismiss();
            }
            sequence = new Sequence(channelList);
            dispatchNextChannel();
            // The cached strategy is already in use, so this request only refreshes it: the
            // response is cached for later but not applied, and failures are not reported.
            requestStrategyFromServer(true, loader);
        } else {
            requestStrategyFromServer(false, loader);
        }
    }

    private void requestStrategyFromServer(final boolean isRefresh, final JalvoRixAdLoader loader) {
        AdRequest adRequest = new AdRequest(context);
        adRequest.setAdSlotId(adSlotId);
        adRequest.put("k", "k2");

        JSONObject pJsonObject = new JSONObject();
        JsonArrayUtil.put(pJsonObject, SdkConfig.networkKey, NetworkUtils.getNetworkType(context));
        adRequest.put("p", CryptoUtil.encrypt(pJsonObject.toString()));

        DataRequest.requestData(adRequest, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    AdResponse response = AdResponse.parse(result);
                    if (response == null) {
                        onFail(0, "数据格式异常");
                        return;
                    }
                    if (!isRefresh) {
                        applyStrategy(loader, response, isRefresh);
                        if (channelList == null) {
                            channelList = new ArrayList<>();
                            loader.notifyADLimitDismiss();
                        }
                        sequence = new Sequence(channelList);
                        dispatchNextChannel();
                    }
                    // Runs for both first and refresh responses; any exception above, including
                    // one thrown while applying, is turned into an onFail call with code 0.
                    AdApi.cacheStrategyJson(context, adSlotId, result);
                    StrategyPersister.persist(context.getApplicationContext(), response);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFail(0, "数据格式异常（" + e.getMessage() + "）");
                }
            }

            @Override
            public void onFail(int code, String error) {
                // A refresh failure is dropped because a cached strategy is already driving the
                // loader.
                if (!isRefresh) {
                    loader.notifyADError(code, error, -1);
                }
            }
        });
    }

    public boolean isLastChannel() {
        if (sequence == null) {
            return false;
        }
        return sequence.isLast();
    }

    /***
     * 展示下一条策略
     */
    public void dispatchNextChannel() {
        if (sequence == null) {
            return;
        }
        int channelId = sequence.next();
        ZCLogger.d("AdStrategy", "展示策略=" + channelId);
        listener.onChannel(channelId);
    }

    /**
     * 应用展示策略: 检查展示间隔、单日次数和时间段限制, 并按概率选出渠道序列
     *
     * @param loader The AdLoader need to be notify
     */
    private void applyStrategy(final JalvoRixAdLoader loader, AdResponse strategy, boolean isRefresh) {
        // Cleared first so a blocked or unmatched strategy leaves no channels instead of an
        // earlier list.
        channelList = null;
        loader.setAdShowStrategyInfo(strategy);
        if (strategy != null) {
            ExtraConfig config = strategy.getExtra();

            if (config != null && config.getEnabledFlag() == 1) {
                int interval = config.getIntervalValue();

                // A non-zero time unit multiplies the interval by 60 before comparing it with
                // minutes since the last show: interval 2 becomes 120, and a show 90 minutes ago
                // gives 90 < 120, so the ad is refused.
                if (interval > 0) {
                    if (config.getTimeUnit() != 0) {
                        interval *= 60;
                    }
                    int showTimeInterval = (int) ((System.currentTimeMillis() - AdApi.getLastShowTime(context, adSlotId)) / (1000 * 60));
                    if (showTimeInterval < interval) {
                        loader.notifyADError(0, "无广告策略,请稍后重试!", -1);
                        return;
                    }
                }
                //策略单日最大展示约束
                boolean isSameDay = TimeUtils.isSameDay(System.currentTimeMillis(), AdApi.getLastShowTime(context, adSlotId));
                // On a new day the stored count resets to 0 and the limit check below is skipped,
                // so the first show of a day is not refused by the daily limit.
                if (!isSameDay) {
                    AdApi.resetShowCount(context, adSlotId, 0);
                }
                if (config.getDailyLimit() > 0 && isSameDay) {
                    // A limit of 3 refuses the ad once the stored count reaches 3; a limit of 0 or
                    // less disables the check.
                    if (AdApi.getShowCount(context, adSlotId) >= config.getDailyLimit()) {
                        loader.notifyADError(0, "超出单日展示限制次数", -1);
                        return;
                    }
                }
                //策略时间段约束
                List<ShareInfo> timeRangeList = config.getTimeRanges();
                if (!CollectionUtils.isEmpty(timeRangeList)) {
                    for (int i = 0; i < timeRangeList.size(); i++) {
                        int start = TimeUtils.parseMinutes(timeRangeList.get(i).getStart());
                        int end = TimeUtils.parseMinutes(timeRangeList.get(i).getEnd());
                        int current = TimeUtils.parseMinutes(TimeUtils.currentTime());
                        // Each range blocks the half-open span start <= now < end; a range whose
                        // end is not after its start never matches.
                        if (start <= current && current < end) {
                            loader.notifyADError(0, "限制展示时间段", -1);
                            return;
                        }
                    }
                }
            }

            if (!isRefresh) {
                // Only a non-refresh apply overwrites the slot's stored last channel with -99.
                AdApi.setLastChannel(context, adSlotId, -99);
            }
            if (strategy.getProbabilities() != null) {
                putStrategyIndex(adSlotId, strategy.getCode());

                Random random = new Random();
                // Draws a value in [0, 1) and subtracts each bucket's ratio until the result is 0
                // or below: with ratios 0.3 and 0.7 and a draw of 0.5, the remainders are 0.2 then
                // -0.5, so the second bucket's channels are used. If the ratios sum to less than
                // the draw, nothing is chosen.
                double rd = random.nextFloat();
                for (ProbabilityConfig probability : strategy.getProbabilities()) {
                    rd -= probability.getRatio();
                    if (rd <= 0) {
                        channelList = probability.getChannels();
                        break;
                    }
                }
            }
            //保存整体出展策略
            AdsConfig adsConfig = strategy.getAds();
            // The global flag ends up true only when an ads block exists with a type other than
            // none; otherwise it is cleared.
            if (adsConfig != null && !TextUtils.equals("none", adsConfig.getAdType())) {
                if (!AdApi.hasValidStrategy) {
                    AdApi.hasValidStrategy = true;
                }
            } else {
                AdApi.hasValidStrategy = false;
            }
            //保存策略配置
            StrategyPersister.persist(context, strategy);
        } else {
            AdApi.hasValidStrategy = false;
        }
    }

    public void setListener(OnStrategyListener listener) {
        this.listener = listener;
    }

    private Sequence sequence;

    private static void putStrategyIndex(String slotCode, int index) {
        if (slotCode == null) {
            return;
        }
        strategyIndexMap.put(slotCode, index);
    }

    public static int getStrategyIndex(String slotCode) {
        Integer index = null;
        if (slotCode != null) {
            index = strategyIndexMap.get(slotCode);
        }
        // -1 means no code was recorded for the slot or the slot id is null.
        return index == null ? -1 : index;
    }

    /**
     * Cursor over one drawn list; currentIndex starts at -1 so the first next call reads index 0.
     */
    class Sequence {
        private List<Integer> channelIds;
        private int currentIndex;

        public Sequence(List<Integer> channelIds) {
            this.channelIds = channelIds;
            this.currentIndex = -1;
        }

        /**
         * Skips null entries: for [null, 4] the first call passes index 0 and returns 4, and the
         * next call returns -1.
         */
        public int next() {
            currentIndex++;
            while (currentIndex < CollectionUtils.size(channelIds)) {
                Integer id = channelIds.get(currentIndex);
                if (id != null) {
                    return id.intValue();
                }
                currentIndex++;
            }
            return fallbackChannel();
        }

        /**
         * Compares the cursor with the last index, or with 0 for an empty list: for [5, 7] it is
         * false after the first next and true after the second.
         */
        public boolean isLast() {
            int size = CollectionUtils.size(channelIds) > 0 ? CollectionUtils.size(channelIds) - 1 : 0;
            return size == currentIndex;
        }

        private int fallbackChannel() {
            return -1;
        }
    }

    public interface OnStrategyListener {
        void onChannel(int channelId);
    }
}
