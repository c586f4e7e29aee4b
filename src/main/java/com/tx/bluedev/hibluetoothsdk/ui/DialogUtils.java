/*
 * Shows a two-button confirm dialog with the app's own confirm and cancel labels; it cannot be
 * dismissed by the back key or an outside touch, so the user must pick a button, and a null
 * listener just closes it.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tx.bluedev.hibluetoothsdk.R;

public class DialogUtils {

    /**
     * Asks the user with a confirm and a cancel button; each button calls its own listener.
     */
    public static void showAlertDialog(Context context, String title, String message,
                                       DialogInterface.OnClickListener onConfirm,
                                       DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.confirm), onConfirm)
                .setNegativeButton(context.getString(R.string.cancel), onCancel)
                .setCancelable(false)
                .show();
    }
}
