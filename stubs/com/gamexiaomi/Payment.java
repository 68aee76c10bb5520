// Stand-in for the channel SDK (com.gamexiaomi), which can't be had here.
package com.gamexiaomi;

import android.app.Activity;
import android.util.Log;

import com.gamexiaomi.entity.GameRoleInfo;
import com.gamexiaomi.entity.OrderInfo;

/**
 * A billing stand-in: every order answers unpaid unless a test's own call says otherwise.
 */
public class Payment {
    private static final Payment instance = new Payment();
    private boolean answerPaid = false;
    private int orders = 0;

    public static Payment getInstance() {
        return instance;
    }

    /**
     * For tests only.
     */
    public void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        orders++;
        String sdkOrderID = "sdk" + orders;
        Log.i(User.TAG, sdkOrderID + " " + orderInfo + " for " + roleInfo);
        if (answerPaid) {
            Platform.getInstance().payNotifier.onSuccess(sdkOrderID, orderInfo.getCpOrderID(), "");
        } else {
            Platform.getInstance().payNotifier.onFailed(sdkOrderID, orderInfo.getCpOrderID(), "");
        }
    }
}
