// Stand-in for MobSDK (com.mob.MobSDK): only what this app calls; the sharing service can't be had here.
package com.mob;

import android.content.Context;

/** Keeps the application context given at start-up. */
public final class MobSDK {
    private static Context context;

    private MobSDK() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
