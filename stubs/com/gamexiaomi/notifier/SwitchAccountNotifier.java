// Stand-in for the channel SDK (com.gamexiaomi), which can't be had here.
package com.gamexiaomi.notifier;

import com.gamexiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
