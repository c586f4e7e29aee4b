/*
 * Binds the views of the dialog_set_password layout: three EditText fields, an error TextView, and
 * two TextViews exposed as cancel and ok. inflate produces a root from the layout and passes it to
 * bind, which can also be called directly with an existing root. bind requires that root to be a
 * LinearLayout and every listed child to exist, and otherwise throws with the name of the first
 * absent id.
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

public final class DialogSetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view; bind fills it by casting rather than by lookup.
   */
  @NonNull
  public final LinearLayout dialogPasswdLinear;

  @NonNull
  public final TextView eterror;

  @NonNull
  public final EditText passwordConfirm;

  @NonNull
  public final EditText passwordNew;

  @NonNull
  public final EditText passwordOld;

  @NonNull
  public final TextView setPasswdCancel;

  @NonNull
  public final TextView setPasswdOk;

  private DialogSetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogPasswdLinear, @NonNull TextView eterror,
      @NonNull EditText passwordConfirm, @NonNull EditText passwordNew,
      @NonNull EditText passwordOld, @NonNull TextView setPasswdCancel,
      @NonNull TextView setPasswdOk) {
    this.rootView = rootView;
    this.dialogPasswdLinear = dialogPasswdLinear;
    this.eterror = eterror;
    this.passwordConfirm = passwordConfirm;
    this.passwordNew = passwordNew;
    this.passwordOld = passwordOld;
    this.setPasswdCancel = setPasswdCancel;
    this.setPasswdOk = setPasswdOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_set_password, parent, false);
    // attachToParent true with a null parent throws from addView, so callers that attach must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before every lookup, so when a break occurs it names the failing view. With
    // password_new absent, eterror and password_confirm are found, id becomes R.id.password_new,
    // and the lookups for password_old and the two buttons never run.
    missingId: {
      // This cast runs before any id is set, so a root of another type throws ClassCastException
      // here instead of the missing-view exception below.
      LinearLayout dialogPasswdLinear = (LinearLayout) rootView;

      id = R.id.eterror;
      TextView eterror = ViewBindings.findChildViewById(rootView, id);
      if (eterror == null) {
        break missingId;
      }

      id = R.id.password_confirm;
      EditText passwordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }

      id = R.id.password_new;
      EditText passwordNew = ViewBindings.findChildViewById(rootView, id);
      if (passwordNew == null) {
        break missingId;
      }

      id = R.id.password_old;
      EditText passwordOld = ViewBindings.findChildViewById(rootView, id);
      if (passwordOld == null) {
        break missingId;
      }

      id = R.id.set_passwd_cancel;
      TextView setPasswdCancel = ViewBindings.findChildViewById(rootView, id);
      if (setPasswdCancel == null) {
        break missingId;
      }

      id = R.id.set_passwd_ok;
      TextView setPasswdOk = ViewBindings.findChildViewById(rootView, id);
      if (setPasswdOk == null) {
        break missingId;
      }

      return new DialogSetPasswordBinding((LinearLayout) rootView, dialogPasswdLinear, eterror,
          passwordConfirm, passwordNew, passwordOld, setPasswdCancel, setPasswdOk);
    }
    // Converts the saved id to its resource name so the thrown message identifies the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
