/*
 * Binds the activity_dev_connecting_viewbak layout to typed fields: a LinearLayout root and one
 * TextView found under the dev_connecting_title id. The inflate overloads inflate, optionally
 * attach, and call bind; bind can also be used on a view inflated elsewhere. When the title is
 * absent, bind throws NullPointerException with its resource name instead of returning a binding.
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
public final class ActivityDevConnectingViewbakBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same id as the title in the connecting layout; each binding searches only its own
   * root, so the two never mix.
   */
  @NonNull
  public final TextView devConnectingTitle;

  private ActivityDevConnectingViewbakBinding(@NonNull LinearLayout rootView,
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
  public static ActivityDevConnectingViewbakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevConnectingViewbakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call so the value returned is always the inflated root,
    // which bind requires.
    View root = inflater.inflate(R.layout.activity_dev_connecting_viewbak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevConnectingViewbakBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The only way out of the block other than returning is the failed title lookup, so the
    // message always names that id.
    missingId: {
      id = R.id.dev_connecting_title;
      TextView devConnectingTitle = ViewBindings.findChildViewById(rootView, id);
      if (devConnectingTitle == null) {
        break missingId;
      }

      // The unchecked cast means a root of a type other than LinearLayout throws
      // ClassCastException.
      return new ActivityDevConnectingViewbakBinding((LinearLayout) rootView, devConnectingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
