/*
 * An image of a native ad: its URL, width, height and whether it can be used.
 */
package com.jalvorix.ad.sdk;

/**
 * 原生广告的图片
 */
public interface JalvoRixImage {

    String getImageUrl();

    int getWidth();

    int getHeight();

    boolean isValid();
}
