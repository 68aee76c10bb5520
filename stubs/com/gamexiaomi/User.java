// Stand-in for the channel SDK (com.gamexiaomi), which can't be had here.
package com.gamexiaomi;

import android.app.Activity;
import android.util.Log;

import com.gamexiaomi.entity.GameRoleInfo;
import com.gamexiaomi.entity.UserInfo;

import java.util.UUID;

/**
 * Signs in local accounts; a login while one is signed in switches to a new account. It keeps the
 * last role reported and logs each report under TAG.
 */
public class User {
    public static final String TAG = "ChannelUser";
    private static final User instance = new User();
    private int accounts = 0;
    UserInfo current;
    GameRoleInfo lastRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Platform platform = Platform.getInstance();
        if (!Sdk.getInstance().initialized) {
            platform.loginNotifier.onFailed("sdk is not initialized", "");
            return;
        }
        boolean switching = current != null;
        accounts++;
        current = new UserInfo("local" + accounts, "player" + accounts, UUID.randomUUID().toString());
        if (switching) {
            platform.switchAccountNotifier.onSuccess(current);
        } else {
            platform.loginNotifier.onSuccess(current);
        }
    }

    public void logout(Activity activity) {
        if (current == null) {
            Platform.getInstance().logoutNotifier.onFailed("no account is signed in", "");
            return;
        }
        current = null;
        Platform.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        lastRole = roleInfo;
        Log.i(TAG, lastRole + " new " + isCreateRole);
    }

    /**
     * For tests only: sets the signed-in account's real-name state and age.
     */
    public void setRealName(boolean realName, int age) {
        current.realName = realName;
        current.age = age;
    }
}
