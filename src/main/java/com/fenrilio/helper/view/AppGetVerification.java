/*
 * A text view that counts down 60 seconds after startCountDown, showing the seconds left and
 * ignoring clicks, then restores its earlier text. Detaching from the window ends the count early.
 */
package com.fenrilio.helper.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** "Get code" button: startCountDown shows the seconds left and blocks clicks until they run out. */
public class AppGetVerification extends AppCompatTextView {

    private static final int SECONDS = 60;

    private CountDownTimer timer;
    private CharSequence idleText;

    public AppGetVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        // A count already running is not restarted, so a second call does nothing.
        if (timer != null) return;
        idleText = getText();
        setEnabled(false);
        setClickable(false);
        setText(SECONDS + "s");
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so the first tick near 59,990 ms shows "60s" and 1,200 ms shows "2s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Runs once the 60 seconds pass; stop puts back the saved text and enables the
                // view again.
                stop();
            }
        }.start();
    }

    private void stop() {
        if (timer != null) timer.cancel();
        timer = null;
        setText(idleText);
        setEnabled(true);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Clicks are dropped while a count runs, even if something else makes the view clickable
        // again.
        return timer == null && super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) stop();
        super.onDetachedFromWindow();
    }
}
