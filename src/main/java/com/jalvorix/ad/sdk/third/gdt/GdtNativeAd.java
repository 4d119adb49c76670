/*
 * Adapts one GDT unified native ad to the SDK's advanced native-ad interface. It exposes the ad's
 * text, icon and image URLs, interaction type and image mode, and wires exposure, click and error
 * events to the SDK listener. The container from getOriginalView must be the first child of the
 * container later passed to registerViewForInteraction. That method binds the ad to it and, for
 * video ads whose media view was already requested, binds the media view too. createAdList wraps a
 * batch of loaded ads, optionally picking them by index.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.JalvoRixConstant;
import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAd implements JalvoRixNativeAdvanced {
    private static final String TAG = "a";

    private Context context;
    private NativeUnifiedADData nativeAdData;

    /**
     * The media view and its VideoOption are created together by the first getMediaView call and
     * reused afterwards. registerViewForInteraction binds video only when they exist.
     */
    private MediaView mediaView;
    private NativeAdContainer adContainer;
    private VideoOption videoOption;
    private boolean adBound = false;
    /**
     * Index of this ad within the loaded batch, as assigned by createAdList and returned from
     * getId.
     */
    private int adId;

    public GdtNativeAd(@NonNull Context context,
            @NonNull NativeUnifiedADData unifiedADData, int adId) {
        this.nativeAdData = unifiedADData;
        this.adId = adId;
        this.context = context;
    }

    @Override
    public String getTitle() {
        return nativeAdData.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAdData.getDesc();
    }

    /**
     * Any Exception or Error from the GDT call is printed and turned into an empty string, so this
     * lookup does not throw.
     */
    @Override
    public String getIconUrl() {
        try {
            return nativeAdData.getIconUrl();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }

        return "";
    }

    /**
     * Prefers the ad's image list. When that list is null or empty and a single image URL exists,
     * the result holds just that URL. The catch branches apply the same fallback after printing
     * the failure.
     */
    @Override
    public List<String> getImageList() {
        List<String> urls = null;
        try {
            urls = nativeAdData.getImgList();
            if (urls == null) {
                urls = new ArrayList<>();
            }
            if (urls.isEmpty() && !TextUtils.isEmpty(nativeAdData.getImgUrl())) {
                urls.add(nativeAdData.getImgUrl());
            }
            return urls;
        } catch (Exception e) {
            e.printStackTrace();
            if (urls == null) {
                urls = new ArrayList<>();
            }
            if (urls.isEmpty() && !TextUtils.isEmpty(nativeAdData.getImgUrl())) {
                urls.add(nativeAdData.getImgUrl());
            }
            return urls;
        } catch (Error error) {
            error.printStackTrace();
            if (urls == null) {
                urls = new ArrayList<>();
            }
            if (urls.isEmpty() && !TextUtils.isEmpty(nativeAdData.getImgUrl())) {
                urls.add(nativeAdData.getImgUrl());
            }
            return urls;
        }
    }

    @Override
    public int getId() {
        return adId;
    }

    @Override
    public int getInteractionType() {
        if (nativeAdData.isAppAd()) {
            return JalvoRixConstant.INTERACTION_TYPE_DOWNLOAD;
        }
        return JalvoRixConstant.INTERACTION_TYPE_BROWSER;
    }

    /**
     * Traced mapping: GDT pattern 1 or 4 gives mode 1, 3 gives 2, 2 gives 3, and any other pattern
     * gives 0. Mode 3 is the value registerViewForInteraction checks before binding the media
     * view.
     */
    @Override
    public int getImageMode() {
        // maps the GDT ad pattern type to the SDK's image mode
        if (nativeAdData.getAdPatternType() == 1) {
            return 1;
        }

        else if (nativeAdData.getAdPatternType() == 3) {
            return 2;
        }

        else if (nativeAdData.getAdPatternType() == 4) {
            return 1;
        }

        else if (nativeAdData.getAdPatternType() == 2) {
            return 3;
        }
        return 0;
    }

    @Override
    public void resume() {
        nativeAdData.resume();
    }

    @Override
    public void destroy() {
        nativeAdData.destroy();
    }

    /**
     * The container is created lazily and reused, so every call returns the same
     * NativeAdContainer. registerViewForInteraction requires it to be the first child of the
     * container it receives.
     */
    @Override
    public ViewGroup getOriginalView() {
        if (adContainer == null) {
            adContainer = new NativeAdContainer(context);
        }
        return adContainer;
    }

    /**
     * The muted flag matters only on the first call, which builds both the VideoOption and the
     * MediaView. Later calls return the existing view unchanged.
     */
    @Override
    public View getMediaView(boolean muted) {
        if (mediaView == null) {
            VideoOption.Builder builder = new VideoOption.Builder();
            //设置自动播放的模式
            builder.setAutoPlayPolicy(0);
            //设置加载时是否静音
            builder.setAutoPlayMuted(muted);
            //设置详情页时是否静音
            builder.setDetailPageMuted(muted);
            videoOption = builder.build();
            mediaView = new MediaView(context);
        }
        return mediaView;
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @Nullable View clickView,
            final ZCNativeInteractionAdvancedListener listener) {
        // Only child index 0 is checked. An empty container, or a first child that is not a
        // NativeAdContainer, reports error code 0 to the listener and returns without binding.
        View originalView = container.getChildAt(0);
        if (originalView == null) {
            if (listener != null) {
                listener.onADError(0, "container需要调用addView()");
            }
            return;
        } else if (!(originalView instanceof NativeAdContainer)) {
            if (listener != null) {
                listener.onADError(0, "OriginalView实例化错误");
            }
            return;
        }

        List<View> clickViews = new ArrayList<>();
        clickViews.add(clickView);
        nativeAdData.bindAdToView(container.getContext(),
                (NativeAdContainer) originalView, null, clickViews);
        // Events are relayed with this wrapper as the ad argument, not the GDT data object. Errors
        // are also logged with the GDT code and message before they reach the listener.
        nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (listener != null) {
                    listener.onAdShow(GdtNativeAd.this);
                }
            }

            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onAdClicked(GdtNativeAd.this);
                }
            }

            @Override
            public void onADError(AdError error) {
                ZCLogger.e(TAG,
                        "onADError error code :" + error.getErrorCode() + "  error msg: " + error
                                .getErrorMsg());
                if (listener != null) {
                    listener.onADError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADStatusChanged() {
            }
        });

        /**
         * 绑定视频，只有视频广告才需要设置该监听，大图广告无效
         */
        if (mediaView != null && getImageMode() == 3) {
            // All media callbacks are empty, so video progress is not reported to the SDK
            // listener.
            nativeAdData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError(AdError error) {
                }

                @Override
                public void onVideoLoaded(int duration) {
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }
    }

    /**
     * Returns null for a null or empty input list. Without types, every loaded ad is wrapped with
     * its list position as its id. With types, each entry is parsed as an index into list, up to
     * maySize entries; for example, types ["2","0"] with maySize 1 yields one ad wrapping
     * list.get(2) with id 2.
     */
    public static List<JalvoRixNativeAdvanced> createAdList(Context context,
            List<NativeUnifiedADData> list, List<String> types, int maySize) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<JalvoRixNativeAdvanced> extraList = new ArrayList<>();
        // A non-numeric type or an out-of-range index stops the loop. The exception is printed,
        // and the ads built so far are still returned.
        try {
            if (!CollectionUtils.isEmpty(types)) {
                // only the ads at the given indices
                for (int i = 0; i < types.size() && i < maySize; i++) {
                    int type = Integer.parseInt(types.get(i));
                    JalvoRixNativeAdvanced nativeAdvanced = new GdtNativeAd(
                            context, list.get(type), type);
                    extraList.add(nativeAdvanced);
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    GdtNativeAd adInfo = new GdtNativeAd(context, list.get(i),
                            i);
                    extraList.add(adInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return extraList;
    }

    @Override
    public String getSource() {
        return "GDT";
    }
}
