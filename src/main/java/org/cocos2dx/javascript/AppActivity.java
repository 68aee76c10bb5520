/*
 * The game's main screen: on create it hands itself to ApplicationManager, and initQuickComplete
 * tells the scripts, with state 0, that the channel SDK init succeeded.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationManager.initWithActivity(this);
    }

    /**
     * Called by QuickInstance when the channel SDK's init succeeds.
     */
    public void initQuickComplete() {
        QuickInstance.callBackJavascript("QuickSDKHandler.doInitCallback({state:0})");
    }
}
