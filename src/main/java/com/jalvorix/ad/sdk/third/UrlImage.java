/*
 * Wraps a bare image URL as a JalvoRixImage whose size is unknown. The static helpers turn one
 * URL, or a list of URLs, into such images.
 */
package com.jalvorix.ad.sdk.third;

import android.text.TextUtils;

import com.jalvorix.ad.sdk.JalvoRixImage;

import java.util.ArrayList;
import java.util.List;

public class UrlImage implements JalvoRixImage {
    private String url;

    public UrlImage(String url) {
        this.url = url;
    }

    @Override
    public String getImageUrl() {
        return url;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    /**
     * An image is valid only when its URL is non-null and non-empty.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    public static JalvoRixImage fromUrl(final String url) {
        if (url == null) {
            return null;
        } else {
            return new UrlImage(url);
        }
    }

    public static List<JalvoRixImage> fromUrls(final List<String> urls) {
        // Null or empty input yields null rather than an empty list, while null entries inside a
        // non-empty list still become UrlImage objects.
        if (urls == null || urls.isEmpty()) {
            return null;
        } else {
            List<JalvoRixImage> list = new ArrayList<>();
            for (String url : urls) {
                list.add(new UrlImage(url));
            }
            return list;
        }
    }
}
