/*
 * Uses the same confirm-and-cancel layout, but only the confirm button runs a subclass callback.
 * Both buttons close the dialog.
 */
package com.weltebex.ciyuan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weltebex.ciyuan.R;

public abstract class AffirmDialog extends BaseDialog implements View.OnClickListener{

    public AffirmDialog(Context context,String message) {
        super(context);

        setContentView(R.layout.dialog_affirm);
        TextView tv = findViewById(R.id.affirm_title);
        tv.setText(message);
        findViewById(R.id.affirm_affirm).setOnClickListener(this);
        findViewById(R.id.affirm_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cancel button has no case here, so tapping it skips straight to dismiss without any
        // callback.
        switch (v.getId()){
            case R.id.affirm_affirm:
                onAffirm();
                break;
        }
        dismiss();
    }

    public abstract void onAffirm();
}
