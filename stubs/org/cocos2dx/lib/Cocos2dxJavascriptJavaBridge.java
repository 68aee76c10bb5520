// Stand-in for the game engine's script bridge (org.cocos2dx.lib), which can't be had here.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    /**
     * There is no script engine here: the script line goes to the log under TAG.
     */
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
