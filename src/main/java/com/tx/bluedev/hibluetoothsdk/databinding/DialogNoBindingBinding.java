/*
 * Binds dialog_no_binding, a LinearLayout dialog with three TextViews. bind casts the root first,
 * then finds nobangdingsuc, nobindingcancel and nobindingok in that order. The root itself fills
 * dialogPasswdLinear, so two fields refer to one object.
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

public final class DialogNoBindingBinding
implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The same object as rootView: it comes from the root cast and is never found by an ID lookup.
     */
    @NonNull
    public final LinearLayout dialogPasswdLinear;
    @NonNull
    public final TextView nobangdingsuc;
    @NonNull
    public final TextView nobindingcancel;
    @NonNull
    public final TextView nobindingok;

    private DialogNoBindingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogPasswdLinear, @NonNull TextView nobangdingsuc, @NonNull TextView nobindingcancel, @NonNull TextView nobindingok) {
        this.rootView = rootView;
        this.dialogPasswdLinear = dialogPasswdLinear;
        this.nobangdingsuc = nobangdingsuc;
        this.nobindingcancel = nobindingcancel;
        this.nobindingok = nobindingok;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogNoBindingBinding inflate(@NonNull LayoutInflater inflater) {
        return DialogNoBindingBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNoBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value the new LinearLayout, which bind requires.
        // addView below attaches it only on request and needs a non-null parent then.
        View root = inflater.inflate(R.layout.dialog_no_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogNoBindingBinding.bind(root);
    }

    @NonNull
    public static DialogNoBindingBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when all children exist.
        LinearLayout linearLayout = (LinearLayout)rootView;
        int id = R.id.nobangdingsuc;
        TextView nobangdingsuc = ViewBindings.findChildViewById(rootView, id);
        if (nobangdingsuc != null) {
            id = R.id.nobindingcancel;
            TextView nobindingcancel = ViewBindings.findChildViewById(rootView, id);
            if (nobindingcancel != null) {
                id = R.id.nobindingok;
                TextView nobindingok = ViewBindings.findChildViewById(rootView, id);
                if (nobindingok != null) {
                    // linearLayout fills both the root and dialogPasswdLinear, with no lookup by
                    // ID for the latter.
                    return new DialogNoBindingBinding(linearLayout, linearLayout, nobangdingsuc, nobindingcancel, nobindingok);
                }
            }
        }
        // id holds the last ID tried. For example, a missing nobindingcancel yields a message
        // naming it, and nobindingok goes unsearched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
