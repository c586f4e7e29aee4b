/*
 * Binds the activity_dev_connected_view layout, a LinearLayout root holding a title TextView and a
 * use Button, to typed fields. The inflate overloads build the view tree and hand it to bind,
 * while bind on its own accepts a tree inflated elsewhere. bind checks the children in a fixed
 * order and either returns a complete binding or throws NullPointerException naming the missing
 * view, so no binding with a null field is ever returned.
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

/**
 * <p>蓝牙已连接界面</p>
 */
public final class ActivityDevConnectedViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView devConnectedTitle;

  @NonNull
  public final Button useButton;

  private ActivityDevConnectedViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView devConnectedTitle, @NonNull Button useButton) {
    this.rootView = rootView;
    this.devConnectedTitle = devConnectedTitle;
    this.useButton = useButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevConnectedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevConnectedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the flag is applied through addView so that root is
    // always the layout's own top view, which bind then casts.
    View root = inflater.inflate(R.layout.activity_dev_connected_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevConnectedViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Title is checked before the use button, so when both are missing the exception names
    // dev_connected_title.
    missingId: {
      id = R.id.dev_connected_title;
      TextView devConnectedTitle = ViewBindings.findChildViewById(rootView, id);
      if (devConnectedTitle == null) {
        break missingId;
      }

      id = R.id.use_button;
      // The lookup only searches under rootView, so the use_button id appearing in other layouts
      // of this package does not cause a wrong match.
      Button useButton = ViewBindings.findChildViewById(rootView, id);
      if (useButton == null) {
        break missingId;
      }

      // The root is cast without a check; a root of any other type throws ClassCastException here.
      return new ActivityDevConnectedViewBinding((LinearLayout) rootView, devConnectedTitle,
          useButton);
    }
    // id holds the last id assigned before the break, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
