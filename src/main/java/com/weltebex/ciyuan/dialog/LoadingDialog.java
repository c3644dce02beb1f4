package com.weltebex.ciyuan.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weltebex.ciyuan.R;

/**
 * The dialog shown while a request runs with execute(true): the loading GIF on a transparent
 * window, not closed by a touch outside.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        ImageView iv = findViewById(R.id.loading_iv);
        Glide.with(context).load(R.mipmap.loading).asGif().into(iv);
    }
}
