/*
 * Landing Activity that fills the screen with a RewardVideoView and binds the AdInfo passed in the
 * launching intent.
 */
package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;
import com.jalvorix.ad.sdk.third.wina.RewardVideoView;

/**
 * 全屏视频播放结束后的落地页
 */
public class JalvoRixMediaGroundActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RewardVideoView rewardVideoView = new RewardVideoView(this);
        setContentView(rewardVideoView);
        // The caller must put a Serializable AdInfo under "zc_web_video_entity". If that extra is
        // missing, null is passed on to setRewardVideo.
        rewardVideoView.setRewardVideo((AdInfo) getIntent().getSerializableExtra("zc_web_video_entity"));
    }
}
