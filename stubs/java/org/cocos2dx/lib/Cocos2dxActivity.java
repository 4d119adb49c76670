/*
 * Stand-in for the Cocos engine's activity (org.cocos2dx.lib). The engine, its GL surface and its
 * script runtime are not rebuilt: the game's screen is a plain view, and work posted to the "GL
 * thread" runs on the main thread (Cocos2dxHelper).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity {

    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        TextView game = new TextView(this);
        game.setText("Tank game");
        game.setTextColor(Color.WHITE);
        game.setBackgroundColor(Color.rgb(20, 60, 20));
        game.setGravity(Gravity.CENTER);
        mFrameLayout.addView(game, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
    }
}
