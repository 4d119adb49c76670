/*
 * Returns reward-video handlers by source code. Sources 5 and 0 reuse one GdtRewardVideoAdapter
 * and one ToutiaoRewardVideo, each kept in a field for the factory's lifetime. The listed sources
 * (1, 3, 4, 11, 12) and any other non-negative value get a new RewardVideoShower per call, and
 * negative sources return null.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.JalvoRixAdLoader;
import com.jalvorix.ad.sdk.third.gdt.GdtRewardVideoAdapter;
import com.jalvorix.ad.sdk.third.toutiao.ToutiaoRewardVideo;
import com.jalvorix.ad.sdk.third.wina.rewardvideo.RewardVideoShower;

public class ToutiaoGdtHandlerFactory2 implements AdProvider {

    private ToutiaoRewardVideo toutiaoHandler;
    private GdtRewardVideoAdapter gdtHandler;

    @Override
    public AdEventHandler getHandler(JalvoRixAdLoader adLoader, int source) {
        switch (source) {
            case 1:
            case 3:
            case 4:
            case 11:
            case 12: {
                return new RewardVideoShower();
            }
            case 5: {
                // The adapter is created on the first request and returned to every later source-5
                // request made to this factory instance.
                if (gdtHandler == null) {
                    gdtHandler = new GdtRewardVideoAdapter();
                }

                return gdtHandler;
            }
            case 0: {
                if (toutiaoHandler == null) {
                    toutiaoHandler = new ToutiaoRewardVideo();
                }

                return toutiaoHandler;
            }
            default: {
                if (source < 0) {
                    return null;
                }
                return new RewardVideoShower();
            }
        }
    }
}
