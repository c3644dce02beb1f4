package com.fenrilio.helper.view.asy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A container that lays a status view over its content: refresh (no network), upload (loading) or nothing
 * (empty). Subclasses build the status views in the onCreate* hooks.
 */
public class AsyViewDefault extends RelativeLayout {

    private ViewGroup statusView;

    public AsyViewDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected ViewGroup onCreateRefresh(LayoutInflater layoutInflater, AsyViewLayout.AsyList asyList) {
        return new RelativeLayout(getContext());
    }

    protected ViewGroup onCreateUpload(LayoutInflater layoutInflater, AsyViewLayout.AsyList asyList) {
        return new RelativeLayout(getContext());
    }

    protected ViewGroup onCreateNothing(LayoutInflater layoutInflater, AsyViewLayout.AsyList asyList) {
        return new RelativeLayout(getContext());
    }

    /** Drops the status view, back to the content. */
    public void refresh() {
        if (statusView != null) removeView(statusView);
        statusView = null;
    }
}
