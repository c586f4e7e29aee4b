/*
 * Binds the dialog_userinfo layout, exposing two Buttons and two title TextViews from a
 * LinearLayout root. Callers obtain an instance from inflate, which creates the root and delegates
 * to bind, or from bind with an already inflated root. bind checks the children in declaration
 * order and fails on the first one it does not find.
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

public final class DialogUserinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginAgreeButton;

  @NonNull
  public final Button loginAgreeNobutton;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  private DialogUserinfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button loginAgreeButton, @NonNull Button loginAgreeNobutton,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.loginAgreeButton = loginAgreeButton;
    this.loginAgreeNobutton = loginAgreeNobutton;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params, while attachment
    // happens below only on request; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserinfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Because id is updated before each lookup, breaking out leaves it on the missing view. If
    // only tvTitle2 is absent, the first three lookups pass and the error names tvTitle2.
    missingId: {
      id = R.id.login_agree_button;
      Button loginAgreeButton = ViewBindings.findChildViewById(rootView, id);
      if (loginAgreeButton == null) {
        break missingId;
      }

      id = R.id.login_agree_nobutton;
      Button loginAgreeNobutton = ViewBindings.findChildViewById(rootView, id);
      if (loginAgreeNobutton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found, so a root of
      // another type throws ClassCastException at this point.
      return new DialogUserinfoBinding((LinearLayout) rootView, loginAgreeButton,
          loginAgreeNobutton, tvTitle, tvTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
