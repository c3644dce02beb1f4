// Stand-in for AndroidPicker (cn.qqtheme.framework.picker.OptionPicker): only what this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/** A dialog listing the options, the selected one checked; tapping an option reports it and closes the dialog. */
public class OptionPicker {

    public abstract static class OnOptionPickListener {
        public abstract void onOptionPicked(int index, String item);
    }

    private final Activity activity;
    private final List<String> items;
    private int selectedIndex;
    private boolean canceledOnTouchOutside = true;
    private float dividerRatio;
    private boolean cycleDisable;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = new ArrayList<>(items);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    /** Kept for the wheel look; a list has no divider to size. */
    public void setDividerRatio(float ratio) {
        dividerRatio = ratio;
    }

    /** Kept for the wheel look; a list does not wrap around. */
    public void setCycleDisable(boolean disable) {
        cycleDisable = disable;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items.toArray(new String[0]), selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selectedIndex = which;
                        d.dismiss();
                        if (listener != null) listener.onOptionPicked(which, items.get(which));
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
