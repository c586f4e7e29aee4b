/*
 * Binds the activity_dev_connecting_view layout, a LinearLayout root with one title TextView, to
 * typed fields. Both inflate overloads inflate without attaching, attach by hand if asked, and
 * pass the result to bind. bind finds the title by id and either returns the binding or throws
 * NullPointerException naming the missing id.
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

/**
 * <p>蓝牙连接中界面</p>
 */
public final class ActivityDevConnectingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView devConnectingTitle;

  private ActivityDevConnectingViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView devConnectingTitle) {
    this.rootView = rootView;
    this.devConnectingTitle = devConnectingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevConnectingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevConnectingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies only layout params here; attachment happens after inflation so
    // the inflated view, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_dev_connecting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevConnectingViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is a single required child, so any break from this block means dev_connecting_title
    // was not found.
    missingId: {
      id = R.id.dev_connecting_title;
      TextView devConnectingTitle = ViewBindings.findChildViewById(rootView, id);
      if (devConnectingTitle == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; another type throws
      // ClassCastException.
      return new ActivityDevConnectingViewBinding((LinearLayout) rootView, devConnectingTitle);
    }
    // Builds the message from the resource name of the failed id, for example the entry
    // dev_connecting_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
