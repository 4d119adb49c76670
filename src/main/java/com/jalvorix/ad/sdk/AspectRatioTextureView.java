package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

/**
 * A TextureView that sizes itself to the video's aspect ratio within its measure specs. It swaps
 * the specs when rotated by 90 or 270 degrees.
 */
public class AspectRatioTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;

    public AspectRatioTextureView(Context context) {
        super(context);
    }

    /**
     * 设置视频宽高
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        // The size is stored when either dimension changes. Example: going from 1280x720 to
        // 1280x960 measures again with the new ratio.
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    /** 设置旋转角度 */
    @Override
    public void setRotation(float rotation) {
        // A rotation change can swap the specs in onMeasure, so a new layout is requested.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        float rotation = getRotation();
        int tmpSpec;
        // The specs are swapped so the ratio is fitted against the rotated box.
        if (rotation == 90.0F || rotation == 270.0F) {
            tmpSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tmpSpec;
        }

        // Before the video size is known, the sizes are 0 and getDefaultSize falls back to the
        // spec sizes.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Both video dimensions must be positive, which also keeps the divisions below from
        // dividing by zero.
        if (videoWidth > 0 && videoHeight > 0) {
            // When both specs are exact, the video is fitted inside the box, and the ratios are
            // compared by cross multiplication. Example: 1280x720 in 1080x1920 gives 1280*1920 >
            // 720*1080, so the width is 1080 and the height is 1080*720/1280 = 607, since integer
            // division truncates.
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

            // 如果宽高固定的情况
            if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // the size In proportion
                // 视频的宽 * 容器的高 < 视频的高 * 容器的宽
                if (videoWidth * heightSpecSize < videoHeight * widthSpecSize) {
                    // 按容器的高和视频比例计算宽
                    width = heightSpecSize * videoWidth / videoHeight;
                    // 高与容器高一样
                    height = heightSpecSize;
                    // 视频的宽 * 容器的高 > 视频的高 * 容器的宽
                } else if (videoWidth * heightSpecSize > videoHeight * widthSpecSize) {
                    // 宽与容器的宽一样
                    width = widthSpecSize;
                    // 按容器的宽和视频比例计算高
                    height = widthSpecSize * videoHeight / videoWidth;
                } else {
                    // 如果容器宽高比和视频的宽高比一致，不做处理
                    width = widthSpecSize;
                    height = heightSpecSize;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize;
                // Example: an exact width of 1080 with a 1280x720 video gives a height of 607. An
                // AT_MOST height cap then shrinks both dimensions.
                height = width * videoHeight / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize;
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = videoWidth;
                height = videoHeight;
                // Both AT_MOST caps may apply in turn: first the height is limited, then the
                // width, each keeping the ratio.
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // too tall, decrease both width and height
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // too wide, decrease both width and height
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        }
        // 入口宽高自适应
        setMeasuredDimension(width, height);
    }
}
