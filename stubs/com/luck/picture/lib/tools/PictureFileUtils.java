// Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.PictureFileUtils): only what this app calls.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    public static final String CACHE_DIR_NAME = "PictureSelector";

    private PictureFileUtils() {
    }

    /** The picker's cache folder: "PictureSelector" in the external cache dir when there is one, else in the cache dir. */
    public static File getCacheDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, CACHE_DIR_NAME);
        dir.mkdirs();
        return dir;
    }

    /** Deletes the files the picker wrote (camera shots, copies, compressed copies). */
    public static void deleteCacheDirFile(Context context) {
        for (File base : new File[]{context.getExternalCacheDir(), context.getCacheDir()}) {
            if (base != null) delete(new File(base, CACHE_DIR_NAME));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
