/*
 * Builds a dialog from a fixed layout with a title, a content text and an agree button; callers
 * attach their own click listener to agreeButton, reading it directly as a field.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.tx.bluedev.hibluetoothsdk.R;

public class CustomDialog extends Dialog  {

    TextView titleTextView;
    Button agreeButton;

    public CustomDialog(Context context, int theme,boolean cancelable) {
        super(context, theme);
        setContentView(R.layout.dialog_custom);
        setCancelable(cancelable);

        titleTextView = findViewById(R.id.tvTitle);
        // Swallows the back key so the dialog can be closed only through its own buttons, whatever
        // cancelable is.
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });

        agreeButton = findViewById(R.id.login_agree_button);

    }

    /**
     * Does nothing if the layout has no title view.
     */
    public void setTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setContent(String content) {
        // Looks the content view up on each call instead of keeping it in a field.
        TextView content_tv =  findViewById(R.id.tvContent);
        if(content_tv != null){
            content_tv.setText(content);
        }
    }
}
