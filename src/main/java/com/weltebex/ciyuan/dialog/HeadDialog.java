/*
 * A full-width sheet docked at the bottom with camera, album and cancel buttons. The constructor
 * wires all three to one click handler, which runs the subclass's onCamera or onAlbum and then
 * dismisses the dialog whichever button was tapped.
 */
package com.weltebex.ciyuan.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.weltebex.ciyuan.R;

/**
 * Bottom sheet to take a picture with the camera or pick one from the album.
 */
public abstract class HeadDialog extends BaseDialog implements View.OnClickListener {

    public HeadDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_head);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The width matches the screen and the height wraps the layout, so the sheet spans the
            // bottom edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.head_camera).setOnClickListener(this);
        findViewById(R.id.head_album).setOnClickListener(this);
        findViewById(R.id.head_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_camera:
                onCamera();
                break;
            case R.id.head_album:
                onAlbum();
                break;
        }
        // Runs after the switch for every button, so cancel, which has no case, just closes the
        // sheet.
        dismiss();
    }

    public abstract void onCamera();

    public abstract void onAlbum();
}
