package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity: sets up the ads and shows the splash, asks for the agreement on a first start and
 * hands results to the game script.
 */
public class AppActivity extends Cocos2dxActivity {

    /** The WeChat AppSecret used by the login. */
    public static String sSecret = "YOUR_WECHAT_APP_SECRET";

    /** The running game activity, for the game script's static calls. */
    private static AppActivity sActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        WXUtils.registerApp(this);
        TDUtils.initSdk(this);
        ADUtils.initSdk(this);
        // the feed and the banner go to the bottom of a RelativeLayout over the game
        RelativeLayout adContainer = new RelativeLayout(this);
        mFrameLayout.addView(adContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ADUtils.initAdContainer(this, adContainer);
        ADUtils.initRewardVideoAd(this);
        ADUtils.initDataFlowAd(this);
        ADUtils.initBannerAd(this);
        final FrameLayout splash = new FrameLayout(this);
        mFrameLayout.addView(splash, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ADUtils.showSplash(this, splash, type -> mFrameLayout.removeView(splash));
        if (!SPUtils.isAgreemented(this)) {
            final WebDialog dialog = new WebDialog(this);
            dialog.setOnClickBottomListener(new WebDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    SPUtils.setAgreemented(AppActivity.this);
                    dialog.dismiss();
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                    finish();
                }
            }).show();
        }
    }

    /** The game's WeChat login; the result comes back through javaToCppWxLoginEnd. */
    public static void wxLogin() {
        WXUtils.sendAuthReq(WXUtils.createAPI(sActivity));
    }

    /** The game's WeChat share; the result comes back through javaToCppShareEnd. */
    public static void wxShare() {
        WXUtils.share(WXUtils.createAPI(sActivity), sActivity);
    }

    /** The game's reward video; its end comes back through javaToCppRewardVideoEnd (0 ended, 1 failed). */
    public static void showRewardVideo() {
        sActivity.runOnUiThread(() -> ADUtils.showRewardVideoAd(type -> runCppCode(() -> javaToCppRewardVideoEnd(type))));
    }

    /** Runs r on the engine's thread. */
    public static void runCppCode(Runnable r) {
        Cocos2dxHelper.runOnGLThread(r);
    }

    public static void javaToCppShareEnd(int errCode) {
        Cocos2dxJavascriptJavaBridge.evalString("javaToCppShareEnd(" + errCode + ")");
    }

    public static void javaToCppRewardVideoEnd(int type) {
        Cocos2dxJavascriptJavaBridge.evalString("javaToCppRewardVideoEnd(" + type + ")");
    }

    public static void javaToCppWxLoginEnd(String json) {
        Cocos2dxJavascriptJavaBridge.evalString("javaToCppWxLoginEnd(" + json + ")");
    }
}
