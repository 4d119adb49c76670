/*
 * Stand-in for the GDT ad network's native video callbacks (com.qq.e.ads.nativ.NativeADMediaListener).
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {

    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError error);

    void onVideoLoaded(int duration);

    void onVideoStop();

    void onVideoClicked();
}
