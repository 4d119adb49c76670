package com.jalvorix.ad.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 横幅广告容器内保留的内部视图
 */
public class ZCAdInnerView extends FrameLayout {

    public ZCAdInnerView(Context context) {
        super(context);
    }

    /** 横幅的设置 (广告位, 轮播或关闭按钮, 刷新间隔, 广告 id) 无处读取, 不保存 */
    public void applySettings(String codeId, boolean swiper, int interval, String adId) {
    }
}
