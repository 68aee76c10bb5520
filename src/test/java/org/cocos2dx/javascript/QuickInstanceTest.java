/*
 * Each test starts from the same order: build AppActivity, init the SDK, sign out, then drain the
 * main looper. It then calls one static QuickInstance entry and compares the newest evalString
 * line, or the newest User.TAG line for what reached the SDK. The teardown puts back the two
 * statics a test may change, Payment's paid answer and PRODUCT_CODE, so they do not leak into the
 * next test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.gamexiaomi.Payment;
import com.gamexiaomi.User;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * QuickInstance as the scripts call it on the real AppActivity, read back from the script lines
 * that evalString logged. The channel SDK stand-in keeps its state across tests, so each test
 * starts signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickInstanceTest {
    /**
     * The role in the scripts' object-literal form. The User.TAG lines below show which field each
     * value reaches, for example role_id r7 as the role id and nick_name as the role name.
     */
    private static final String ROLE = "{server_id:'s1',server_name:'一区',nick_name:'青云',role_id:'r7',"
            + "level:'12',create_time:'1700000000',gender:'1'}";
    private AppActivity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        ApplicationManager.InitQuickSDK();
        // Signs out any account left by an earlier test. When none is signed in, this only answers
        // state 1.
        QuickInstance.doLogout();
        idle();
    }

    @After
    public void resetStandIns() {
        Payment.getInstance().setAnswerPaid(false);
        QuickInstance.PRODUCT_CODE = "YOUR_PRODUCT_CODE";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper first so posted answers are logged, then returns the newest message for
     * the tag. It throws if nothing was logged under it.
     */
    private static String lastLine(String tag) {
        idle();
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag(tag);
        return lines.get(lines.size() - 1).msg;
    }

    private static String lastScript() {
        return lastLine(Cocos2dxJavascriptJavaBridge.TAG);
    }

    @Test
    public void initQuickSdkTellsTheScripts() {
        ApplicationManager.InitQuickSDK();
        assertEquals("QuickSDKHandler.doInitCallback({state:0})", lastScript());
    }

    /**
     * An empty PRODUCT_CODE leaves the SDK uninitialized, so login fails with state 2 and the
     * SDK's message. After the APP_CHANNEL meta-data is changed and init runs again, the message
     * ends with that channel.
     */
    @Test
    public void loginBeforeInitAnswersState2() {
        QuickInstance.PRODUCT_CODE = "";
        ApplicationManager.InitQuickSDK();
        QuickInstance.doLogin("m1");
        assertTrue(lastScript(), lastScript().startsWith("QuickSDKHandler.doLoginCallback({state:2,message:'not  sdk is not initialized"));
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("APP_CHANNEL", "quick_huawei");
        ApplicationManager.InitQuickSDK();
        QuickInstance.doLogin("m1");
        assertEquals("QuickSDKHandler.doLoginCallback({state:2,message:'not  sdk is not initialized channel:quick_huawei'})", lastScript());
    }

    @Test
    public void loginM1AnswersAtOnce() {
        QuickInstance.doLogin("m1");
        assertTrue(lastScript(), lastScript().matches(
                "QuickSDKHandler\\.doLoginCallback\\(\\{state:0,age:0,realName:true, uid:'local\\d+',username:'player\\d+',token:'[-0-9a-f]{36}',channel_code:'9'}\\)"));
    }

    /**
     * m2 asks Extend for the real-name check. A new account starts unverified, so realName is
     * false and the age comes back as the string '0'.
     */
    @Test
    public void loginM2GoesThroughRealNameCheck() {
        QuickInstance.doLogin("m2");
        assertTrue(lastScript(), lastScript().startsWith("QuickSDKHandler.doLoginCallback({state:0,age:'0',realName:false,uid:'local"));
    }

    /**
     * With an unverified account, m3 shows an exit dialog instead of answering. Its positive
     * button, once the looper is drained, finishes the game.
     */
    @Test
    public void loginM3UnverifiedShowsExitDialog() {
        QuickInstance.doLogin("m3");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("实名认证失败", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void loginWhenSignedInSwitchesAccount() {
        QuickInstance.doLogin("m1");
        QuickInstance.doLogin("m1");
        assertTrue(lastScript(), lastScript().startsWith("QuickSDKHandler.doSwitchAccount({state:0,uid:'local"));
    }

    /**
     * Signing out with no account answers state 1 with the SDK's message; with an account it
     * answers state 0.
     */
    @Test
    public void logoutAnswersState0SignedInAndState1SignedOut() {
        QuickInstance.doLogout();
        assertEquals("QuickSDKHandler.doLogoutCallback({state:1, message:'no account is signed in'})", lastScript());
        QuickInstance.doLogin("m1");
        QuickInstance.doLogout();
        assertEquals("QuickSDKHandler.doLogoutCallback({state:0})", lastScript());
    }

    /**
     * createRole reports the role with "new true" and enterGameAndLevelUp with "new false". Party
     * stays null because ROLE has no party field.
     */
    @Test
    public void rolesReachTheSdk() {
        QuickInstance.createRole(ROLE);
        assertEquals("role r7 青云 level 12 gender 1 created 1700000000 server s1 一区 party null new true",
                lastLine(User.TAG));
        QuickInstance.enterGameAndLevelUp(ROLE);
        assertTrue(lastLine(User.TAG), lastLine(User.TAG).startsWith("role r7 青云 level 12") && lastLine(User.TAG).endsWith("new false"));
    }

    @Test
    public void purchaseAnswersUnpaidUnlessTheBillingStandInPays() {
        String order = "{server_id:'s1',server_name:'一区',nick_name:'青云',level:'12',gender:'1',"
                + "cp_order_id:'cp42',name:'元宝',price:6,item_id:'gold60'}";
        QuickInstance.doPurchase(order);
        assertEquals("QuickSDKHandler.doPayCallback({state:2})", lastScript());
        assertTrue(lastLine(User.TAG), lastLine(User.TAG).contains("order cp42 gold60 元宝 x1 amount 6 for role null 青云"));
        Payment.getInstance().setAnswerPaid(true);
        QuickInstance.doPurchase(order);
        assertTrue(lastScript(), lastScript().matches(
                "QuickSDKHandler\\.doPayCallback\\(\\{state:0,sdkOrderId:'sdk\\d+',gameOrderId:'cp42', extrasParams:''}\\)"));
    }

    /**
     * The answer follows the signed-in account's real-name flag, which starts false; setRealName
     * flips it.
     */
    @Test
    public void verifyRealNameAnswersTheAccountsState() {
        QuickInstance.doLogin("m1");
        QuickInstance.verifyRealName();
        assertEquals("QuickSDKHandler.doRealNameCallback(false)", lastScript());
        User.getInstance().setRealName(true, 20);
        QuickInstance.verifyRealName();
        assertEquals("QuickSDKHandler.doRealNameCallback(true)", lastScript());
    }

    /**
     * doExit goes through Sdk.exit, whose exit notifier finishes the game activity.
     */
    @Test
    public void doExitFinishesTheGameThroughTheSdk() {
        QuickInstance.doExit();
        assertTrue(game.isFinishing());
    }
}
