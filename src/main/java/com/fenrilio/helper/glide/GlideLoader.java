package com.fenrilio.helper.glide;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/** Loads images into ImageViews with Glide, using the placeholder and error images set by init. */
public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();

    private int placeholderRes;
    private int errorRes;

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void init(int placeholderRes, int errorRes) {
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
    }

    public void get(String url, ImageView imageView) {
        get(imageView.getContext(), url, imageView);
    }

    /** context: a Context to tie the load to; anything else means the ImageView's context. */
    public void get(Object context, String url, ImageView imageView) {
        Context c = context instanceof Context ? (Context) context : imageView.getContext();
        try {
            DrawableRequestBuilder<String> request = Glide.with(c).load(url);
            if (placeholderRes != 0) request = request.placeholder(placeholderRes);
            if (errorRes != 0) request = request.error(errorRes);
            request.into(imageView);
        } catch (IllegalArgumentException e) {
            Log.w("GlideLoader", "load " + url, e);
        }
    }
}
