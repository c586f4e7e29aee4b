/*
 * Binds the alert_list_item layout, whose root is a single TextView that serves both as the root
 * and as text1.
 */
package com.tx.bluedev.hibluetoothsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tx.bluedev.hibluetoothsdk.R;

public final class AlertListItemBinding
implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView text1;

    private AlertListItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AlertListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return AlertListItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static AlertListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. addView below attaches only on request, and it needs a
        // non-null parent then.
        View root = inflater.inflate(R.layout.alert_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AlertListItemBinding.bind(root);
    }

    @NonNull
    public static AlertListItemBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView, not later in the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView)rootView;
        // There is no child lookup: the cast root is passed twice, so text1 and getRoot return the
        // same object. A root that is not a TextView throws ClassCastException.
        return new AlertListItemBinding(textView, textView);
    }
}
