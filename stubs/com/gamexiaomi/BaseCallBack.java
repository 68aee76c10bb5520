// Stand-in for the channel SDK (com.gamexiaomi), which can't be had here.
package com.gamexiaomi;

public interface BaseCallBack {
    void onSuccess(Object... values);

    void onFailed(Object... values);
}
