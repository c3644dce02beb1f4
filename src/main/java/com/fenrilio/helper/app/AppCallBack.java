package com.fenrilio.helper.app;

/** A callback a screen registers with setAppCallBack so that other screens can reach it. */
public interface AppCallBack {

    default void onRefersh() {
    }

    default void onRefersh(String user_id) {
    }
}
