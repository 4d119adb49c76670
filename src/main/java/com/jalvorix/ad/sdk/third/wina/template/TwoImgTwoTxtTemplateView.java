/*
 * Shows a feed ad with a content image, title, description and a detail button, and for ads of
 * interaction type 2 turns that button into download controls. init sizes the layout, picks the
 * first button label, wires the button's clicks and registers this view with
 * DownloadCallbackManager. After that, the four download callbacks rewrite the label and the
 * downloading flag, but only for this ad's URL. The button's click handler reads both the label
 * and the flag to choose between the base click handling and a pause or continue broadcast. bindAd
 * reveals the container and text once loadContentImage calls onShown, and onRefresh unregisters
 * the listener.
 */
package com.jalvorix.ad.sdk.third.wina.template;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.api.bean.AdResponse;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.third.wina.AdFeedTemplateView;
import com.jalvorix.ad.sdk.util.DensityUtils;
import com.jalvorix.ad.sdk.util.ViewUtil;
import com.jalvorix.ad.sdk.util.download.DownLoadManager;
import com.jalvorix.ad.sdk.util.download.DownloadCallbackManager;

public class TwoImgTwoTxtTemplateView extends AdFeedTemplateView implements DownloadCallbackManager.OnDownloadListener {

    private TextView titleText, descText;
    private RelativeLayout imageLayout;
    private TextView detailButton;
    /**
     * True only between an onDownloading callback and the next pause, completion or error callback
     * for this ad's URL; the button uses it to choose between the pause and continue broadcasts.
     */
    private boolean downloading = false;

    public TwoImgTwoTxtTemplateView(Context context, WinaAdItem adItem, String templateRatio, AdConfiguration adConfiguration, int channelId, AdResponse adResponse) {
        super(context, adItem, templateRatio, adConfiguration, channelId, adResponse);
    }

    @Override
    protected void init() {
        View root = LayoutInflater.from(context).inflate(R.layout.zc_template_two_img_two_txt, this);
        contentImage = (ImageView) root.findViewById(R.id.iv_img);
        titleText = (TextView) root.findViewById(R.id.tv_title);
        descText = (TextView) root.findViewById(R.id.tv_desc);
        detailButton = (TextView) root.findViewById(R.id.tv_detail);
        imageLayout = (RelativeLayout) root.findViewById(R.id.rl_img_layout);
        adContainer = (LinearLayout) root.findViewById(R.id.ll_main_layout);
        iconView = (ImageView) root.findViewById(R.id.iv_ad_logo);
        logoView = (ImageView) root.findViewById(R.id.iv_ad_txt);
        double scale = getTemplateScale();
        int width = getTemplateWidth();
        // For example, width 1000 and scale 2.0 give height 500, a top padding of 18 px and an
        // image area of 260 px.
        int height = (int) (width / scale);
        // top padding and image area height are fractions of the template height
        adContainer.setPadding(DensityUtils.dp2px(context, 14.0F), (int) (height * 0.0374331550802139), DensityUtils.dp2px(context, 14.0F), 0);
        adContainer.getLayoutParams().width = width;
        adContainer.getLayoutParams().height = height;
        imageLayout.getLayoutParams().height = (int) (height * 0.5213903743315508);
        // This reads ad, so ad must already be set when init runs; type 2 gets the download label
        // and any other type gets the details label.
        detailButton.setText(ad.getInteractionType() == 2 ? "立即下载" : "查看详情");

        adContainer.setVisibility(GONE);
        adContainer.setOnClickListener(this);

        ViewUtil.bindView(adContainer, this);
        ViewUtil.bindView(detailButton, this);

        detailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base click handles ads that are not type 2 and the two labels that mean
                // start or install, which are set at init or by onDownloadException and
                // onDownloadComplete. Any other label is the pause or continue text set by
                // onDownloading or onDownloadPause, which means a download has been reported for
                // this URL.
                if (ad.getInteractionType() != 2 || TextUtils.equals(detailButton.getText().toString(), "立即安装")
                        || TextUtils.equals(detailButton.getText().toString(), "立即下载")) {
                    TwoImgTwoTxtTemplateView.super.onClick(v);
                } else {
                    // a download is under way: toggle between pause and continue
                    if (downloading) {
                        context.sendBroadcast(new Intent("action_zc_download_templete_pause"));
                    } else {
                        context.sendBroadcast(new Intent("action_zc_download_templete_continue"));
                    }
                }
            }
        });

        // Registered here and removed only in onRefresh; until then this view receives callbacks
        // for every download.
        DownloadCallbackManager.getInstance().addListener(this);

        // This check runs after the first label is set, so an already downloaded file replaces
        // that label with the install label and the first click goes to the base handler.
        if (ad.getInteractionType() == 2 && DownLoadManager.getInstance().isDownloaded(ad.getDownloadUrl())) {
            detailButton.setText("立即安装");
        }
    }

    @Override
    public void bindAd() {
        loadContentImage(new AdShowListener() {
            @Override
            public void onShown() {
                adContainer.setVisibility(VISIBLE);
                titleText.setText(ad.getTitle());
                descText.setText(ad.getDescription());
            }
        });
    }

    @Override
    public void onDownloadPause(String url) {
        // Callbacks for other download URLs are ignored. TextUtils.equals also matches when both
        // are null.
        if (TextUtils.equals(ad.getDownloadUrl(), url)) {
            // With the flag false, the next button click sends the continue broadcast.
            downloading = false;
            detailButton.setText("继续下载");
        }
    }

    @Override
    public void onDownloading(String url) {
        if (TextUtils.equals(ad.getDownloadUrl(), url)) {
            // With the flag true, the next button click sends the pause broadcast.
            downloading = true;
            detailButton.setText("暂停下载");
        }
    }

    @Override
    public void onDownloadComplete(String url) {
        if (TextUtils.equals(ad.getDownloadUrl(), url)) {
            // The install label sends the next button click to the base handler instead of a
            // broadcast.
            downloading = false;
            detailButton.setText("立即安装");
        }
    }

    @Override
    public void onDownloadException(String url) {
        if (TextUtils.equals(ad.getDownloadUrl(), url)) {
            // The label returns to the first download label, so the next click goes to the base
            // handler rather than sending a broadcast.
            downloading = false;
            detailButton.setText("立即下载");
        }
    }

    @Override
    public void onRefresh() {
        // This undoes the addListener call in init; bindAd and the view's display are left
        // unchanged.
        DownloadCallbackManager.getInstance().removeListener(this);
    }
}
