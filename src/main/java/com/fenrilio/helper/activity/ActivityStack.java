package com.fenrilio.helper.activity;

import com.fenrilio.helper.app.AppApplication;

/** Access to AppApplication's stack of live activities. */
public final class ActivityStack {

    private ActivityStack() {
    }

    /** Finishes every live activity of the class cls. */
    public static void finishActivity(Class<?> cls) {
        if (AppApplication.INSTANCE != null) AppApplication.INSTANCE.finishActivity(cls);
    }
}
