package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.game.xzjh.mi.R;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The application Robolectric builds from the manifest; the first test asserts that it is
     * MyApplication.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Resolves the real launcher intent, asserts that it targets CheckPrivacy, and drives that
     * activity through create, start and resume.
     */
    private static Activity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(CheckPrivacy.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(CheckPrivacy.class, launcher).setup().get();
    }

    /**
     * Takes the next intent the activity started and asserts its target. The shadow removes each
     * intent it returns, so back-to-back calls see successive starts. With none pending, intent is
     * null and getComponent throws.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Confirms on a fresh PrivacyView, which stores consent; the view is returned so callers can
     * check what it started.
     */
    private static PrivacyView agree() {
        PrivacyView view = Robolectric.buildActivity(PrivacyView.class).setup().get();
        view.findViewById(R.id.confirmbtn).performClick();
        return view;
    }

    /**
     * Without consent, the launch goes to PrivacyView and closes itself. After agree(), a second
     * launch finds the stored consent and goes to the splash instead.
     */
    @Test
    public void launchRoutesToPrivacyViewThenToSplashOnceAgreed() {
        assertTrue(app() instanceof MyApplication);
        Activity first = launch();
        next(first, PrivacyView.class);
        assertTrue(first.isFinishing());
        agree();
        Activity second = launch();
        next(second, SplashActivity.class);
        assertTrue(second.isFinishing());
    }

    /**
     * Cancel only finishes the activity: nothing is started and isAgreeXieyi stays false. Agree
     * writes PrivacyKey true into the "data" preferences and opens AppActivity directly, without
     * the splash.
     */
    @Test
    public void consentScreenAgreeStoresConsentAndOpensGame() {
        Activity declined = Robolectric.buildActivity(PrivacyView.class).setup().get();
        declined.findViewById(R.id.cancelbtn).performClick();
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(declined).getNextStartedActivity());
        assertFalse(ApplicationManager.isAgreeXieyi(declined));

        PrivacyView agreed = agree();
        next(agreed, AppActivity.class);
        assertTrue(agreed.isFinishing());
        assertTrue(app().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean(PrivacyView.PrivacyKey, false));
        assertTrue(ApplicationManager.isAgreeXieyi(agreed));
    }

    /**
     * Each link button starts WebViewActivity with a "url" extra. The user-agreement intent is
     * replayed to check what gets loaded, and the WebView is the content frame's first child
     * because setContentView put it there.
     */
    @Test
    public void linkButtonsShowThePagesInWebView() {
        PrivacyView view = Robolectric.buildActivity(PrivacyView.class).setup().get();
        view.findViewById(R.id.xieyibtn).performClick();
        Intent user = next(view, WebViewActivity.class);
        view.findViewById(R.id.yinsibtn).performClick();
        assertEquals("http://cdn.example/web/privacy.html", next(view, WebViewActivity.class).getStringExtra("url"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, user).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        assertEquals("http://cdn.example/web/user.html", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    /**
     * The delayed Runnable has not run yet, so the splash is not finishing until the clock moves
     * by SPLASH_MILLIS.
     */
    @Test
    public void splashOpensGameAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_MILLIS));
        next(splash, AppActivity.class);
        assertTrue(splash.isFinishing());
    }

    /**
     * Building AppActivity registers it with ApplicationManager. getConfig then sends a script
     * line that carries the config as JSON between single quotes, and exitActivity finishes that
     * same activity.
     */
    @Test
    public void gameScreenRegistersWithApplicationManagerAndSendsConfig() throws Exception {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        ApplicationManager.getConfig();
        // Runs any work posted to the main looper so the config line has been logged before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        String line = lines.get(lines.size() - 1).msg;
        assertTrue(line, line.startsWith("nativeMgrInitGameConfigCallback('") && line.endsWith("');"));
        // The JSON lies between the first quote, just after the opening parenthesis, and the last
        // quote, just before ");". Quotes inside the JSON do not move either bound.
        JSONObject config = new JSONObject(line.substring(line.indexOf('\'') + 1, line.lastIndexOf('\'')));
        assertEquals("4.7.7.5", config.getString("app_version"));
        assertEquals("quick_xiaomi", config.getString("channel"));
        assertEquals("http://localhost:8080/", config.getString("url_host"));
        assertEquals("xzjh_mi_", config.getString("device_login_pre"));
        // Device id and IMEI both come back as empty strings in this environment.
        assertEquals("", config.getString("device_id"));
        assertEquals("", config.getString("imei_number"));

        ApplicationManager.exitActivity();
        assertTrue(game.isFinishing());
    }
}
