// Stand-in for the channel SDK (com.gamexiaomi), which can't be had here.
package com.gamexiaomi.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);
}
