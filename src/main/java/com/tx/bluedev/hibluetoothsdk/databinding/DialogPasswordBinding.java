/*
 * Binds the views of the dialog_password layout to typed fields so callers reach them without
 * their own lookups. A caller either inflates the layout through one of the inflate overloads,
 * which then hands the new root to bind, or passes an existing root straight to bind. bind looks
 * up each required child by id in a fixed order and builds the instance only when every one is
 * found; otherwise it throws, naming the first missing id. The root must be a LinearLayout, since
 * it is cast to one and is also exposed as dialogPasswdLinear.
 */
package com.tx.bluedev.hibluetoothsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tx.bluedev.hibluetoothsdk.R;

public final class DialogPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnToggleVisibility;

  /**
   * This is the root view itself, not a separate child: bind fills it by casting rootView, so this
   * field and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout dialogPasswdLinear;

  @NonNull
  public final TextView dialogPasswordModifyPassword;

  @NonNull
  public final EditText et1;

  @NonNull
  public final EditText et2;

  @NonNull
  public final EditText et3;

  @NonNull
  public final EditText et4;

  @NonNull
  public final EditText et5;

  @NonNull
  public final EditText et6;

  /**
   * Typed as TextView, unlike et1 to et6, which are EditText, so code using this field has only
   * TextView methods available.
   */
  @NonNull
  public final TextView et7;

  @NonNull
  public final LinearLayout passwordContainer;

  @NonNull
  public final TextView tvTitle;

  private DialogPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnToggleVisibility, @NonNull LinearLayout dialogPasswdLinear,
      @NonNull TextView dialogPasswordModifyPassword, @NonNull EditText et1, @NonNull EditText et2,
      @NonNull EditText et3, @NonNull EditText et4, @NonNull EditText et5, @NonNull EditText et6,
      @NonNull TextView et7, @NonNull LinearLayout passwordContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnToggleVisibility = btnToggleVisibility;
    this.dialogPasswdLinear = dialogPasswdLinear;
    this.dialogPasswordModifyPassword = dialogPasswordModifyPassword;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
    this.et5 = et5;
    this.et6 = et6;
    this.et7 = et7;
    this.passwordContainer = passwordContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent, while the attach decision is left to the next step.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found. For example, if et3 is absent, the four lookups before it succeed, id is set to
    // R.id.et3, the break fires, and no later view is checked.
    missingId: {
      id = R.id.btnToggleVisibility;
      TextView btnToggleVisibility = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleVisibility == null) {
        break missingId;
      }

      // No lookup is needed here because the root is the linear layout; a root that is not a
      // LinearLayout fails with a ClassCastException rather than the missing-view error.
      LinearLayout dialogPasswdLinear = (LinearLayout) rootView;

      id = R.id.dialogPasswordModifyPassword;
      TextView dialogPasswordModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (dialogPasswordModifyPassword == null) {
        break missingId;
      }

      id = R.id.et1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      EditText et2 = ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.et3;
      EditText et3 = ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.et4;
      EditText et4 = ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      id = R.id.et5;
      EditText et5 = ViewBindings.findChildViewById(rootView, id);
      if (et5 == null) {
        break missingId;
      }

      id = R.id.et6;
      EditText et6 = ViewBindings.findChildViewById(rootView, id);
      if (et6 == null) {
        break missingId;
      }

      id = R.id.et7;
      TextView et7 = ViewBindings.findChildViewById(rootView, id);
      if (et7 == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      LinearLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPasswordBinding((LinearLayout) rootView, btnToggleVisibility,
          dialogPasswdLinear, dialogPasswordModifyPassword, et1, et2, et3, et4, et5, et6, et7,
          passwordContainer, tvTitle);
    }
    // getResourceName turns the saved numeric id into its resource name, so the message identifies
    // the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
