/*
 * Serializable record of one click: the coordinates where the touch went down and came up, and the
 * click time, filled in for click reporting.
 */
package com.jalvorix.ad.sdk.api.bean.wina;

import java.io.Serializable;

/**
 * 点击时的触点坐标与时间, 用于点击上报
 */
public class AdClickInfo implements Serializable {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public long clickTime;
}
