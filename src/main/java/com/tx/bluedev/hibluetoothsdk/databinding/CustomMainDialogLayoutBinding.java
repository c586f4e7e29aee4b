/*
 * Binds custom_main_dialog_layout, a LinearLayout with a message, a title and a positive button.
 * Callers get an instance from either inflate overload or from bind on an existing root. Every
 * path resolves the three children in the order message, title, button and stops at the first one
 * absent.
 */
package com.tx.bluedev.hibluetoothsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tx.bluedev.hibluetoothsdk.R;

public final class CustomMainDialogLayoutBinding
implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView dialogMessage;
    @NonNull
    public final TextView dialogTitle;
    @NonNull
    public final Button positiveButton;

    private CustomMainDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogMessage, @NonNull TextView dialogTitle, @NonNull Button positiveButton) {
        this.rootView = rootView;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
        this.positiveButton = positiveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CustomMainDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a container: no parent layout parameters and no
        // attachment.
        return CustomMainDialogLayoutBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMainDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because inflating with true returns the parent instead of the
        // new root, which bind would then search and cast.
        View root = inflater.inflate(R.layout.custom_main_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CustomMainDialogLayoutBinding.bind(root);
    }

    @NonNull
    public static CustomMainDialogLayoutBinding bind(@NonNull View rootView) {
        // Lookup order decides the error. With dialog_message present but dialog_title missing, id
        // holds dialog_title when the exception is built, and positive_button is not searched.
        int id = R.id.dialog_message;
        TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
        if (dialogMessage != null) {
            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle != null) {
                id = R.id.positive_button;
                // The positive_button view must be a Button or a subclass of it, or this assignment
                // fails.
                Button positiveButton = ViewBindings.findChildViewById(rootView, id);
                if (positiveButton != null) {
                    return new CustomMainDialogLayoutBinding((LinearLayout)rootView, dialogMessage, dialogTitle, positiveButton);
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
