/*
 * Loads an agreement page into an embedded web view and keeps the confirm button locked for ten
 * seconds. A countdown writes the remaining seconds as the button's text. The click handler treats
 * empty text as the unlock signal, so the timer and the handler communicate only through that
 * label. Touching outside does not close the dialog.
 */
package com.weltebex.ciyuan.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.weltebex.ciyuan.R;
import com.weltebex.ciyuan.view.CustomWebView;

public abstract class AgreementTimeDialog extends BaseDialog implements View.OnClickListener {
    public AgreementTimeDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(R.layout.dialog_agreement_time);
        affirm_affirm = findViewById(R.id.affirm_affirm);
        customWebView = findViewById(R.id.customWebView);
        affirm_affirm.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        customWebView.loadUrl("http://app.service.example/interfaces/regist/ysxy");

        // The confirm button only works once the countdown has cleared its text
        new CountDownTimer(10*1000, 1000) {
            @Override
            public void onTick(long l) {
                // For example, with 7400 ms left, integer division gives 7, and the button shows
                // "7".
                affirm_affirm.setText(l/1000+"");
            }

            @Override
            public void onFinish() {
                affirm_affirm.setText("");
            }
        }.start();
    }

    private TextView affirm_affirm;
    private CustomWebView customWebView;
    public Context mContext;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.affirm_affirm:
                // Taps while a number is still showing do nothing and leave the dialog open.
                if (affirm_affirm.getText().toString().equals("")){
                    onAffirm();
                    dismiss();
                }
                break;
        }
    }

    public abstract void onAffirm();
}
