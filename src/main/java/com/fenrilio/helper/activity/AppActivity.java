package com.fenrilio.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppCallBack;

/**
 * Activity base. Subclasses may call setContentView (and then set up views, start requests, add fragments)
 * before super.onCreate: the first setContentView then runs the AppCompat/Fragment onCreate itself
 * (without saved state), so the view factory, the fragment host and the activity stack are ready.
 */
public class AppActivity extends AppCompatActivity {

    private boolean created;
    private AppCallBack appCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (created) return;
        created = true;
        super.onCreate(savedInstanceState);
    }

    private void createEarly() {
        if (created) return;
        created = true;
        super.onCreate(null);
    }

    @Override
    public void setContentView(int layoutResID) {
        createEarly();
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        createEarly();
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        createEarly();
        super.setContentView(view, params);
    }

    public Context getContext() {
        return this;
    }

    /** Registers the callback under this activity's class, for getAppCallBack. */
    public void setAppCallBack(AppCallBack appCallBack) {
        this.appCallBack = appCallBack;
        if (AppApplication.INSTANCE != null) AppApplication.INSTANCE.setAppCallBack(getClass(), appCallBack);
    }

    public AppCallBack getAppCallBack(Class<?> cls) {
        return AppApplication.INSTANCE == null ? null : AppApplication.INSTANCE.getAppCallBack(cls);
    }

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppApplication.INSTANCE != null) AppApplication.INSTANCE.removeAppCallBack(getClass(), appCallBack);
    }
}
