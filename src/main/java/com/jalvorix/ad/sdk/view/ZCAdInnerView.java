package com.jalvorix.ad.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 横幅广告容器内保留的内部视图, 跨重新加载保存当前横幅的设置
 */
public class ZCAdInnerView extends FrameLayout {

    private String codeId;
    /** GDT 横幅为是否显示关闭按钮, 自有横幅为是否轮播 */
    private boolean swiper;
    /** 自动刷新间隔 (秒) */
    private int interval;
    /** 当前展示的自有广告 id, GDT 横幅为空 */
    private String adId;

    public ZCAdInnerView(Context context) {
        super(context);
    }

    public void applySettings(String codeId, boolean swiper, int interval, String adId) {
        this.codeId = codeId;
        this.swiper = swiper;
        this.interval = interval;
        this.adId = adId;
    }
}
