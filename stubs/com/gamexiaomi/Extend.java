// Stand-in for the channel SDK (com.gamexiaomi), which can't be had here.
package com.gamexiaomi;

import android.app.Activity;

import com.gamexiaomi.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {
    /** The real-name check. */
    public static final int REAL_NAME = 105;
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 9;
    }

    public boolean isFunctionSupported(int function) {
        return function == REAL_NAME;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int function, BaseCallBack callBack) {
        UserInfo user = User.getInstance().current;
        if (function != REAL_NAME) {
            callBack.onFailed("function " + function + " is not supported");
            return;
        }
        if (user == null) {
            callBack.onFailed("no account is signed in");
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("uid", user.getUID());
            result.put("age", user.getAge());
            result.put("realName", user.realName);
            result.put("resumeGame", user.realName);
            result.put("other", "");
            callBack.onSuccess(result);
        } catch (JSONException e) {
            callBack.onFailed(e.getMessage());
        }
    }
}
