/*
 * The splash screen, which CheckPrivacy opens once consent is stored. It fills the window with the
 * splash drawable stretched to the screen, then posts one delayed hand-off to AppActivity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.game.xzjh.mi.R;

/**
 * Shows the splash image for a moment, then opens AppActivity and finishes, so Back does not
 * return here.
 */
public class SplashActivity extends Activity {
    /**
     * Public so tests can advance the main looper's clock by exactly this much to fire the
     * hand-off.
     */
    public static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setImageResource(R.drawable.splash);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(splash);
        // A Handler on the main looper runs the Runnable on the UI thread, where startActivity and
        // finish belong.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, AppActivity.class));
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
