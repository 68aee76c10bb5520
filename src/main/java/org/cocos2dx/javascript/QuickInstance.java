/*
 * Connects a Cocos2d-x JavaScript game to a channel SDK. JS-facing static methods parse JSON
 * argument strings and pass the SDK calls to the Android UI thread. The SDK reports back through
 * notifier callbacks, which become QuickSDKHandler calls run on the GL thread. All state is static
 * and shared: the activity, the login mode set for each login, the channel read from manifest
 * metadata, and a flag that links a failed login to a re-init. initSDK must run before any other
 * method, because they all use the stored activity; doInit then starts the SDK and doLogin starts
 * a login.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;

import com.gamexiaomi.BaseCallBack;
import com.gamexiaomi.Extend;
import com.gamexiaomi.Payment;
import com.gamexiaomi.Platform;
import com.gamexiaomi.Sdk;
import com.gamexiaomi.User;
import com.gamexiaomi.entity.GameRoleInfo;
import com.gamexiaomi.entity.OrderInfo;
import com.gamexiaomi.entity.UserInfo;
import com.gamexiaomi.notifier.ExitNotifier;
import com.gamexiaomi.notifier.InitNotifier;
import com.gamexiaomi.notifier.LoginNotifier;
import com.gamexiaomi.notifier.LogoutNotifier;
import com.gamexiaomi.notifier.PayNotifier;
import com.gamexiaomi.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickInstance {
    /**
     * Set only by initSDK; every other method calls it without a null check, so calling any of
     * them before initSDK throws.
     */
    private static AppActivity mActivity;
    /**
     * Passed with PRODUCT_KEY to Sdk init by doInit; being public and non-final, they can be
     * reassigned before doInit runs.
     */
    public static String PRODUCT_CODE = "YOUR_PRODUCT_CODE";
    public static String PRODUCT_KEY = "YOUR_PRODUCT_KEY";
    /**
     * Chosen by doLogin on each login: "m1" reports login at once with realName:true, while "m2"
     * and "m3" go through checkShiMing first.
     */
    private static String LOGIN_MODE = "m1";
    /**
     * Set when a login fails on the matched channel with one of the two tested codes; the next
     * successful init reads it to retry login and then clears it.
     */
    private static boolean isLoginFaildTryInitAgain = false;
    /**
     * Holds the APP_CHANNEL manifest metadata value, which selects the login-failure retry path;
     * it stays empty if the package lookup fails.
     */
    private static String channel = "";
    /**
     * Every SDK result reaches the game through this method; evaluation is posted to the GL thread
     * because that is where the Cocos2d-x JavaScript engine runs, while the notifiers may fire on
     * other threads.
     */
    public static void callBackJavascript(final String js_str){
        mActivity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js_str);
            }
        });
    }
    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value){
        // A null value becomes the text null, so inside quotes the game receives the string
        // 'null', not a JavaScript null.
        if(value == null) {
            return "null";
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again; for example O'Brien becomes O\'Brien.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
    /**
     * Stores the activity and registers one notifier per SDK event; every notifier reports back
     * through callBackJavascript, using state 0 for success, 1 for cancel and 2 for failure.
     */
    public static void initSDK(AppActivity activity){
        mActivity = activity;
        try {
            channel = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("APP_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Each successful init tells the activity that setup is complete, including the re-init
        // that a failed login starts.
        Platform.getInstance().setInitNotifier(new InitNotifier() {

            @Override
            public void onSuccess() {
                mActivity.initQuickComplete();
                // This completes the retry started by the login failure handler: after a re-init
                // on the matched channel, login runs again and the flag is cleared, so later inits
                // do not log in by themselves.
                if(channel.indexOf("quick_huawei") != -1 && isLoginFaildTryInitAgain) {
                    doSDKLogin();
                    isLoginFaildTryInitAgain = false;
                }

            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });
        Platform.getInstance().setLoginNotifier(new LoginNotifier(){
            @Override
            public void onSuccess(UserInfo userInfo) {
                int channel_code = Extend.getInstance().getChannelType();
                // Any mode other than "m1" sends no login callback here; checkShiMing sends it
                // later, after the real-name check.
                if(!LOGIN_MODE.equals("m1")) {
                    checkShiMing(userInfo, channel_code);
                    return;
                }
                // Age is sent as a bare number here, and the channel type from Extend goes along
                // with the user's escaped uid, name and token.
                callBackJavascript("QuickSDKHandler.doLoginCallback({state:0,age:"+userInfo.getAge()+",realName:true, uid:'"+escapeJs(userInfo.getUID())+"',username:'"+escapeJs(userInfo.getUserName())+"',token:'"+escapeJs(userInfo.getToken())+"',channel_code:'"+channel_code+"'})");
            }
            @Override
            public void onCancel() {
                callBackJavascript("QuickSDKHandler.doLoginCallback({state:1})");
            }
            @Override
            public void onFailed(String message, String trace) {
                // When the message contains either tested code on a channel matched by the
                // substring test, the SDK is initialised again and the game is told to wait; the
                // init notifier then retries login. Any other failure reports state 2 with the
                // escaped message and the channel.
                if(channel.indexOf("quick_huawei") != -1 && (message.indexOf("7400") != -1 || message.indexOf("7018") != -1)) {
                    isLoginFaildTryInitAgain = true;
                    doInit();
                    callBackJavascript("QuickSDKHandler.doLoginCallback({state:2,message:'SDK正在初始化，请稍后'})");
                }else {
                    callBackJavascript("QuickSDKHandler.doLoginCallback({state:2,message:'not  " + escapeJs(message)+ " channel:"+escapeJs(channel)+"'})");
                }
            }
        });

        // Logout success sends state 0; failure sends state 1 with the escaped message.
        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                callBackJavascript("QuickSDKHandler.doLogoutCallback({state:0})");
            }
            @Override
            public void onFailed(String message, String trace) {
                callBackJavascript("QuickSDKHandler.doLogoutCallback({state:1, message:'"+escapeJs(message)+"'})");
            }
        });

        // Account switch sends the new user's uid, name and token on success, state 1 on cancel
        // and state 2 with a message on failure.
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                //刷新游戏界面，显示userInfo信息
                callBackJavascript("QuickSDKHandler.doSwitchAccount({state:0,uid:'"+escapeJs(userInfo.getUID())+"',username:'"+escapeJs(userInfo.getUserName())+"',token:'"+escapeJs(userInfo.getToken())+"'})");
            }
            @Override
            public void onCancel() {
                //进行取消后提示
                callBackJavascript("QuickSDKHandler.doSwitchAccount({state:1})");
            }

            @Override
            public void onFailed(String message, String trace) {
                callBackJavascript("QuickSDKHandler.doSwitchAccount({state:2,message:'"+escapeJs(message)+"'})");
            }
        });

        // Only success carries the SDK and game order ids and the extra parameters back to the
        // game; failure and cancel send the bare state.
        Platform.getInstance().setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                //返回相关订单信息
                callBackJavascript("QuickSDKHandler.doPayCallback({state:0,sdkOrderId:'"+escapeJs(sdkOrderID)+"',gameOrderId:'"+escapeJs(cpOrderID)+"', extrasParams:'"+escapeJs(extrasParams)+"'})");
            }

            @Override
            public void onFailed(String sdkOrderID, String cpOrderID, String extrasParams) {
                //支付失败
                callBackJavascript("QuickSDKHandler.doPayCallback({state:2})");
            }

            @Override
            public void onCancel(String cpOrderID) {
                callBackJavascript("QuickSDKHandler.doPayCallback({state:1})");
            }
        });

        // When the SDK confirms exit, the activity is finished, which ends the game screen.
        Platform.getInstance().setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                mActivity.finish();
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });
    }
    /**
     * Runs SDK init on the UI thread; the result arrives through the InitNotifier that initSDK
     * registered.
     */
    public static void doInit(){
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Sdk.getInstance().init(mActivity,PRODUCT_CODE,PRODUCT_KEY);
            }
        });
    }
    /**
     * Starts SDK login on the UI thread; the LoginNotifier handles the result.
     */
    private static void doSDKLogin(){
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                User.getInstance().login(mActivity);
            }
        });
    }
    /**
     * Called after login succeeds in modes "m2" and "m3". It runs extension function 105 and
     * always ends with a login callback or, in "m3", a dialog that exits. Each fallback path sends
     * its own negative age (-5, -6, -7 or -8), so the game can tell which path it came from.
     */
    private static void checkShiMing(final UserInfo userInfo, final int channel_code){
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                //判断当前渠道是否支持实名认证功能
                if(Extend.getInstance().isFunctionSupported(105)) {
                    //调用实名认证功能
                    Extend.getInstance().callFunctionWithParamsCallBack(mActivity, 105, new BaseCallBack() {

                        @Override
                        public void onSuccess(Object... values) {
                            if(values != null && values.length>0) {
                                //解析返回数据，进行相关处理
                                JSONObject jsonObject = (JSONObject)values[0];
                                Log.d("json","dev=========="+jsonObject.toString());
                                try {
                                    // The results of these reads are unused, but org.json throws
                                    // JSONException when a key is missing, so any missing field
                                    // sends control to the catch block.
                                    jsonObject.getString("uid");
                                    int age = jsonObject.getInt("age");
                                    boolean realName = jsonObject.getBoolean("realName");
                                    boolean resumeGame = jsonObject.getBoolean("resumeGame");
                                    jsonObject.getString("other");
                                    // "m2" always reports success with the returned age and
                                    // realName. "m3" lets the game continue only if realName is
                                    // true or resumeGame allows it; otherwise it shows a dialog
                                    // that exits the game.
                                    if(LOGIN_MODE.equals("m2")) {

                                        callBackJavascript("QuickSDKHandler.doLoginCallback({state:0,age:'"+age+"',realName:"+realName+",uid:'"+escapeJs(userInfo.getUID())+"',username:'"+escapeJs(userInfo.getUserName())+"',token:'"+escapeJs(userInfo.getToken())+"',channel_code:'"+channel_code+"'})");

                                    }else if(LOGIN_MODE.equals("m3")) {
                                        if(realName) {
                                            callBackJavascript("QuickSDKHandler.doLoginCallback({state:0,age:'"+age+"',realName:true,uid:'"+escapeJs(userInfo.getUID())+"',username:'"+escapeJs(userInfo.getUserName())+"',token:'"+escapeJs(userInfo.getToken())+"',channel_code:'"+channel_code+"'})");
                                        }
                                        else {
                                            if(resumeGame) {
                                                callBackJavascript("QuickSDKHandler.doLoginCallback({state:0,age:'"+age+"',realName:false,uid:'"+escapeJs(userInfo.getUID())+"',username:'"+escapeJs(userInfo.getUserName())+"',token:'"+escapeJs(userInfo.getToken())+"',channel_code:'"+channel_code+"'})");
                                            }else {
                                                new AlertDialog.Builder(mActivity)
                                                        .setTitle("退出游戏")
                                                        .setMessage("实名认证失败")
                                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Sdk.getInstance().exit(mActivity);
                                                            }
                                                        }).show();
                                            }
                                        }

                                    }
                                } catch (JSONException e) {
                                    // If the returned data is incomplete, "m2" still lets the
                                    // player in with age -5, while "m3" blocks with the exit
                                    // dialog.
                                    if(LOGIN_MODE.equals("m2")) {
                                        callBackJavascript("QuickSDKHandler.doLoginCallback({state:0,age:-5,realName:false,uid:'"+escapeJs(userInfo.getUID())+"',username:'"+escapeJs(userInfo.getUserName())+"',token:'"+escapeJs(userInfo.getToken())+"',channel_code:'"+channel_code+"'})");

                                    }else if(LOGIN_MODE.equals("m3")) {
                                        new AlertDialog.Builder(mActivity)
                                                .setTitle("退出游戏")
                                                .setMessage("实名认证失败")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Sdk.getInstance().exit(mActivity);
                                                    }
                                                }).show();
                                    }
                                }
                            }else {
                                // Empty or missing result values let the player in with age -6 in
                                // every mode.
                                callBackJavascript("QuickSDKHandler.doLoginCallback({state:0,age:-6,realName:false,uid:'"+escapeJs(userInfo.getUID())+"',username:'"+escapeJs(userInfo.getUserName())+"',token:'"+escapeJs(userInfo.getToken())+"',channel_code:'"+channel_code+"'})");
                            }
                        }

                        @Override
                        public void onFailed(Object... values) {
                            // If the function fails, "m2" lets the player in with age -7; every
                            // other mode, "m3" included, shows a dialog whose button exits the
                            // SDK.
                            if(LOGIN_MODE.equals("m2")) {
                                callBackJavascript("QuickSDKHandler.doLoginCallback({state:0,age:-7,realName:false,uid:'"+escapeJs(userInfo.getUID())+"',username:'"+escapeJs(userInfo.getUserName())+"',token:'"+escapeJs(userInfo.getToken())+"',channel_code:'"+channel_code+"'})");

                            }else {
                                new AlertDialog.Builder(mActivity).setTitle("退出")
                                        .setMessage("实名认证失败")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Sdk.getInstance().exit(mActivity);
                                            }
                                        }).show();
                            }

                        }
                    });
                }else {
                    // If the channel does not support function 105, login is reported as
                    // successful with age -8 and realName:false.
                    callBackJavascript("QuickSDKHandler.doLoginCallback({state:0,age:-8,realName:false,uid:'"+escapeJs(userInfo.getUID())+"',username:'"+escapeJs(userInfo.getUserName())+"',token:'"+escapeJs(userInfo.getToken())+"',channel_code:'"+channel_code+"'})");

                }
            }
        });
    }
    /**
     * The mode must be set before login starts, because the LoginNotifier reads LOGIN_MODE when
     * the result arrives.
     */
    public static void doLogin(String shimingMode){
        LOGIN_MODE = shimingMode;
        doSDKLogin();
    }
    /**
     * Expects a JSON string with server_id, server_name, nick_name, role_id, level, create_time
     * and gender. If any key is missing, it logs the error and returns without calling the SDK or
     * the game.
     */
    public static void createRole(String info){
        final GameRoleInfo roleInfo = new GameRoleInfo();
        try {
            JSONObject jobj = new JSONObject(info);
            roleInfo.setServerID(jobj.getString("server_id"));
            roleInfo.setServerName(jobj.getString("server_name"));
            roleInfo.setGameRoleName(jobj.getString("nick_name"));
            roleInfo.setGameRoleID(jobj.getString("role_id"));
            roleInfo.setGameUserLevel(jobj.getString("level"));
            roleInfo.setRoleCreateTime(jobj.getString("create_time"));
            roleInfo.setGameRoleGender(jobj.getString("gender"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The true argument is the only difference from enterGameAndLevelUp, which passes
                // false for the same role data.
                User.getInstance().setGameRoleInfo(mActivity, roleInfo, true);
            }
        });
    }
    /**
     * Parses the same seven keys as createRole and reports the role to the SDK with false as the
     * third argument; a parse error returns quietly.
     */
    public static void enterGameAndLevelUp(String info){
        final GameRoleInfo roleInfo = new GameRoleInfo();
        try {
            JSONObject jobj = new JSONObject(info);
            roleInfo.setServerID(jobj.getString("server_id"));
            roleInfo.setServerName(jobj.getString("server_name"));
            roleInfo.setGameRoleName(jobj.getString("nick_name"));
            roleInfo.setGameRoleID(jobj.getString("role_id"));
            roleInfo.setGameUserLevel(jobj.getString("level"));
            roleInfo.setRoleCreateTime(jobj.getString("create_time"));
            roleInfo.setGameRoleGender(jobj.getString("gender"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                User.getInstance().setGameRoleInfo(mActivity, roleInfo, false);
            }
        });
    }
    public static void doLogout(){
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                User.getInstance().logout(mActivity);
            }
        });
    }
    /**
     * Builds the order from the JSON: cp_order_id, name, item_id and the integer price go to the
     * order, and server and role fields go to the role. For example, price 6 gives amount 6 with
     * count 1.
     */
    public static void doPurchase(String info){
        final GameRoleInfo roleInfo = new GameRoleInfo();
        final OrderInfo orderInfo = new OrderInfo();
        try {
            JSONObject jobj = new JSONObject(info);
            roleInfo.setServerID(jobj.getString("server_id"));
            roleInfo.setServerName(jobj.getString("server_name"));
            roleInfo.setGameRoleName(jobj.getString("nick_name"));
            roleInfo.setGameUserLevel(jobj.getString("level"));
            roleInfo.setGameRoleGender(jobj.getString("gender"));
            // The party name is fixed and not read from the JSON.
            roleInfo.setPartyName("default");
            orderInfo.setCpOrderID(jobj.getString("cp_order_id"));
            orderInfo.setGoodsName(jobj.getString("name"));
            orderInfo.setCount(1);
            orderInfo.setAmount(jobj.getInt("price"));
            orderInfo.setGoodsID(jobj.getString("item_id"));
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the game still gets a pay failure (state 2), so it is not left
            // waiting for a PayNotifier callback that never comes.
            callBackJavascript("QuickSDKHandler.doPayCallback({state:2})");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only the SDK call runs on the UI thread; the PayNotifier registered in initSDK
                // delivers the outcome.
                Payment.getInstance().pay(mActivity, orderInfo,roleInfo);
            }
        });
    }
    /**
     * Both branches call Sdk exit; the ExitNotifier finishes the activity when exit succeeds.
     */
    public static void doExit(){
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(Platform.getInstance().isShowExitDialog()){
                    Sdk.getInstance().exit(mActivity);
                }else {
                    // The channel has no exit dialog of its own: exit without one
                    Sdk.getInstance().exit(mActivity);
                }
            }
        });  
    }
    /**
     * Runs the real-name check on its own, outside login, and reports a single boolean to
     * doRealNameCallback. Unsupported channels, failed calls and incomplete data all report true,
     * so only an explicit realName false reports false.
     */
    public static void verifyRealName(){
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                //判断当前渠道是否支持实名认证功能
                if(Extend.getInstance().isFunctionSupported(105)) {
                    //调用实名认证功能
                    Extend.getInstance().callFunctionWithParamsCallBack(mActivity, 105, new BaseCallBack() {

                        @Override
                        public void onSuccess(Object... values) {
                            if(values != null && values.length>0) {
                                //解析返回数据，进行相关处理
                                JSONObject jsonObject = (JSONObject)values[0];
                                try {
                                    // These unused reads only require the keys to be present; a
                                    // missing key throws JSONException and leads to a true result.
                                    jsonObject.getString("uid");
                                    jsonObject.getInt("age");
                                    boolean realName = jsonObject.getBoolean("realName");
                                    jsonObject.getBoolean("resumeGame");
                                    jsonObject.getString("other");
                                        if(realName) {
                                            callBackJavascript("QuickSDKHandler.doRealNameCallback(true)");
                                        }
                                        else {
                                            callBackJavascript("QuickSDKHandler.doRealNameCallback(false)");
                                        }
                                } catch (JSONException e) {
                                        // Incomplete data counts as verified here, unlike
                                        // checkShiMing in "m3", which exits the game.
                                        callBackJavascript("QuickSDKHandler.doRealNameCallback(true)");
                                }
                            }
                        }

                        @Override
                        public void onFailed(Object... values) {
                            // A failed check also reports true, so the game goes on without a
                            // result from verification.
                            callBackJavascript("QuickSDKHandler.doRealNameCallback(true)");

                        }
                    });
                }else {
                    // Channels without function 105 always report true.
                    callBackJavascript("QuickSDKHandler.doRealNameCallback(true)");
                }
            }
        });  
    }
}
