/*
 * Feed callback that hands over the loaded native ads as one list, or reports failure through
 * onFailed.
 */
package com.jalvorix.ad.sdk;

import java.util.List;

/**
 * 原生信息流广告监听
 */
public interface JalvoRixFeedListener extends AdListener {

    void onFeedLoad(List<JalvoRixNative> list);
}
