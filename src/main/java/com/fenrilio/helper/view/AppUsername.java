/*
 * Reads an input's trimmed text and refuses an empty one. When only whitespace or nothing is left,
 * it toasts the hint and throws an Exception that carries the hint, or "empty" when there is no
 * hint.
 */
package com.fenrilio.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenrilio.helper.util.UtilToast;

/** Phone/user name input. */
public class AppUsername extends AppCompatEditText {

    public AppUsername(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The trimmed text; when it is empty, toasts the hint and throws. */
    public String getTextString() throws Exception {
        return textOf(this);
    }

    /**
     * Package-private so that AppPassword and AppVerification share this same check.
     */
    static String textOf(EditText editText) throws Exception {
        String text = editText.getText() == null ? "" : editText.getText().toString().trim();
        if (text.isEmpty()) {
            UtilToast.show(editText.getHint());
            throw new Exception(editText.getHint() == null ? "empty" : editText.getHint().toString());
        }
        return text;
    }
}
