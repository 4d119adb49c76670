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
}
