package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Application base: INSTANCE, the stack of live activities and the registry of AppCallBacks. */
public class AppApplication extends Application {

    public static AppApplication INSTANCE;

    /** The @AppInit of the subclass, or null. */
    public AppInit appInit;

    private final List<Activity> activities = new ArrayList<>();
    private final Map<Class<?>, AppCallBack> appCallBacks = new HashMap<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        INSTANCE = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        appInit = getClass().getAnnotation(AppInit.class);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!activities.contains(activity)) activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** The most recently created live activity that is not finishing, or null. */
    public Activity getCurrentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    /** Finishes every live activity of the class cls. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) activity.finish();
        }
    }

    /** Finishes every live activity except those of the class cls. */
    public void retainActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) activity.finish();
        }
    }

    public void setAppCallBack(Class<?> cls, AppCallBack appCallBack) {
        if (appCallBack == null) appCallBacks.remove(cls);
        else appCallBacks.put(cls, appCallBack);
    }

    /** The callback registered by a component of the class cls, or null. */
    public AppCallBack getAppCallBack(Class<?> cls) {
        return appCallBacks.get(cls);
    }

    /** Drops the registration of cls if it still is appCallBack. */
    public void removeAppCallBack(Class<?> cls, AppCallBack appCallBack) {
        if (appCallBack != null && appCallBacks.get(cls) == appCallBack) appCallBacks.remove(cls);
    }
}
