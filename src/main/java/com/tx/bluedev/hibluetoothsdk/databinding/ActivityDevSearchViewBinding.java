/*
 * Binds the activity_dev_search_view layout, a LinearLayout root holding a search title TextView
 * and a return Button, to typed fields. The inflate overloads inflate without attaching, add the
 * view to parent on request, and then call bind. bind finds both children by id in order and
 * returns the binding, or throws NullPointerException naming the first missing one.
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
 * <p>设备搜索中界面</p>
 */
public final class ActivityDevSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView devSearchTitle;

  /**
   * Uses the return_button id also bound in the no-connect layout; lookups stay under this
   * binding's root.
   */
  @NonNull
  public final Button returnButton;

  private ActivityDevSearchViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView devSearchTitle, @NonNull Button returnButton) {
    this.rootView = rootView;
    this.devSearchTitle = devSearchTitle;
    this.returnButton = returnButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps root pointing at the inflated view instead of the parent; attaching
    // is handled by the addView call after it.
    View root = inflater.inflate(R.layout.activity_dev_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevSearchViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The title is checked first, so a layout lacking both views reports dev_search_title.
    missingId: {
      id = R.id.dev_search_title;
      TextView devSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (devSearchTitle == null) {
        break missingId;
      }

      id = R.id.return_button;
      Button returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      // An unchecked cast: a root that is not a LinearLayout throws ClassCastException here.
      return new ActivityDevSearchViewBinding((LinearLayout) rootView, devSearchTitle,
          returnButton);
    }
    // id holds whichever lookup failed last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
