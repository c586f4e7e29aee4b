/*
 * Binds dev_manage_cell_view, a LinearLayout row holding three ImageViews, three TextViews and a
 * nested LinearLayout. bind resolves these seven children in a fixed chain, each lookup nested
 * inside the success of the one before. Only when all are found does it build the instance through
 * the private constructor. Any missing child ends the chain with a NullPointerException that names
 * it, so code using the fields needs no null checks.
 */
package com.tx.bluedev.hibluetoothsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tx.bluedev.hibluetoothsdk.R;

public final class DevManageCellViewBinding
implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView devManageCellControl;
    @NonNull
    public final ImageView devManageCellImage;
    @NonNull
    public final TextView devManageCellImageLine2;
    @NonNull
    public final ImageView devManageCellTime;
    @NonNull
    public final TextView devManageCellTitle;
    @NonNull
    public final TextView devManageCellTitleLine2;
    /**
     * A nested LinearLayout found by ID, distinct from the root held in rootView.
     */
    @NonNull
    public final LinearLayout lte9363ActivatedLayout;

    /**
     * Private, so instances come only from bind, which passes non-null arguments.
     */
    private DevManageCellViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView devManageCellControl, @NonNull ImageView devManageCellImage, @NonNull TextView devManageCellImageLine2, @NonNull ImageView devManageCellTime, @NonNull TextView devManageCellTitle, @NonNull TextView devManageCellTitleLine2, @NonNull LinearLayout lte9363ActivatedLayout) {
        this.rootView = rootView;
        this.devManageCellControl = devManageCellControl;
        this.devManageCellImage = devManageCellImage;
        this.devManageCellImageLine2 = devManageCellImageLine2;
        this.devManageCellTime = devManageCellTime;
        this.devManageCellTitle = devManageCellTitle;
        this.devManageCellTitleLine2 = devManageCellTitleLine2;
        this.lte9363ActivatedLayout = lte9363ActivatedLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DevManageCellViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the row gets no container layout parameters
        // and stays detached.
        return DevManageCellViewBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DevManageCellViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while leaving attachToRoot false lets the inflater apply the root's
        // layout attributes for that parent. The call still returns the row itself, which bind
        // needs as its root.
        View root = inflater.inflate(R.layout.dev_manage_cell_view, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return DevManageCellViewBinding.bind(root);
    }

    @NonNull
    public static DevManageCellViewBinding bind(@NonNull View rootView) {
        // The seven lookups run in declaration order, and id is overwritten before each one, so at
        // the throw it holds the first ID not found. For example, if dev_manage_cell_image_line2
        // is absent, id equals R.id.dev_manage_cell_image_line2 and the four later IDs are never
        // searched.
        int id = R.id.dev_manage_cell_control;
        ImageView devManageCellControl = ViewBindings.findChildViewById(rootView, id);
        if (devManageCellControl != null) {
            id = R.id.dev_manage_cell_image;
            ImageView devManageCellImage = ViewBindings.findChildViewById(rootView, id);
            if (devManageCellImage != null) {
                id = R.id.dev_manage_cell_image_line2;
                TextView devManageCellImageLine2 = ViewBindings.findChildViewById(rootView, id);
                if (devManageCellImageLine2 != null) {
                    id = R.id.dev_manage_cell_time;
                    // dev_manage_cell_time is taken as an ImageView, not a TextView; changing its
                    // widget type in the layout breaks this binding.
                    ImageView devManageCellTime = ViewBindings.findChildViewById(rootView, id);
                    if (devManageCellTime != null) {
                        id = R.id.dev_manage_cell_title;
                        TextView devManageCellTitle = ViewBindings.findChildViewById(rootView, id);
                        if (devManageCellTitle != null) {
                            id = R.id.dev_manage_cell_title_line2;
                            TextView devManageCellTitleLine2 = ViewBindings.findChildViewById(rootView, id);
                            if (devManageCellTitleLine2 != null) {
                                id = R.id.lte9363_activated_layout;
                                // This view is looked up by ID, so it must be a descendant of
                                // rootView, not the root itself.
                                LinearLayout lte9363ActivatedLayout = ViewBindings.findChildViewById(rootView, id);
                                if (lte9363ActivatedLayout != null) {
                                    // The root cast happens here, after every child is found; a
                                    // root other than LinearLayout throws ClassCastException.
                                    return new DevManageCellViewBinding((LinearLayout)rootView, devManageCellControl, devManageCellImage, devManageCellImageLine2, devManageCellTime, devManageCellTitle, devManageCellTitleLine2, lte9363ActivatedLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
