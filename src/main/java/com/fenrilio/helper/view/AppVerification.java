package com.fenrilio.helper.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Verification code input. */
public class AppVerification extends AppCompatEditText {

    public AppVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The trimmed text; when it is empty, toasts the hint and throws. */
    public String getTextString() throws Exception {
        return AppUsername.textOf(this);
    }
}
