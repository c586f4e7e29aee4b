/*
 * Binds the activity_login layout, a RelativeLayout root with a LinearLayout and two Buttons, to
 * typed fields. The inflate overloads inflate, attach if asked, and pass the result to bind, which
 * also accepts a view inflated elsewhere. bind looks up the required children by id and returns a
 * binding, or throws NullPointerException with the name of the first missing id. The root is
 * exposed both through getRoot and as loginMainLayout, since that field is set to the root itself.
 */
package com.tx.bluedev.hibluetoothsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tx.bluedev.hibluetoothsdk.R;

/**
 * <p>登录界面</p>
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root type is RelativeLayout, so getRoot returns a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout detectorStartLayout;

  @NonNull
  public final Button loginButton;

  /**
   * Always the same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout loginMainLayout;

  @NonNull
  public final Button testButton;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout detectorStartLayout, @NonNull Button loginButton,
      @NonNull RelativeLayout loginMainLayout, @NonNull Button testButton) {
    this.rootView = rootView;
    this.detectorStartLayout = detectorStartLayout;
    this.loginButton = loginButton;
    this.loginMainLayout = loginMainLayout;
    this.testButton = testButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not passed to the inflater, so root is always the inflated RelativeLayout;
    // attaching is done through addView when requested.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order start layout, login button, test button; the first one missing is
    // the one named in the exception.
    missingId: {
      id = R.id.detector_start_layout;
      LinearLayout detectorStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (detectorStartLayout == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before test_button is checked, and a missing test button is then not
      // reported.
      RelativeLayout loginMainLayout = (RelativeLayout) rootView;

      id = R.id.test_button;
      Button testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      return new ActivityLoginBinding((RelativeLayout) rootView, detectorStartLayout, loginButton,
          loginMainLayout, testButton);
    }
    // The name comes from the id held when the block was left, which is the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
