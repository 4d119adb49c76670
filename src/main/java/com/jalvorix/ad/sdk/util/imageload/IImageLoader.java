/*
 * Contract for loading images by URL: displayImage puts the result into an ImageView, and
 * loadImage hands the Bitmap, or a failure, to a listener.
 */
package com.jalvorix.ad.sdk.util.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public interface IImageLoader {

    void displayImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, String url, ImageLoadListener listener);

    interface ImageLoadListener {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFailed();
    }
}
