/*
 * Routes the launch without showing a layout. If the consent flag in the "data" preferences is
 * set, it starts SplashActivity, and otherwise it starts PrivacyView. It then finishes itself so
 * back navigation never returns to it.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class CheckPrivacy extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        if(sp.getBoolean(PrivacyView.PrivacyKey, false)){
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, PrivacyView.class);
            startActivity(intent);
        }
        finish();
    }
}
