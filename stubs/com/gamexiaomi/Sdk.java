// Stand-in for the channel SDK (com.gamexiaomi), which can't be had here.
package com.gamexiaomi;

import android.app.Activity;

public class Sdk {
    private static final Sdk instance = new Sdk();
    boolean initialized = false;

    public static Sdk getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) {
    }

    public void init(Activity activity, String productCode, String productKey) {
        initialized = productCode != null && !productCode.isEmpty() && productKey != null && !productKey.isEmpty();
        if (initialized) {
            Platform.getInstance().initNotifier.onSuccess();
        } else {
            Platform.getInstance().initNotifier.onFailed("product code or key is empty", "");
        }
    }

    public void exit(Activity activity) {
        Platform.getInstance().exitNotifier.onSuccess();
    }
}
