package com.fenrilio.helper.scale;

import android.view.ViewGroup;

/**
 * Screen scaling of inflated view trees. The layouts here are in dp and the app's AutoSize handles the
 * density, so the trees are kept as they are.
 */
public class ScaleScreenHelperFactory {

    private static final ScaleScreenHelperFactory INSTANCE = new ScaleScreenHelperFactory();

    public static ScaleScreenHelperFactory getInstance() {
        return INSTANCE;
    }

    /** Returns viewGroup (null allowed) ready for the design width. */
    public ViewGroup loadViewGroup(ViewGroup viewGroup) {
        return viewGroup;
    }
}
