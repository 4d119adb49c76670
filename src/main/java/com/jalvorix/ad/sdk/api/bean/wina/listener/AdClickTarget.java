/*
 * Callback that receives a click's touch coordinates and time as an AdClickInfo.
 */
package com.jalvorix.ad.sdk.api.bean.wina.listener;

import com.jalvorix.ad.sdk.api.bean.wina.AdClickInfo;

public interface AdClickTarget {
    void onClickInfo(AdClickInfo info);
}
