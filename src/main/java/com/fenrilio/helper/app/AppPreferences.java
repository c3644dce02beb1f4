/*
 * Reads and writes settings in a private SharedPreferences file whose name is fixed at
 * construction. The file is looked up again from the application context on every call. Writes use
 * apply, so they return before the change reaches disk.
 */
package com.fenrilio.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences of the given name, over AppApplication.INSTANCE. */
public class AppPreferences {

    private final String name;

    public AppPreferences(String name) {
        this.name = name;
    }

    protected SharedPreferences getSharedPreferences() {
        // Needs AppApplication.INSTANCE to be set; any call made before the application attaches
        // its base context throws NullPointerException.
        return AppApplication.INSTANCE.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    /** The stored text, or defValue (never null when defValue is not). */
    public String getString(String key, String defValue) {
        String value = getSharedPreferences().getString(key, defValue);
        return value == null ? defValue : value;
    }
}
