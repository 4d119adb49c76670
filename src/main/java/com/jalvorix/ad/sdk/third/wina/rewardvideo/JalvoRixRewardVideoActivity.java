/*
 * Plays a reward video full-screen for the AdInfo passed in the intent, forwarding playback,
 * completion and failure to the JalvoRixRewardVideo held by ZCRewardVideoHost. onCreate wires the
 * player, its click tracking and the download listener, and copies AdInfo into a WinaAdItem used
 * for clicks and the landing page. Once the video ends, isNoHtmlVideoComplete stops pause and
 * resume from touching the player and lets back close the screen; before that, back is swallowed.
 * Download callbacks for the ad's own URL update the player's detail label and isLoading, which
 * onVideoClick reads to choose between handling a click and pausing or resuming the download by
 * broadcast.
 */
package com.jalvorix.ad.sdk.third.wina.rewardvideo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.wina.AdClickInfo;
import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.api.bean.wina.listener.AdClickTarget;
import com.jalvorix.ad.sdk.util.AdClickHandler;
import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ViewUtil;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.download.DownloadCallbackManager;
import com.jalvorix.ad.sdk.util.download.VideoCacheManager;

/**
 * Full-screen reward video player. It reads the AdInfo from the intent extra and the
 * JalvoRixRewardVideo from ZCRewardVideoHost.
 */
public class JalvoRixRewardVideoActivity extends Activity implements JalvoRixRewardVideoPlayer.OnVideoLisenter,
        DownloadCallbackManager.OnDownloadListener {

    private final static String TAG = "JalvoRixRewardVideoActivity";

    /**
     * Read from the intent extra in onCreate; null if the extra is missing.
     */
    private AdInfo adInfo;

    private JalvoRixRewardVideoPlayer mJalvoRixVideoPlayer;
    /**
     * 视频播放完成情况
     */
    private boolean isNoHtmlVideoComplete = false;


    /**
     * Filled from adInfo by assignAdItem and passed to AdClickHandler for clicks and for the
     * landing intent.
     */
    private WinaAdItem ad = new WinaAdItem();

    /**
     * Set by the ViewUtil.bindView callback; stays null until that callback fires and is passed as
     * is to handleClick.
     */
    private AdClickInfo reportModel;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ZCLogger.i(TAG, "onCreat()->savedInstanceState:" + savedInstanceState);
        // A non-null saved state means the activity is being recreated; it finishes instead of
        // replaying the ad.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        setContentView(R.layout.zc_activity_reward_video);

        mJalvoRixVideoPlayer = (JalvoRixRewardVideoPlayer) findViewById(R.id.nvp_video_player);
        adInfo = (AdInfo) getIntent().getSerializableExtra("key_intent_rewardvideo_advanced");

        JalvoRixRewardVideo rewardVideo = ZCRewardVideoHost.getInstance().getRewardVideo();
        // Without a host reward video or its configuration there is nothing to report to, so the
        // activity closes.
        if (rewardVideo != null && rewardVideo.getAdConfiguration() != null) {
            // Only RewardVideoAdConfiguration provides the muted setting read below; any other
            // configuration type fails with code 0 and closes.
            if (!(rewardVideo.getAdConfiguration() instanceof RewardVideoAdConfiguration)) {
                rewardVideo.notifyFailed(0, "please AdConfiguration replace of RewardVideoAdConfiguration");
                finish();
                return;
            }

            // assignAdItem runs only after these checks pass and reads adInfo without a null
            // check, so the intent extra must be present by this point.
            assignAdItem();

            RewardVideoAdConfiguration adConfiguration = (RewardVideoAdConfiguration) rewardVideo.getAdConfiguration();
            mJalvoRixVideoPlayer.setOnVideoLisenter(this);
            // Registered here and removed in onDestroy, which also runs when onCreate finishes
            // early.
            DownloadCallbackManager.getInstance().addListener(this);
            mJalvoRixVideoPlayer.bind(adInfo, adConfiguration.isVideoMuted());

            ViewUtil.bindView(mJalvoRixVideoPlayer, new AdClickTarget() {
                @Override
                public void onClickInfo(AdClickInfo model) {
                    reportModel = model;
                }
            });

        } else {
            finish();
        }
    }

    /**
     * Copies display and click fields from adInfo into ad; the landing URL is set to empty here,
     * while onVideoEnd passes adInfo's landing page URL to buildLandingIntent separately.
     */
    private void assignAdItem(){
        ad.setAdId(adInfo.getAdId());
        ad.setInteractionType(adInfo.getActionType());
        ad.setImageUrl(adInfo.getImageUrl());
        ad.setDownloadUrl(adInfo.getDownloadUrl());
        ad.setClickUrl(adInfo.getClickUrl());
        ad.setLandingUrl("");
        ad.setTitle(adInfo.getTitle());
        ad.setDescription(adInfo.getDescription());
        ad.setIconUrl(adInfo.getIconUrl());
        ad.setAppName(adInfo.getAppName());
        ad.setPackageName(adInfo.getPackageName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZCLogger.i(TAG, "onConfigurationChanged->" + newConfig.orientation);
        // Portrait calls the player's onAdExposed and landscape its onAdClosed; other orientations
        // do nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mJalvoRixVideoPlayer != null) {
                mJalvoRixVideoPlayer.onAdExposed();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mJalvoRixVideoPlayer != null) {
                mJalvoRixVideoPlayer.onAdClosed();
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores an entry so the saved bundle carries data; onCreate finishes whenever it receives
        // a saved bundle.
        outState.putString("text", "text");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZCLogger.i(TAG, "onDestroy");
        // The host is told the video closed on every destroy, including early finishes from
        // onCreate and after the landing page opens.
        ZCRewardVideoHost.getInstance().onVideoClosed();
        DownloadCallbackManager.getInstance().removeListener(this);
        if (mJalvoRixVideoPlayer != null) {
            mJalvoRixVideoPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After completion the player is left alone, so leaving and returning once the video has
        // ended does not restart playback.
        if (isNoHtmlVideoComplete) {
            return;
        }

        if (mJalvoRixVideoPlayer != null) {
            mJalvoRixVideoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNoHtmlVideoComplete) {
            return;
        }
        if (mJalvoRixVideoPlayer != null) {
            mJalvoRixVideoPlayer.play();
        }
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onVideoError(String errMsg) {
        ZCLogger.e(TAG, "onVideoError->errMsg:" + errMsg);
        // Failure is reported with code 0 before the screen closes.
        ZCRewardVideoHost.getInstance().reportFailed(this, adInfo, errMsg);
        finish();
    }

    @Override
    public void onVideoStart() {
        // A start clears completion, so back is blocked and pause and resume apply again.
        isNoHtmlVideoComplete = false;
        ZCRewardVideoHost.getInstance().reportExposed(this, adInfo);
    }

    @Override
    public void onVideoEnd() {
        // The video cache directory is trimmed on every end, even when adInfo is null.
        VideoCacheManager.trimCacheDir();
        if (adInfo != null) {
            // Set before the posted task so back and pause/resume change at once; without adInfo
            // it stays false and back remains blocked.
            isNoHtmlVideoComplete = true;
            // Reward and landing page are handled in a task posted to the UI thread, after this
            // callback returns.
            UIThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ZCRewardVideoHost.getInstance().reportVerified(JalvoRixRewardVideoActivity.this, adInfo);
                    // Without a landing page URL the activity stays open after the reward is
                    // verified, and back can then close it.
                    if (TextUtils.isEmpty(adInfo.getLandingPageUrl())) {
                        return;
                    }
                    // The landing intent combines adInfo's URLs, deep link and request id with ad,
                    // and the player screen closes once it is started.
                    startActivity(AdClickHandler.buildLandingIntent(JalvoRixRewardVideoActivity.this, adInfo.getLandingPageUrl(),
                            adInfo.getClickUrl(), adInfo.getDownloadUrl(),
                            adInfo.getDeepLink(), adInfo.getRequestId(), ad));
                    finish();
                }
            });

        }
    }

    @Override
    public void onVideoClick(int type) {
        if (adInfo == null || mJalvoRixVideoPlayer == null) {
            return;
        }

        // Any action type other than 2 goes straight to click handling; for type 2 that happens
        // only when the detail label equals one of the two texts set by onDownloadComplete and
        // onDownloadException, otherwise the click toggles the download.
        if (adInfo.getActionType() != 2 ||
                TextUtils.equals(mJalvoRixVideoPlayer.getDetailTxt(), "\u7acb\u5373\u5b89\u88c5") ||
                TextUtils.equals(mJalvoRixVideoPlayer.getDetailTxt(), "\u7acb\u5373\u4e0b\u8f7d")) {
            AdClickHandler.handleClick(this, ad, "", adInfo.getDeepLink(), adInfo.getRequestId(), reportModel, SdkConfig.CLICK_FROM_REWARD_VIDEO, mJalvoRixVideoPlayer);
            ZCRewardVideoHost.getInstance().onBarClicked();
        } else {
            // isLoading is true only after onDownloading, so a click while downloading broadcasts
            // pause and any other state broadcasts continue.
            if (isLoading) {
                sendBroadcast(new Intent("action_zc_download_templete_pause"));
            } else {
                sendBroadcast(new Intent("action_zc_download_templete_continue"));
            }


        }



    }

    @Override
    public void onMutedBtnClick() {
        AdApi.reportAction(this, SdkConfig.ACTION_VIDEO_MUTE, adInfo.getRequestId(), adInfo.getDownloadUrl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed until the video has completed; afterwards it falls through to the
            // default behaviour.
            if (isNoHtmlVideoComplete) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Tracks whether the ad's download is running, as last reported by the download callbacks
     * below.
     */
    private boolean isLoading;

    @Override
    public void onDownloadPause(String url) {
        // Callbacks for other URLs are ignored; only the ad's own download changes the label and
        // isLoading.
        if (TextUtils.equals(adInfo.getDownloadUrl(), url)) {
            if (mJalvoRixVideoPlayer !=  null) {
                isLoading = false;
                mJalvoRixVideoPlayer.setDetailTxt("\u7ee7\u7eed\u4e0b\u8f7d");
            }
        }
    }

    @Override
    public void onDownloading(String url) {
        if (TextUtils.equals(adInfo.getDownloadUrl(), url)) {
            if (mJalvoRixVideoPlayer !=  null) {
                isLoading = true;
                mJalvoRixVideoPlayer.setDetailTxt("\u6682\u505c\u4e0b\u8f7d");
            }
        }
    }

    @Override
    public void onDownloadComplete(String url) {
        if (TextUtils.equals(adInfo.getDownloadUrl(), url)) {
            if (mJalvoRixVideoPlayer != null) {
                isLoading = false;
                // This label is one of the two that onVideoClick treats as a click rather than a
                // download toggle.
                mJalvoRixVideoPlayer.setDetailTxt("\u7acb\u5373\u5b89\u88c5");
            }
        }
    }

    @Override
    public void onDownloadException(String url) {
        if (TextUtils.equals(adInfo.getDownloadUrl(), url)) {
            if (mJalvoRixVideoPlayer != null) {
                isLoading = false;
                // Like the completed state, this label makes the next click go to click handling.
                mJalvoRixVideoPlayer.setDetailTxt("\u7acb\u5373\u4e0b\u8f7d");
            }
        }
    }
}
