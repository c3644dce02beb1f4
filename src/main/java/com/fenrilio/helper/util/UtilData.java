/*
 * Empties the app's internal cache directory, and its external one when external storage is
 * mounted, recursing into subdirectories; the cache directories themselves are kept.
 */
package com.fenrilio.helper.util;

import android.os.Environment;

import com.fenrilio.helper.app.AppApplication;

import java.io.File;

public final class UtilData {

    private UtilData() {
    }

    /** Deletes the contents of the app's internal and external cache directories. */
    public static void clearAllCache() {
        // Does nothing before the application instance exists.
        if (AppApplication.INSTANCE == null) return;
        deleteContents(AppApplication.INSTANCE.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(AppApplication.INSTANCE.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // Both a null directory from getExternalCacheDir and a null listFiles result for a missing
        // or unreadable directory end here.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteContents(file);
            // A directory is deleted after its contents because a non-empty directory cannot be
            // deleted; failed deletes are ignored.
            file.delete();
        }
    }
}
