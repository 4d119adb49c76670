/*
 * Plays a reward-video ad full screen. onCreate reads the AdInfo from the launching intent, checks
 * the host's native media configuration, picks an orientation and binds the ad to the player view.
 * The player then calls back through OnVideoLisenter. Those callbacks forward events to
 * ZCMediaHost and decide whether to close, open a landing page, launch an installed app or start
 * the download service. The lifecycle methods and the player callbacks share the videoEnded flag:
 * once playback has ended, onPause and onResume stop touching the player.
 */
package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;
import com.jalvorix.ad.sdk.service.JalvoRixRewardVideoDownloadService;
import com.jalvorix.ad.sdk.util.AdClickHandler;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class JalvoRixNativeMediaActivity extends Activity implements JalvoRixVideoPlayer.OnVideoLisenter {

    private static final String TAG = JalvoRixNativeMediaActivity.class.getSimpleName();
    private JalvoRixVideoPlayer mJalvoRixVideoPlayer;
    private AdInfo rewardVideo;
    /**
     * Set true in onVideoEnd and reset in onVideoStart; while it is true, onPause and onResume
     * leave the player alone.
     */
    private boolean videoEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ZCLogger.i(TAG, "onCreat()->savedInstanceState:" + savedInstanceState);

        // 被系统重建时直接退出
        if (savedInstanceState != null) {
            // A recreated instance finishes before the layout is inflated, so the player field
            // stays null and onDestroy skips release.
            finish();
            return;
        }

        setContentView(R.layout.zc_activity_native_media);
        mJalvoRixVideoPlayer = (JalvoRixVideoPlayer) findViewById(R.id.nvp_video_player);

        // The same "key_data_rewardVideo" key is used when onVideoClick hands the ad to the
        // download service.
        rewardVideo = (AdInfo) getIntent().getSerializableExtra("key_data_rewardVideo");

        JalvoRixNativeMedia jalvoRixNativeMedia = ZCMediaHost.getInstance().getNativeMedia();
        // With no host media or no configuration, the activity closes without notifying anyone; a
        // configuration of the wrong type is reported through notifyFailed with code 0 before
        // closing.
        if (jalvoRixNativeMedia == null || jalvoRixNativeMedia.getAdConfiguration() == null) {
            finish();
            return;
        }
        if (!(jalvoRixNativeMedia.getAdConfiguration() instanceof RewardVideoAdConfiguration)) {
            jalvoRixNativeMedia.notifyFailed(0, "please AdConfiguration replace of RewardVideoAdConfiguration");
            finish();
            return;
        }

        RewardVideoAdConfiguration rewardVideoAdConfiguration = (RewardVideoAdConfiguration) jalvoRixNativeMedia.getAdConfiguration();

        // Precedence: auto-switch follows the sensor; otherwise a configured orientation above 0
        // goes through setOrientation; otherwise the video's shape decides, e.g. 720x1280 gives
        // portrait, while 1280x720 or a square video gives landscape.
        if (rewardVideoAdConfiguration.isAutoSwitchScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            int orientation = rewardVideoAdConfiguration.getVideoOrientation();
            if (orientation > 0) {
                setOrientation(orientation);
            } else {
                // 视频宽小于高，则设置视频的为竖屏，默认横屏
                if (rewardVideo.getVideoWidth() < rewardVideo.getVideoHeight()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }

        mJalvoRixVideoPlayer.setOnVideoLisenter(JalvoRixNativeMediaActivity.this);
        // The configured mute flag is passed to the player; from here the player drives the
        // activity through the callbacks below.
        mJalvoRixVideoPlayer.bindAd(rewardVideo, rewardVideoAdConfiguration.isVideoMuted());
    }

    /**
     * 1: 横屏, 2: 竖屏
     */
    private void setOrientation(int orientation) {
        // Values other than the two constants hit the default branch and leave the current
        // orientation unchanged.
        switch (orientation) {
            case JalvoRixConstant.VIDEO_ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case JalvoRixConstant.VIDEO_ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation; the player is not rebound here.
        ZCLogger.i(TAG, "onConfigurationChanged->" + newConfig.orientation);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("text", "text");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZCLogger.i(TAG, "onDestroy");
        // Progress is reported to the host on every destroy, including when onCreate finished
        // early; the player is released only if the layout was inflated.
        ZCMediaHost.getInstance().onVideoProgress(JalvoRixNativeMediaActivity.this, rewardVideo);
        if (mJalvoRixVideoPlayer != null) {
            mJalvoRixVideoPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once the video has ended, the player is neither paused nor resumed by the lifecycle.
        if (videoEnded) {
            return;
        }
        if (mJalvoRixVideoPlayer != null) {
            mJalvoRixVideoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoEnded) {
            return;
        }
        if (mJalvoRixVideoPlayer != null) {
            mJalvoRixVideoPlayer.resume();
        }
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onVideoError(String errMsg) {
        ZCLogger.e(TAG, "onVideoError->errMsg:" + errMsg);
        // The error text goes to the host before the activity closes.
        ZCMediaHost.getInstance().onVideoError(JalvoRixNativeMediaActivity.this, rewardVideo, errMsg);
        finish();
    }

    @Override
    public void onVideoStart() {
        // Clearing the flag lets a restarted playback follow pause and resume with the lifecycle
        // again.
        videoEnded = false;
        ZCMediaHost.getInstance().onVideoStart(JalvoRixNativeMediaActivity.this, rewardVideo);

    }

    @Override
    public void onVideoEnd() {
        if (rewardVideo != null) {
            videoEnded = true;

            // 延迟执行播放结束回调和落地页跳转
            UIThread.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZCMediaHost.getInstance().onVideoPause(JalvoRixNativeMediaActivity.this, rewardVideo);
                    if(!TextUtils.isEmpty(rewardVideo.getLandingPageUrl())){
                        // 如果存在落地页, 显示落地页
                        Intent intent = new Intent(JalvoRixNativeMediaActivity.this, JalvoRixMediaGroundActivity.class);
                        intent.putExtra("zc_web_video_entity", rewardVideo);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onVideoClick(int clickFrom) {
        if (rewardVideo == null) {
            return;
        }

        // Click source 1 opens the click URL through AdClickHandler, reports onVideoFinish and
        // keeps the activity open. Any other source launches the installed app, reports finish and
        // install start, then closes. If the app is not installed, it starts the download service
        // with the ad and a click flag and stays open.
        if (clickFrom == 1) {
            startActivity(AdClickHandler.buildIntent(this, rewardVideo.getClickUrl(), "", rewardVideo.getAdSource()));
            ZCMediaHost.getInstance().onVideoFinish(this, rewardVideo);
        } else {
            if (NetworkUtils.isInstalled(this, rewardVideo.getPackageName())) {
                NetworkUtils.launchApp(this, rewardVideo.getPackageName());
                ZCMediaHost.getInstance().onVideoFinish(this, rewardVideo);
                ZCMediaHost.getInstance().onInstallStart(this, rewardVideo);
                finish();
            } else {
                Intent downIntent = new Intent(this, JalvoRixRewardVideoDownloadService.class);
                downIntent.putExtra("key_data_rewardVideo", rewardVideo);
                downIntent.putExtra("key_zc_video_click", true);
                startService(downIntent);

            }
        }

    }

}
