// Stand-in for the channel SDK (com.gamexiaomi), which can't be had here.
package com.gamexiaomi.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
