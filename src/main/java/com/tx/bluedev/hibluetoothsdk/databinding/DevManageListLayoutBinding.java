/*
 * Binds dev_manage_list_layout, a ScrollView whose one required child, a LinearLayout, is exposed
 * as devListSettingContentLayout. Both inflate overloads pass the new root to bind, which finds
 * that child or throws.
 */
package com.tx.bluedev.hibluetoothsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tx.bluedev.hibluetoothsdk.R;

public final class DevManageListLayoutBinding
implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final LinearLayout devListSettingContentLayout;

    private DevManageListLayoutBinding(@NonNull ScrollView rootView, @NonNull LinearLayout devListSettingContentLayout) {
        this.rootView = rootView;
        this.devListSettingContentLayout = devListSettingContentLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DevManageListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return DevManageListLayoutBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DevManageListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters. With attachToRoot false, the call returns
        // the ScrollView itself, which bind casts.
        View root = inflater.inflate(R.layout.dev_manage_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DevManageListLayoutBinding.bind(root);
    }

    @NonNull
    public static DevManageListLayoutBinding bind(@NonNull View rootView) {
        // With a single lookup, a failure message names dev_list_setting_content_layout.
        int id = R.id.dev_list_setting_content_layout;
        LinearLayout devListSettingContentLayout = ViewBindings.findChildViewById(rootView, id);
        if (devListSettingContentLayout != null) {
            // The ScrollView cast follows a successful lookup; any other root type throws
            // ClassCastException.
            return new DevManageListLayoutBinding((ScrollView)rootView, devListSettingContentLayout);
        }
        // getResourceName converts the int id to its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
