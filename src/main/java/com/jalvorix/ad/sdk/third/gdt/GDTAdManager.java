/*
 * Process-wide GDT helper: a singleton that builds one shared VideoOption from the SDK's
 * VideoAdOption and turns an autoplay policy plus current connectivity into a status code. The
 * holder class creates the instance on the first getInstance call.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.ads.cfg.VideoOption;
import com.jalvorix.ad.sdk.util.configuration.VideoAdOption;

public class GDTAdManager {

    private VideoOption videoOption;

    private GDTAdManager() {

    }

    public static GDTAdManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Only the first call builds the option. Later calls return the cached object and ignore their
     * argument, so the first caller's mute setting sticks.
     */
    public VideoOption buildVideoOption(VideoAdOption videoAdOption) {
        if (videoOption == null) {

            VideoOption.Builder builder = new VideoOption.Builder();

            //设置自动播放的模式
            builder.setAutoPlayPolicy(0);

            if (videoAdOption != null) {
                //设置加载时是否静音
                builder.setAutoPlayMuted(videoAdOption.isMuted());

                //设置详情页时是否静音
                builder.setDetailPageMuted(videoAdOption.isMuted());
            }

            videoOption = builder.build();
        }

        return videoOption;
    }

    /**
     * Policy 1 returns 1 and policy 2 returns 2 directly. Policy 0 checks Wi-Fi: it returns 1 when
     * connected, and 2 otherwise or when no ConnectivityManager is available. Any other policy, or
     * an exception during the check, gives 0.
     */
    public int getNetworkStatus(int policy,
            Context context) {
        if (policy == 1) {
            return 1;
        }
        if (policy == 0) {
            try {
                ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connMgr == null) {
                    return 2;
                }
                NetworkInfo wifi =
                        connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifi != null && wifi.isConnected()) {
                    //wifi环境
                    return 1;
                }
                return 2;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        if (policy == 2) {
            return 2;
        }
        return 0;
    }

    private static class LazyHolder {
        private static final GDTAdManager INSTANCE = new GDTAdManager();
    }
}
