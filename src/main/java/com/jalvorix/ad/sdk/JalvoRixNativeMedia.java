package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.third.NativeMediaHandlerFactory;

/**
 * 原生视频广告: 有容器时在容器内播放, 无容器时全屏播放
 */
public class JalvoRixNativeMedia extends JalvoRixAdLoader<JalvoRixNativeMediaListener> {

    public JalvoRixNativeMedia(ViewGroup adContainer, AdConfiguration adConfiguration) {
        super(adContainer, adConfiguration, new NativeMediaHandlerFactory());
    }

    public JalvoRixNativeMedia(Context context, AdConfiguration adConfiguration) {
        super(context, adConfiguration, new NativeMediaHandlerFactory());
    }

    public void notifyWiNaRewardVideoLoad(JalvoRixNativeMediaController controller) {
        for (JalvoRixNativeMediaListener listener : adListeners) {
            listener.onADLoad(controller);
        }
    }

    public void notifyVideoStart() {
        for (JalvoRixNativeMediaListener listener : adListeners) {
            listener.onVideoStart();
        }
    }

    /** 视频播放到结尾 */
    public void notifyVideoPause() {
        for (JalvoRixNativeMediaListener listener : adListeners) {
            listener.onVideoEnd();
        }
    }

    /** 用户点击了下载或详情 */
    public void notifyVideoComplete() {
        for (JalvoRixNativeMediaListener listener : adListeners) {
            listener.onDownloadClick();
        }
    }

    /** 播放中的错误, 不再换渠道 */
    public void notifyFailed(int errorCode, String errorMessage) {
        for (JalvoRixNativeMediaListener listener : adListeners) {
            listener.onFailed(errorCode, errorMessage);
        }
    }
}
