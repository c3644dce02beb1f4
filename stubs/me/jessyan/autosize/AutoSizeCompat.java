// Stand-in for AndroidAutoSize (me.jessyan.autosize.AutoSizeCompat): only what this app calls.
package me.jessyan.autosize;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

/** Rescales a Resources' density so that the screen width is the design width in dp. */
public final class AutoSizeCompat {
    private static final float DEFAULT_DESIGN_WIDTH_IN_DP = 360f;
    private static float designWidthInDp;

    private AutoSizeCompat() {
    }

    /** density = widthPixels / design width; scaledDensity keeps its ratio to density (the user's font scale). */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm.widthPixels <= 0 || dm.density <= 0) return;
        float target = dm.widthPixels / designWidthInDp();
        if (dm.density == target) return;
        float fontScale = dm.scaledDensity / dm.density;
        dm.density = target;
        dm.scaledDensity = target * fontScale;
        dm.densityDpi = Math.round(target * DisplayMetrics.DENSITY_DEFAULT);
    }

    /** The application's meta-data design_width_in_dp if present, else 360 (read once the application exists). */
    private static float designWidthInDp() {
        if (designWidthInDp > 0f) return designWidthInDp;
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception | LinkageError e) {
            app = null;
        }
        if (app == null) return DEFAULT_DESIGN_WIDTH_IN_DP;
        float width = DEFAULT_DESIGN_WIDTH_IN_DP;
        try {
            Bundle meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get("design_width_in_dp");
            if (value != null) width = Float.parseFloat(String.valueOf(value));
        } catch (Exception ignored) {
            // no readable meta-data: keep the default
        }
        designWidthInDp = width > 0f ? width : DEFAULT_DESIGN_WIDTH_IN_DP;
        return designWidthInDp;
    }
}
