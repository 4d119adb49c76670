/*
 * Contract for one native feed ad. It gives the host the title, description, icon and image list
 * to lay out, plus an optional media view and a listener for download progress. The host then
 * registers its views so that shows and clicks are tracked and reported through
 * JalvoRixNativeInteractionListener.
 */
package com.jalvorix.ad.sdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 原生信息流广告: 图片模式见 JalvoRixConstant.IMAGE_MODE_*, 交互类型见 INTERACTION_TYPE_*
 */
public interface JalvoRixNative {

    String getTitle();

    String getDescription();

    JalvoRixImage getIcon();

    List<JalvoRixImage> getImageList();

    View getMediaView(boolean autoPlay);

    int getId();

    int getInteractionType();

    int getImageMode();

    String getSource();

    void setDownloadListener(JalvoRixDownloadListener listener);

    /** 注册展示与点击, 整个容器可点击 */
    void registerViewForInteraction(ViewGroup container, JalvoRixNativeInteractionListener listener);

    /**
     * Same as the overload above, except that clicks come only from clickableViews instead of from
     * the whole container.
     */
    void registerViewForInteraction(ViewGroup container, List<View> clickableViews,
                                    JalvoRixNativeInteractionListener listener);
}
