/*
 * Binds the content_dev_search_view layout, which exposes no child views; the binding only holds
 * and returns its ConstraintLayout root.
 */
package com.tx.bluedev.hibluetoothsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tx.bluedev.hibluetoothsdk.R;

public final class ContentDevSearchViewBinding
implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ContentDevSearchViewBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentDevSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return ContentDevSearchViewBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ContentDevSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only shapes the root's layout parameters here. Attachment happens
        // separately and needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.content_dev_search_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ContentDevSearchViewBinding.bind(root);
    }

    @NonNull
    public static ContentDevSearchViewBinding bind(@NonNull View rootView) {
        // The explicit null check gives an exception that names rootView. A non-null root that is
        // not a ConstraintLayout fails in the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ContentDevSearchViewBinding((ConstraintLayout)rootView);
    }
}
