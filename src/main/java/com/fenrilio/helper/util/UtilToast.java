package com.fenrilio.helper.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenrilio.helper.app.AppApplication;

public final class UtilToast {

    private UtilToast() {
    }

    /** Shows a short toast on the main thread; null or empty text shows nothing. */
    public static void show(CharSequence text) {
        if (text == null || text.length() == 0 || AppApplication.INSTANCE == null) return;
        final CharSequence message = text.toString();
        Runnable toast = () -> Toast.makeText(AppApplication.INSTANCE, message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run();
        else new Handler(Looper.getMainLooper()).post(toast);
    }
}
