/*
 * Binds the activity_dev_noconnect_view layout, a LinearLayout root with a title TextView, a
 * content TextView, a return Button and a use Button, to typed fields. Both inflate overloads
 * build the tree, attach it only when asked, and pass it to bind. bind checks the four children in
 * a fixed order and returns a binding only when all four exist; otherwise it throws
 * NullPointerException with the first missing id's name.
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
 * <p>蓝牙未连接界面</p>
 */
public final class ActivityDevNoconnectViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView devNoconnectContent;

  @NonNull
  public final TextView devNoconnectTitle;

  /**
   * return_button and use_button are ids shared with other layouts in this package; the lookup
   * searches only under this binding's root, so each binding holds its own button instances.
   */
  @NonNull
  public final Button returnButton;

  @NonNull
  public final Button useButton;

  private ActivityDevNoconnectViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView devNoconnectContent, @NonNull TextView devNoconnectTitle,
      @NonNull Button returnButton, @NonNull Button useButton) {
    this.rootView = rootView;
    this.devNoconnectContent = devNoconnectContent;
    this.devNoconnectTitle = devNoconnectTitle;
    this.returnButton = returnButton;
    this.useButton = useButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevNoconnectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevNoconnectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation so that root stays the inflated view; calling with
    // true and a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_dev_noconnect_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevNoconnectViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is content, title, return, use: with the title and use button both missing, the
    // exception names dev_noconnect_title because it is reached first.
    missingId: {
      id = R.id.dev_noconnect_content;
      TextView devNoconnectContent = ViewBindings.findChildViewById(rootView, id);
      if (devNoconnectContent == null) {
        break missingId;
      }

      id = R.id.dev_noconnect_title;
      TextView devNoconnectTitle = ViewBindings.findChildViewById(rootView, id);
      if (devNoconnectTitle == null) {
        break missingId;
      }

      // The same id name is checked in the search view binding, but the lookup there runs under a
      // different root.
      id = R.id.return_button;
      Button returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.use_button;
      Button useButton = ViewBindings.findChildViewById(rootView, id);
      if (useButton == null) {
        break missingId;
      }

      // The root is cast without a check; a root of any other type throws ClassCastException after
      // all four lookups pass.
      return new ActivityDevNoconnectViewBinding((LinearLayout) rootView, devNoconnectContent,
          devNoconnectTitle, returnButton, useButton);
    }
    // The failed id is converted to its resource name so the message reads as a name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
