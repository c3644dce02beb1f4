// Stand-in for XXPermissions (com.hjq.permissions): only what this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * with(activity).permission(...).request(callback): when all are granted already, calls hasPermission(all, true) at once;
 * otherwise asks for the missing ones through a headless fragment (the activity must be a FragmentActivity) and
 * reports in its onRequestPermissionsResult.
 */
public final class XXPermissions {
    private static final String TAG = "com.hjq.permissions.request";
    private final Activity activity;
    private final Set<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String first, String... more) {
        permissions.add(first);
        permissions.addAll(Arrays.asList(more));
        return this;
    }

    /** A group, e.g. Permission.Group.STORAGE. */
    public XXPermissions permission(String[] names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> all = new ArrayList<>(permissions);
        List<String> missing = new ArrayList<>();
        for (String p : all) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            callback.hasPermission(all, true);
            return;
        }
        // The library asks through a fragment it hosts itself, which works from any Activity. This
        // stub needs a FragmentActivity and throws for any other activity.
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("XXPermissions needs a FragmentActivity to ask for permissions");
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment pending = fm.findFragmentByTag(TAG);
        if (pending instanceof RequestFragment && ((RequestFragment) pending).callback != null) {
            ((RequestFragment) pending).callback = callback; // a request is already showing: its answer goes to the latest caller
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.all = all;
        fragment.missing = missing;
        fragment.callback = callback;
        if (fm.isStateSaved()) fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        else fm.beginTransaction().add(fragment, TAG).commitNow();
    }

    /** Opens this app's page in the system settings. */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Headless fragment that asks for the missing permissions and reports the result once. */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x2a;
        List<String> all;
        List<String> missing;
        OnPermission callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) { // re-created by the system without its caller: nothing to report to
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) return;
            OnPermission call = callback;
            callback = null;
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String p : all) {
                int i = Arrays.asList(names).indexOf(p);
                boolean ok = i >= 0 && i < results.length
                        ? results[i] == PackageManager.PERMISSION_GRANTED
                        : ContextCompat.checkSelfPermission(requireContext(), p) == PackageManager.PERMISSION_GRANTED;
                (ok ? granted : denied).add(p);
            }
            boolean quick = false;
            for (String p : denied) {
                if (!shouldShowRequestPermissionRationale(p)) quick = true;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) call.hasPermission(granted, denied.isEmpty());
            if (!denied.isEmpty()) call.noPermission(denied, quick);
        }
    }
}
