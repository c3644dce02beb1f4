package com.fenrilio.helper.http;

/** Request callbacks, all run on the main thread: onStart, then onSuccess or onFail, then onEnd. */
public abstract class AsyCallBack<T> {

    public void onStart(int type) {
    }

    public void onSuccess(String toast, int type, T t) {
    }

    public void onSuccess(String toast, int type, Object o, T t) {
        onSuccess(toast, type, t);
    }

    public void onFail(String toast, int type) {
    }

    public void onFail(String toast, int type, Object o) {
        onFail(toast, type);
    }

    public void onEnd(String toast, int type) {
    }
}
