/*
 * Fragment base that inflates the subclass's layout and shares callbacks between screens through
 * the application's registry, keyed by class. A callback set here stays registered until this
 * fragment is destroyed, unless a component of the same class replaces it first.
 */
package com.fenrilio.helper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppCallBack;

/** Fragment base: inflates layoutId() and registers AppCallBacks under its class. */
public abstract class AppV4Fragment extends Fragment {

    private AppCallBack appCallBack;

    public abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(layoutId(), container, false);
    }

    /** Registers the callback under this fragment's class, for getAppCallBack. */
    public void setAppCallBack(AppCallBack appCallBack) {
        this.appCallBack = appCallBack;
        if (AppApplication.INSTANCE != null) AppApplication.INSTANCE.setAppCallBack(getClass(), appCallBack);
    }

    public AppCallBack getAppCallBack(Class<?> cls) {
        return AppApplication.INSTANCE == null ? null : AppApplication.INSTANCE.getAppCallBack(cls);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the entry only if the registry still holds this fragment's own callback, so a
        // newer instance of the same class keeps its registration.
        if (AppApplication.INSTANCE != null) AppApplication.INSTANCE.removeAppCallBack(getClass(), appCallBack);
    }
}
