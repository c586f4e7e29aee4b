/*
 * Maps the activity_dev_manage layout onto typed fields: a LinearLayout root containing title
 * TextViews, a search Button and several nested LinearLayouts. The inflate overloads inflate the
 * layout, attach it to parent on request, and delegate to bind, which can also take an already
 * inflated tree. bind checks all ten children in a fixed order and returns only when every one is
 * found; otherwise it throws NullPointerException with the resource name of the first missing id.
 * The returned binding keeps these references for the life of the object, as all fields are final.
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
 * <p>蓝牙连接管理主界面</p>
 */
public final class ActivityDevManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the other LinearLayout fields are found by id under the root, unlike the root
   * itself, which is passed in directly.
   */
  @NonNull
  public final LinearLayout devManageDownLayout;

  @NonNull
  public final Button devManageSearchButton;

  @NonNull
  public final LinearLayout devManageUpButtonLayout;

  @NonNull
  public final LinearLayout devManageUpLayout;

  @NonNull
  public final TextView devManageUpTitle;

  @NonNull
  public final TextView devManageUpTitle2;

  /**
   * The title2 layout and the title3 layout are separate required lookups; removing either id from
   * the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout devManageUpTitle2Layout;

  @NonNull
  public final LinearLayout devManageUpTitle3Layout;

  @NonNull
  public final LinearLayout devManageUpTitleLayout;

  @NonNull
  public final TextView settingDevicesTitle;

  private ActivityDevManageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout devManageDownLayout, @NonNull Button devManageSearchButton,
      @NonNull LinearLayout devManageUpButtonLayout, @NonNull LinearLayout devManageUpLayout,
      @NonNull TextView devManageUpTitle, @NonNull TextView devManageUpTitle2,
      @NonNull LinearLayout devManageUpTitle2Layout, @NonNull LinearLayout devManageUpTitle3Layout,
      @NonNull LinearLayout devManageUpTitleLayout, @NonNull TextView settingDevicesTitle) {
    this.rootView = rootView;
    this.devManageDownLayout = devManageDownLayout;
    this.devManageSearchButton = devManageSearchButton;
    this.devManageUpButtonLayout = devManageUpButtonLayout;
    this.devManageUpLayout = devManageUpLayout;
    this.devManageUpTitle = devManageUpTitle;
    this.devManageUpTitle2 = devManageUpTitle2;
    this.devManageUpTitle2Layout = devManageUpTitle2Layout;
    this.devManageUpTitle3Layout = devManageUpTitle3Layout;
    this.devManageUpTitleLayout = devManageUpTitleLayout;
    this.settingDevicesTitle = settingDevicesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so root is the layout's own top view; the addView call
    // afterwards gives the same attachment when requested.
    View root = inflater.inflate(R.layout.activity_dev_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevManageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids are checked in alphabetical order of their names, and that order decides which view
    // is reported: if both the search button and the title layout are missing, the exception names
    // dev_manage_search_button, because it is checked second while dev_manage_up_title_layout is
    // checked ninth.
    missingId: {
      id = R.id.dev_manage_down_layout;
      LinearLayout devManageDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (devManageDownLayout == null) {
        break missingId;
      }

      id = R.id.dev_manage_search_button;
      Button devManageSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (devManageSearchButton == null) {
        break missingId;
      }

      id = R.id.dev_manage_up_button_layout;
      LinearLayout devManageUpButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (devManageUpButtonLayout == null) {
        break missingId;
      }

      id = R.id.dev_manage_up_layout;
      LinearLayout devManageUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (devManageUpLayout == null) {
        break missingId;
      }

      id = R.id.dev_manage_up_title;
      TextView devManageUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (devManageUpTitle == null) {
        break missingId;
      }

      id = R.id.dev_manage_up_title2;
      TextView devManageUpTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (devManageUpTitle2 == null) {
        break missingId;
      }

      // dev_manage_up_title2_layout is checked before dev_manage_up_title_layout because in the
      // name comparison the character 2 sorts before the underscore.
      id = R.id.dev_manage_up_title2_layout;
      LinearLayout devManageUpTitle2Layout = ViewBindings.findChildViewById(rootView, id);
      if (devManageUpTitle2Layout == null) {
        break missingId;
      }

      id = R.id.dev_manage_up_title3_layout;
      LinearLayout devManageUpTitle3Layout = ViewBindings.findChildViewById(rootView, id);
      if (devManageUpTitle3Layout == null) {
        break missingId;
      }

      id = R.id.dev_manage_up_title_layout;
      LinearLayout devManageUpTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (devManageUpTitleLayout == null) {
        break missingId;
      }

      // This is the only id without the dev_manage prefix, and it is checked last.
      id = R.id.setting_devices_title;
      TextView settingDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingDevicesTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a LinearLayout throws
      // ClassCastException only after all ten lookups have succeeded.
      return new ActivityDevManageBinding((LinearLayout) rootView, devManageDownLayout,
          devManageSearchButton, devManageUpButtonLayout, devManageUpLayout, devManageUpTitle,
          devManageUpTitle2, devManageUpTitle2Layout, devManageUpTitle3Layout,
          devManageUpTitleLayout, settingDevicesTitle);
    }
    // id still holds the lookup that broke out of the block, so the message names exactly one view
    // even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
