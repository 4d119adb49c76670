/*
 * Shows a template ad as a popup dialog. The constructor sets up a title-less, transparent,
 * wrap-content window that ignores outside touches, with an inner PopupView as its content.
 * Calling show() does not show the window; it refreshes the inner view, and the window appears
 * only when that view reports the ad shown or resizes its content, both of which call showDialog.
 * The inner view adds a close button and limits the content width to the screen width minus 50dp.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.util.DensityUtils;
import com.jalvorix.ad.sdk.util.ScreenUtils;

public class PopupDialog extends Dialog {

    public PopupDialog(Context context, int channelId, String codeId, AdResponse adResponse) {
        super(context);
        try {
            // The window feature is requested before setContentView, as Android requires.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setCanceledOnTouchOutside(false);
            popupView = new PopupView(context, channelId, codeId, adResponse);
            setContentView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the view to load instead of showing the window; onAdShown or resizeView shows it later.
     */
    @Override
    public void show() {
            popupView.onRefresh();
    }

    /**
     * Reaches Dialog.show directly, since show() is overridden here.
     */
    private void showDialog() {
        super.show();
    }

    public void setAdListener(BannerAdListener bannerAdListener) {
        popupView.setAdListener(bannerAdListener);
    }

    /**
     * Template view whose contentView, adItem and closeButton come from TemplateViewBase, and
     * which shows the outer dialog when its ad is ready.
     */
    private class PopupView extends TemplateViewBase<BannerAdListener> {

        public PopupView(Context context, int channelId, String codeId, AdResponse adResponse) {
            super(context, channelId, codeId, adResponse);

            closeButton = new ImageView(context);
            closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            closeButton.setImageResource(R.drawable.zc_ad_close);
            // A 28dp square anchored to the right; with no vertical gravity given, FrameLayout
            // places it at the top.
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                    DensityUtils.dp2px(context, 28),
                    DensityUtils.dp2px(context, 28));
            closeParams.gravity = Gravity.RIGHT;

            int padding = DensityUtils.dp2px(context, 3);

            closeButton.setPadding(padding, padding, padding, padding);

            addView(closeButton, closeParams);
            // Clicks are handled by the view's own onClick from its base class.
            closeButton.setOnClickListener(this);
        }

        /**
         * The isShowing check keeps a second show call off an already visible dialog.
         */
        @Override
        protected void onAdShown() {
            if (!PopupDialog.this.isShowing()) {
                try {
                    PopupDialog.this.showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void resizeView() {
            try {
                if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
                    if (adItem != null && adItem.getWidth() > 0 && adItem.getHeight() > 0) {
                        int width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 50);
                        int realWidth = adItem.getWidth();
                        int realHeight = adItem.getHeight();
                        int displayHeight = 0;
                        if (realWidth > width) {
                            displayHeight = Math.round(width / ((float) realWidth / realHeight));
                            realWidth = width;
                            realHeight = displayHeight;
                        }

                        contentView.getLayoutParams().width = realWidth;
                        contentView.getLayoutParams().height = realHeight;
                    }
                }

                if (!PopupDialog.this.isShowing()) {
                    PopupDialog.this.showDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.resizeView();
        }

        @Override
        public int getAdType() {
            // The fixed type value this view reports.
            return 3;
        }

    }

    /**
     * Assigned inside the constructor's try block.
     */
    private PopupView popupView;

}
