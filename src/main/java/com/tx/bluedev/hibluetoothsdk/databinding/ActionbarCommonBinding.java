/*
 * Holds typed references to the views of the actionbar_common layout: the root LinearLayout, a
 * back ImageView and an info TextView. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or pass an already inflated view straight to bind.
 * bind finds each required child by resource id and returns a binding, or throws
 * NullPointerException naming the first id it could not find. The root is exposed twice, through
 * getRoot and through actionbarLinearlayout, because that field is set to the root view itself
 * rather than to a child found by lookup.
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

/**
 * <p>通用ActionBar</p>
 */
public final class ActionbarCommonBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that bind also stores in actionbarLinearlayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionbarCommonBackhomeImageview;

  @NonNull
  public final TextView actionbarCommonInfoTextview;

  @NonNull
  public final LinearLayout actionbarLinearlayout;

  private ActionbarCommonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionbarCommonBackhomeImageview,
      @NonNull TextView actionbarCommonInfoTextview,
      @NonNull LinearLayout actionbarLinearlayout) {
    this.rootView = rootView;
    this.actionbarCommonBackhomeImageview = actionbarCommonBackhomeImageview;
    this.actionbarCommonInfoTextview = actionbarCommonInfoTextview;
    this.actionbarLinearlayout = actionbarLinearlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and the
    // call returns the inflated view itself; attaching happens separately below. If attachToParent
    // is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.actionbar_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarCommonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves the block with id still holding the id that failed, and the code
    // after the block reports it; for example, a missing info text view leaves id equal to
    // R.id.actionbar_common_info_textview.
    missingId: {
      id = R.id.actionbar_common_backhome_imageview;
      ImageView actionbarCommonBackhomeImageview = ViewBindings.findChildViewById(rootView, id);
      if (actionbarCommonBackhomeImageview == null) {
        break missingId;
      }

      id = R.id.actionbar_common_info_textview;
      TextView actionbarCommonInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (actionbarCommonInfoTextview == null) {
        break missingId;
      }

      // No lookup is done here: the root is cast directly, so a root that is not a LinearLayout
      // fails with ClassCastException instead of the missing-view exception.
      LinearLayout actionbarLinearlayout = (LinearLayout) rootView;

      return new ActionbarCommonBinding((LinearLayout) rootView, actionbarCommonBackhomeImageview,
          actionbarCommonInfoTextview, actionbarLinearlayout);
    }
    // Turns the failing numeric id into its readable resource name, in package:type/entry form,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
