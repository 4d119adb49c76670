/*
 * Stand-in for the Cocos engine's Java-to-script bridge (org.cocos2dx.lib): there is no script
 * engine, so each script the game would evaluate is logged and kept, in order, for a run to read.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    private static final List<String> evaluated = new ArrayList<>();

    public static synchronized int evalString(String script) {
        Log.i("Cocos2dxJsBridge", "game receives: " + script);
        evaluated.add(script);
        return 1;
    }

    /** What the game has received so far. */
    public static synchronized List<String> evaluated() {
        return new ArrayList<>(evaluated);
    }
}
