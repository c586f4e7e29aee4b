/*
 * Binds custom_dialog_layout: a LinearLayout root with a title TextView and a body TextView. Both
 * inflate overloads go through bind, which resolves the title first and then the body, and throws
 * rather than return a binding with a missing view.
 */
package com.tx.bluedev.hibluetoothsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tx.bluedev.hibluetoothsdk.R;

public final class CustomDialogLayoutBinding
implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView dialogTextTitle;
    @NonNull
    public final TextView dialogTextView;

    private CustomDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTextTitle, @NonNull TextView dialogTextView) {
        this.rootView = rootView;
        this.dialogTextTitle = dialogTextTitle;
        this.dialogTextView = dialogTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return CustomDialogLayoutBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is kept out of the inflate call so bind receives the layout's own root, not
        // the parent.
        View root = inflater.inflate(R.layout.custom_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CustomDialogLayoutBinding.bind(root);
    }

    @NonNull
    public static CustomDialogLayoutBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress: if dialog_text_title is missing, the message names it
        // and dialog_text_view is never searched.
        int id = R.id.dialog_text_title;
        TextView dialogTextTitle = ViewBindings.findChildViewById(rootView, id);
        if (dialogTextTitle != null) {
            id = R.id.dialog_text_view;
            TextView dialogTextView = ViewBindings.findChildViewById(rootView, id);
            if (dialogTextView != null) {
                // The LinearLayout cast comes last, so a wrong root type shows up only after both
                // children were found.
                return new CustomDialogLayoutBinding((LinearLayout)rootView, dialogTextTitle, dialogTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
