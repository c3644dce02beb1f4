/*
 * Shows a dialog with two text links that each open a web page in WebActivity. A confirm area and
 * a cancel button call the subclass callbacks and then close the dialog. Because touching outside
 * cannot close it, the user can only leave through one of those two controls. The stored context
 * is shared between the constructor and the click handler so that links can start activities.
 */
package com.weltebex.ciyuan.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltebex.ciyuan.R;
import com.weltebex.ciyuan.activity.WebActivity;

public abstract class AgreementDialog extends BaseDialog implements View.OnClickListener {
     public AgreementDialog(Context context) {
        super(context);
        // The context is kept because the click handler needs it to build intents and start
        // WebActivity.
        mContext = context;
        setContentView(R.layout.dialog_agreement);
         affirmBg = findViewById(R.id.affirm_iv_bg);
         agreement = findViewById(R.id.register_agreement);
         agreementTwo= findViewById(R.id.register_agreement_two);
         affirmBg.setOnClickListener(this);
        agreement.setOnClickListener(this);
        agreementTwo.setOnClickListener(this);
        findViewById(R.id.affirm_cancel).setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }
    private FrameLayout affirmBg;
    public TextView agreement;
    public TextView agreementTwo;
    public Context mContext;

    @Override
    public void onClick(View v) {

        switch (v.getId()){
                case R.id.register_agreement:
                    // Opening a link does not dismiss the dialog, so the user comes back to it
                    // after reading the page.
                    mContext.startActivity(new Intent(mContext, WebActivity.class).putExtra("title","").putExtra("url","http://app.service.example/interfaces/regist/index"));
                    break;
            case R.id.register_agreement_two:
                mContext.startActivity(new Intent(mContext, WebActivity.class).putExtra("title","").putExtra("url","http://app.service.example/interfaces/regist/ysxy"));
                break;
            // The callback runs before dismiss, so a subclass acts while the dialog is still
            // showing.
            case R.id.affirm_cancel:
                onCancel();
                dismiss();
                break;
            // Confirmation is wired to the background frame rather than to a text button.
            case R.id.affirm_iv_bg:
                onAffirm();
                dismiss();
                break;
        }
    }

    public abstract void onAffirm();

    public abstract void onCancel();
}
