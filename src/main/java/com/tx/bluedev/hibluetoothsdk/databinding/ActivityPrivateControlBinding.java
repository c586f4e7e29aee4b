/*
 * Inflates or accepts the activity_private_control layout, whose root is a ScrollView, and
 * resolves three child views by ID into final fields. Both inflate overloads end in bind, which
 * looks the children up one at a time and throws if any is absent, so a returned instance never
 * holds a null view.
 */
package com.tx.bluedev.hibluetoothsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tx.bluedev.hibluetoothsdk.R;

public final class ActivityPrivateControlBinding
implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ImageView devControlReturn;
    @NonNull
    public final TextView devControlTitle;
    @NonNull
    public final TextView privateContent;

    private ActivityPrivateControlBinding(@NonNull ScrollView rootView, @NonNull ImageView devControlReturn, @NonNull TextView devControlTitle, @NonNull TextView privateContent) {
        this.rootView = rootView;
        this.devControlReturn = devControlReturn;
        this.devControlTitle = devControlTitle;
        this.privateContent = privateContent;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityPrivateControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return ActivityPrivateControlBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivateControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root.
        // attachToRoot stays false so this call returns the ScrollView and not the parent. A null
        // parent with attachToParent true fails with a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_private_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityPrivateControlBinding.bind(root);
    }

    @NonNull
    public static ActivityPrivateControlBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so the exception names the first view not found. For
        // example, if dev_control_title is absent, id still holds R.id.dev_control_title at the
        // throw.
        int id = R.id.dev_control_return;
        ImageView devControlReturn = ViewBindings.findChildViewById(rootView, id);
        if (devControlReturn != null) {
            id = R.id.dev_control_title;
            TextView devControlTitle = ViewBindings.findChildViewById(rootView, id);
            if (devControlTitle != null) {
                id = R.id.private_content;
                TextView privateContent = ViewBindings.findChildViewById(rootView, id);
                if (privateContent != null) {
                    // The ScrollView cast runs only after all three children are found; a root of
                    // another type throws ClassCastException here.
                    return new ActivityPrivateControlBinding((ScrollView)rootView, devControlReturn, devControlTitle, privateContent);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
