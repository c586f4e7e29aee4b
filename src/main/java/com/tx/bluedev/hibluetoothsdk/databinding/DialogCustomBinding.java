/*
 * Binds dialog_custom, a LinearLayout dialog with a Button and two TextViews for content and
 * title. bind resolves login_agree_button, then tvContent, then tvTitle. Only if all three exist
 * does it build the binding; otherwise it throws and names the first one absent.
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

public final class DialogCustomBinding
implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Declared as Button, so the view behind login_agree_button must be a Button or a subclass for
     * bind to succeed.
     */
    @NonNull
    public final Button loginAgreeButton;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;

    private DialogCustomBinding(@NonNull LinearLayout rootView, @NonNull Button loginAgreeButton, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.loginAgreeButton = loginAgreeButton;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, leaving attachment to the caller.
        return DialogCustomBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand below so this call returns the dialog's root rather than the
        // parent.
        View root = inflater.inflate(R.layout.dialog_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogCustomBinding.bind(root);
    }

    @NonNull
    public static DialogCustomBinding bind(@NonNull View rootView) {
        int id = R.id.login_agree_button;
        Button loginAgreeButton = ViewBindings.findChildViewById(rootView, id);
        if (loginAgreeButton != null) {
            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent != null) {
                // For example, if both earlier views exist but tvTitle does not, id is
                // R.id.tvTitle at the throw and the message names tvTitle.
                id = R.id.tvTitle;
                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    return new DialogCustomBinding((LinearLayout)rootView, loginAgreeButton, tvContent, tvTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
