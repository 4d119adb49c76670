/*
 * Stand-in for the ads the GDT ad network's native loaders answer with (NativeADDataRef and
 * NativeUnifiedADData): built from the app and placement ids and the ad's place in the answer, with its
 * images on the SDK server's stand-in. The ads take the creative kinds in turn: big image, video, three
 * images, small image. Exposure and clicks reported by the host are logged; a bound unified ad is
 * exposed once the host has set its listener, and a click on a click view calls onADClicked; a bound
 * video puts a plain view into its MediaView and starts.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntFunction;

class LoadedAd implements NativeADDataRef, NativeUnifiedADData {

    private static final int PATTERN_THREE_IMAGES = 3;

    private final String name;
    private final String imageUrl;
    private final int patternType;
    private NativeADEventListener listener;

    LoadedAd(String appId, String posId, int index) {
        name = appId + " " + posId + " #" + (index + 1);
        imageUrl = "http://sspapi.example/files/ad.png?gdt=" + posId + "-" + index;
        patternType = 1 + index % 4;
    }

    /** Answers a load on the main thread: "no ad" for an empty app or placement id, else count ads made by make. */
    static <T> void answer(String appId, String posId, int count, Consumer<AdError> noAd, IntFunction<T> make,
                           Consumer<List<T>> loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                noAd.accept(new AdError(5004, "no ad for app " + appId + " placement " + posId));
                return;
            }
            List<T> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(make.apply(i));
            }
            loaded.accept(ads);
        });
    }

    @Override
    public String getTitle() {
        return "GDT native " + name;
    }

    @Override
    public String getDesc() {
        return "An ad of " + name;
    }

    @Override
    public String getIconUrl() {
        return imageUrl + "-icon";
    }

    @Override
    public String getImgUrl() {
        return imageUrl;
    }

    @Override
    public List<String> getImgList() {
        return patternType == PATTERN_THREE_IMAGES
                ? Arrays.asList(imageUrl + "-1", imageUrl + "-2", imageUrl + "-3") : new ArrayList<>();
    }

    @Override
    public boolean isAPP() {
        return false;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public int getAdPatternType() {
        return patternType;
    }

    @Override
    public long getDownloadCount() {
        return 0;
    }

    @Override
    public int getAppScore() {
        return 0;
    }

    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public void onExposured(View view) {
        Log.i("GDT", "exposure of " + name);
    }

    @Override
    public void onClicked(View view) {
        Log.i("GDT", "click on " + name);
    }

    @Override
    public void resume() {
        Log.i("GDT", "resume " + name);
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                });
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
        TextView video = new TextView(mediaView.getContext());
        video.setText("GDT video " + name);
        video.setTextColor(Color.WHITE);
        video.setBackgroundColor(Color.rgb(69, 90, 100));
        mediaView.removeAllViews();
        mediaView.addView(video);
        mediaListener.onVideoInit();
        mediaListener.onVideoReady();
        mediaListener.onVideoStart();
    }
}
