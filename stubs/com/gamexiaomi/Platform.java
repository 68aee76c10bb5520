// Stand-in for the channel SDK (com.gamexiaomi), which can't be had here.
package com.gamexiaomi;

import com.gamexiaomi.notifier.ExitNotifier;
import com.gamexiaomi.notifier.InitNotifier;
import com.gamexiaomi.notifier.LoginNotifier;
import com.gamexiaomi.notifier.LogoutNotifier;
import com.gamexiaomi.notifier.PayNotifier;
import com.gamexiaomi.notifier.SwitchAccountNotifier;

/**
 * Keeps the notifiers that the game sets; the other parts of the stand-in answer through them.
 */
public class Platform {
    private static final Platform instance = new Platform();
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static Platform getInstance() {
        return instance;
    }

    public void setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
    }

    public void setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
    }

    public void setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
    }

    public void setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
    }

    public void setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
    }

    /**
     * True: the channel has its own exit dialog, which the stand-in's exit leaves out.
     */
    public boolean isShowExitDialog() {
        return true;
    }
}
