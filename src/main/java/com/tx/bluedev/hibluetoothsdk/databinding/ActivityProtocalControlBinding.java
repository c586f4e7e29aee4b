/*
 * Binds the activity_protocal_control layout: a ScrollView root with a return ImageView, a title
 * TextView and a content TextView. Both inflate overloads pass the new root to bind. bind finds
 * each child in turn and builds the instance only when none is missing, so the public fields can
 * be used without null checks.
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

public final class ActivityProtocalControlBinding
implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ImageView devControlReturn;
    @NonNull
    public final TextView devControlTitle;
    @NonNull
    public final TextView protocalContent;

    private ActivityProtocalControlBinding(@NonNull ScrollView rootView, @NonNull ImageView devControlReturn, @NonNull TextView devControlTitle, @NonNull TextView protocalContent) {
        this.rootView = rootView;
        this.devControlReturn = devControlReturn;
        this.devControlTitle = devControlTitle;
        this.protocalContent = protocalContent;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityProtocalControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the root gets no container layout parameters
        // and stays detached.
        return ActivityProtocalControlBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProtocalControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done separately so this call returns the inflated ScrollView itself, which
        // bind needs as its root. A null parent is accepted here but not together with
        // attachToParent true, since addView would then throw.
        View root = inflater.inflate(R.layout.activity_protocal_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityProtocalControlBinding.bind(root);
    }

    @NonNull
    public static ActivityProtocalControlBinding bind(@NonNull View rootView) {
        // Lookups run in field order, and id always names the one in progress. If
        // dev_control_return and dev_control_title exist but protocal_content does not, the
        // message names protocal_content.
        int id = R.id.dev_control_return;
        ImageView devControlReturn = ViewBindings.findChildViewById(rootView, id);
        if (devControlReturn != null) {
            id = R.id.dev_control_title;
            TextView devControlTitle = ViewBindings.findChildViewById(rootView, id);
            if (devControlTitle != null) {
                id = R.id.protocal_content;
                TextView protocalContent = ViewBindings.findChildViewById(rootView, id);
                if (protocalContent != null) {
                    // The root is cast to ScrollView only at this point; any other root type
                    // throws ClassCastException.
                    return new ActivityProtocalControlBinding((ScrollView)rootView, devControlReturn, devControlTitle, protocalContent);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
