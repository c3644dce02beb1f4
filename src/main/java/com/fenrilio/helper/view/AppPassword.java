package com.fenrilio.helper.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Password input. */
public class AppPassword extends AppCompatEditText {

    public AppPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The trimmed text (the argument is unused); when it is empty, toasts the hint and throws. */
    public String getTextString(Object unused) throws Exception {
        return AppUsername.textOf(this);
    }
}
