/*
 * Holds the activity in a static field and gives the native side of the game static helpers:
 * reading the stored consent flag, opening pages in WebViewActivity, reading manifest metadata and
 * the version name, and running the SDK setup calls. initWithActivity must run before any helper
 * that uses mActivity. getConfig gathers the version and metadata into JSON and passes it to the
 * JavaScript side on the GL thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.gamexiaomi.Sdk;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationManager {
    private static MyApplication mApp = null;
    private static AppActivity mActivity = null;

    public static void initWithApplication(MyApplication app){
        mApp = app;
    }

    public static void initWithActivity(AppActivity activity){
        mActivity = activity;
    }

    /**
     * Reads the same "data" preferences file and key that PrivacyView's confirm button writes, so
     * it returns false until the user has agreed.
     */
    public static boolean isAgreeXieyi(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getBoolean(PrivacyView.PrivacyKey, false);
    }

    public static void OpenUrl(Activity activity, String url){
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Looks the key up in the application's manifest meta-data. A missing key leaves the result as
     * the empty string, and a non-string value such as an integer is turned into its text form.
     */
    public static String getMetaData(String key){
        String value = "";
        try {
            Object obj = mActivity.getPackageManager().getApplicationInfo(
                    mActivity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key);
            if (obj != null) {
                value = obj.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getVersionName(){
        String value = "";
        try {
            value = mActivity.getPackageManager().getPackageInfo(
                    mActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getUUID(){
        return "";
    }

    public static void getConfig(){
        final JSONObject js = new JSONObject();
        try {
            js.putOpt("app_version", getVersionName());
            js.putOpt("device_login_pre", getMetaData("DEVICE_LOGIN_PRE"));
            js.putOpt("channel", getMetaData("APP_CHANNEL"));
            js.putOpt("url_host", getMetaData("URL_HOST"));
            js.putOpt("device_id", getUUID());
            js.putOpt("imei_number", getUUID());
            // putOpt skips null values, so a null version name leaves its key out of the JSON. The
            // script runs through runOnGLThread, with the JSON placed inside single quotes as the
            // argument of nativeMgrInitGameConfigCallback.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("nativeMgrInitGameConfigCallback('"+js+"');");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void InitQuickSDK()
    {
        QuickInstance.initSDK(mActivity);
        Sdk.getInstance().onCreate(mActivity);
        QuickInstance.doInit();
    }

    public static void exitActivity(){
        mActivity.finish();
    }

}
