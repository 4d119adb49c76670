/*
 * Stand-in for the GDT ad network's native ad data (com.qq.e.ads.nativ.NativeADDataRef): the ad's text
 * and images; the host reports its exposure and clicks to it.
 */
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

public interface NativeADDataRef {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    boolean isAPP();

    int getAdPatternType();

    void onExposured(View view);

    void onClicked(View view);
}
