/*
 * A fragment-hosted dialog that tells the user the browsing time limit has passed. The limit is
 * read from the application companion when the view is created. Once started, the dialog cannot be
 * closed by the back key, by touching outside, or by cancellation, so the only way out is one of
 * its two buttons. Both buttons just dismiss it.
 */
package com.weltebex.ciyuan.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltebex.ciyuan.R;
import com.weltebex.ciyuan.base.BaseApplication;

public class LogoutFragmentDialog extends DialogFragment implements View.OnClickListener {
    private TextView affirm_title;
    private String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_timeout, container);
        TextView affirmButton = view.findViewById(R.id.affirm_affirm);
        affirm_title = view.findViewById(R.id.affirm_title);
        TextView cancelButton = view.findViewById(R.id.cancel_tv);
        affirm_title.setText("浏览时间已超过"+ BaseApplication.Companion.getShowTime()+"");
        affirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }

    public void setContent(String content, String extra) {
        this.content = content;

    }

    @Override
    public void onStart() {
        super.onStart();
        // These settings are applied in onStart because getDialog returns the dialog only after
        // the fragment has created it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back presses so they cannot close the dialog. Any other
                // key returns false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, and it only dismisses the dialog without running any
        // other action.
        dismiss();
    }
}
