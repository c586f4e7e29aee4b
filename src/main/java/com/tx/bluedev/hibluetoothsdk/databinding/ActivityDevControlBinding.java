/*
 * Gives typed, final references to the views of the activity_dev_control layout, so callers need
 * neither findViewById nor casts. The inflate overloads build the layout and pass its root to
 * bind; bind can also be called directly on a root that has already been inflated. bind looks up
 * 60 child views by resource id in a fixed lexical order of the id names. It calls the private
 * constructor only when every lookup succeeds, and otherwise throws a NullPointerException naming
 * the first id it could not find. The root must be a ScrollView, and getRoot hands it back for
 * setContentView or for adding to a parent.
 */
package com.tx.bluedev.hibluetoothsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tx.bluedev.hibluetoothsdk.R;

/**
 * Holds one reference per id-bearing view that bind resolves, plus the root. Every reference is
 * final and set once in the constructor, so an instance never points at a view outside the
 * hierarchy it was built from. A new instance is needed for each newly inflated layout.
 */
public final class ActivityDevControlBinding implements ViewBinding {
  /**
   * The root as the ScrollView that bind casts to; it is private and reached only through getRoot,
   * so the root cannot be reassigned.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The first view bind resolves, from R.id.arrowIcon; if it is absent, the error message names
   * arrowIcon even when later ids are also absent.
   */
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView arrowIcon2;

  @NonNull
  public final ImageView devControlBattery;

  @NonNull
  public final TextView devControlBloodFull;

  @NonNull
  public final TextView devControlBloodFullTime;

  /**
   * One of several LinearLayout fields in this class; they are exposed with the same final,
   * non-null guarantee as the controls inside them.
   */
  @NonNull
  public final LinearLayout devControlButton1Layout;

  @NonNull
  public final LinearLayout devControlButton2Layout;

  /**
   * Typed as Button because bind assigns the lookup result straight to a Button local; a view of
   * another class under this id fails at that assignment, not here.
   */
  @NonNull
  public final Button devControlButtonDown1;

  @NonNull
  public final Button devControlButtonDown2;

  @NonNull
  public final Button devControlButtonUp1;

  @NonNull
  public final Button devControlButtonUp2;

  /**
   * An EditText rather than a TextView, so callers can read and change its text through the
   * EditText API.
   */
  @NonNull
  public final EditText devControlDevName;

  @NonNull
  public final TextView devControlDevNameContent;

  @NonNull
  public final EditText devControlDevSerial;

  @NonNull
  public final ImageView devControlDeviceImage;

  @NonNull
  public final TextView devControlIntervalAdd;

  @NonNull
  public final TextView devControlIntervalMinus;

  @NonNull
  public final TextView devControlIntervalTime;

  /**
   * One of two Spinner fields, the other being devControlTimer; both come from the layout with no
   * adapter set by this class.
   */
  @NonNull
  public final Spinner devControlLanguage;

  @NonNull
  public final TextView devControlLanguageTitle;

  @NonNull
  public final LinearLayout devControlLanguageTitleLayout;

  @NonNull
  public final LinearLayout devControlModelLayout;

  @NonNull
  public final TextView devControlPressure1;

  @NonNull
  public final TextView devControlPressure2;

  @NonNull
  public final TextView devControlPressureTitle;

  @NonNull
  public final TextView devControlPressureTitle2;

  @NonNull
  public final ImageView devControlReturn;

  @NonNull
  public final EditText devControlRun;

  @NonNull
  public final TextView devControlTimeTitle;

  @NonNull
  public final Spinner devControlTimer;

  @NonNull
  public final TextView devControlTimerTitle;

  @NonNull
  public final TextView devControlTitle;

  @NonNull
  public final LinearLayout devControlTitleLayout;

  @NonNull
  public final LinearLayout devControlUpBloodFullLayout;

  @NonNull
  public final LinearLayout devControlUpButtonTitleLayout;

  @NonNull
  public final LinearLayout devControlUpDevNameLayout;

  @NonNull
  public final LinearLayout devControlUpDevRunLayout;

  @NonNull
  public final LinearLayout devControlUpDevSerialLayout;

  @NonNull
  public final LinearLayout devControlUpIntervalLayout;

  @NonNull
  public final LinearLayout devControlUpPressureLayout;

  @NonNull
  public final LinearLayout devControlUpPressureTitleLayout;

  @NonNull
  public final LinearLayout devControlUpTimeTitleLayout;

  @NonNull
  public final LinearLayout devControlUpTimerTitleLayout;

  @NonNull
  public final TextView devControlUpTitle2;

  /**
   * Resolved from dev_control_up_title23, which bind looks up before dev_control_up_title2_layout
   * because the digit 3 sorts ahead of the underscore.
   */
  @NonNull
  public final TextView devControlUpTitle23;

  @NonNull
  public final LinearLayout devControlUpTitle23Layout;

  @NonNull
  public final LinearLayout devControlUpTitle2Layout;

  @NonNull
  public final LinearLayout devControlUpTitle3Layout;

  @NonNull
  public final LinearLayout devControlUpTitleLayout;

  @NonNull
  public final Button devDevFactoryButton;

  @NonNull
  public final Button devDevNameButton;

  @NonNull
  public final Button devDevQueryButton;

  @NonNull
  public final Button devDevSerialButton;

  @NonNull
  public final Button devDevUpdateButton;

  @NonNull
  public final ImageView devRunPause;

  @NonNull
  public final ImageView devRunStart;

  @NonNull
  public final ImageView devRunStop;

  /**
   * Resolved from R.id.interval_seekBar; the Java name drops the underscore and keeps the capital
   * B from the mixed-case id.
   */
  @NonNull
  public final SeekBar intervalSeekBar;

  /**
   * Resolved from R.id.press_seekBar, named by the same rule as intervalSeekBar.
   */
  @NonNull
  public final SeekBar pressSeekBar;

  /**
   * The last view bind resolves; a missing setting_devices_title is reported only when all earlier
   * ids are present.
   */
  @NonNull
  public final TextView settingDevicesTitle;

  private ActivityDevControlBinding(@NonNull ScrollView rootView, @NonNull ImageView arrowIcon,
      @NonNull ImageView arrowIcon2, @NonNull ImageView devControlBattery,
      @NonNull TextView devControlBloodFull, @NonNull TextView devControlBloodFullTime,
      @NonNull LinearLayout devControlButton1Layout, @NonNull LinearLayout devControlButton2Layout,
      @NonNull Button devControlButtonDown1, @NonNull Button devControlButtonDown2,
      @NonNull Button devControlButtonUp1, @NonNull Button devControlButtonUp2,
      @NonNull EditText devControlDevName, @NonNull TextView devControlDevNameContent,
      @NonNull EditText devControlDevSerial, @NonNull ImageView devControlDeviceImage,
      @NonNull TextView devControlIntervalAdd, @NonNull TextView devControlIntervalMinus,
      @NonNull TextView devControlIntervalTime, @NonNull Spinner devControlLanguage,
      @NonNull TextView devControlLanguageTitle,
      @NonNull LinearLayout devControlLanguageTitleLayout,
      @NonNull LinearLayout devControlModelLayout, @NonNull TextView devControlPressure1,
      @NonNull TextView devControlPressure2, @NonNull TextView devControlPressureTitle,
      @NonNull TextView devControlPressureTitle2, @NonNull ImageView devControlReturn,
      @NonNull EditText devControlRun, @NonNull TextView devControlTimeTitle,
      @NonNull Spinner devControlTimer, @NonNull TextView devControlTimerTitle,
      @NonNull TextView devControlTitle, @NonNull LinearLayout devControlTitleLayout,
      @NonNull LinearLayout devControlUpBloodFullLayout,
      @NonNull LinearLayout devControlUpButtonTitleLayout,
      @NonNull LinearLayout devControlUpDevNameLayout,
      @NonNull LinearLayout devControlUpDevRunLayout,
      @NonNull LinearLayout devControlUpDevSerialLayout,
      @NonNull LinearLayout devControlUpIntervalLayout,
      @NonNull LinearLayout devControlUpPressureLayout,
      @NonNull LinearLayout devControlUpPressureTitleLayout,
      @NonNull LinearLayout devControlUpTimeTitleLayout,
      @NonNull LinearLayout devControlUpTimerTitleLayout, @NonNull TextView devControlUpTitle2,
      @NonNull TextView devControlUpTitle23, @NonNull LinearLayout devControlUpTitle23Layout,
      @NonNull LinearLayout devControlUpTitle2Layout,
      @NonNull LinearLayout devControlUpTitle3Layout, @NonNull LinearLayout devControlUpTitleLayout,
      @NonNull Button devDevFactoryButton, @NonNull Button devDevNameButton,
      @NonNull Button devDevQueryButton, @NonNull Button devDevSerialButton,
      @NonNull Button devDevUpdateButton, @NonNull ImageView devRunPause,
      @NonNull ImageView devRunStart, @NonNull ImageView devRunStop,
      @NonNull SeekBar intervalSeekBar, @NonNull SeekBar pressSeekBar,
      @NonNull TextView settingDevicesTitle) {
    // The order of these assignments carries no meaning; each field simply takes the matching
    // constructor argument.
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.arrowIcon2 = arrowIcon2;
    this.devControlBattery = devControlBattery;
    this.devControlBloodFull = devControlBloodFull;
    this.devControlBloodFullTime = devControlBloodFullTime;
    this.devControlButton1Layout = devControlButton1Layout;
    this.devControlButton2Layout = devControlButton2Layout;
    this.devControlButtonDown1 = devControlButtonDown1;
    this.devControlButtonDown2 = devControlButtonDown2;
    this.devControlButtonUp1 = devControlButtonUp1;
    this.devControlButtonUp2 = devControlButtonUp2;
    this.devControlDevName = devControlDevName;
    this.devControlDevNameContent = devControlDevNameContent;
    this.devControlDevSerial = devControlDevSerial;
    this.devControlDeviceImage = devControlDeviceImage;
    this.devControlIntervalAdd = devControlIntervalAdd;
    this.devControlIntervalMinus = devControlIntervalMinus;
    this.devControlIntervalTime = devControlIntervalTime;
    this.devControlLanguage = devControlLanguage;
    this.devControlLanguageTitle = devControlLanguageTitle;
    this.devControlLanguageTitleLayout = devControlLanguageTitleLayout;
    this.devControlModelLayout = devControlModelLayout;
    this.devControlPressure1 = devControlPressure1;
    this.devControlPressure2 = devControlPressure2;
    this.devControlPressureTitle = devControlPressureTitle;
    this.devControlPressureTitle2 = devControlPressureTitle2;
    this.devControlReturn = devControlReturn;
    this.devControlRun = devControlRun;
    this.devControlTimeTitle = devControlTimeTitle;
    this.devControlTimer = devControlTimer;
    this.devControlTimerTitle = devControlTimerTitle;
    this.devControlTitle = devControlTitle;
    this.devControlTitleLayout = devControlTitleLayout;
    this.devControlUpBloodFullLayout = devControlUpBloodFullLayout;
    this.devControlUpButtonTitleLayout = devControlUpButtonTitleLayout;
    this.devControlUpDevNameLayout = devControlUpDevNameLayout;
    this.devControlUpDevRunLayout = devControlUpDevRunLayout;
    this.devControlUpDevSerialLayout = devControlUpDevSerialLayout;
    this.devControlUpIntervalLayout = devControlUpIntervalLayout;
    this.devControlUpPressureLayout = devControlUpPressureLayout;
    this.devControlUpPressureTitleLayout = devControlUpPressureTitleLayout;
    this.devControlUpTimeTitleLayout = devControlUpTimeTitleLayout;
    this.devControlUpTimerTitleLayout = devControlUpTimerTitleLayout;
    this.devControlUpTitle2 = devControlUpTitle2;
    this.devControlUpTitle23 = devControlUpTitle23;
    this.devControlUpTitle23Layout = devControlUpTitle23Layout;
    this.devControlUpTitle2Layout = devControlUpTitle2Layout;
    this.devControlUpTitle3Layout = devControlUpTitle3Layout;
    this.devControlUpTitleLayout = devControlUpTitleLayout;
    this.devDevFactoryButton = devDevFactoryButton;
    this.devDevNameButton = devDevNameButton;
    this.devDevQueryButton = devDevQueryButton;
    this.devDevSerialButton = devDevSerialButton;
    this.devDevUpdateButton = devDevUpdateButton;
    this.devRunPause = devRunPause;
    this.devRunStart = devRunStart;
    this.devRunStop = devRunStop;
    this.intervalSeekBar = intervalSeekBar;
    this.pressSeekBar = pressSeekBar;
    this.settingDevicesTitle = settingDevicesTitle;
  }

  /**
   * Returns the same ScrollView the instance was built on, narrowing the ViewBinding return type
   * from View to ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a screen that owns the whole layout, such as an activity that then passes
   * getRoot() to setContentView.
   */
  @NonNull
  public static ActivityDevControlBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no layout parameters from a
    // parent and is not added anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true the caller must pass a non-null
   * parent, since the root is added to it directly.
   */
  @NonNull
  public static ActivityDevControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying the parent lets LayoutInflater create layout parameters
    // for the root from that parent without attaching it. Attaching is then done by hand just
    // below.
    View root = inflater.inflate(R.layout.activity_dev_control, parent, false);
    // Attaching only after inflation keeps the returned root equal to the layout's own root; with
    // true, LayoutInflater would return the parent instead.
    if (attachToParent) {
      // Calls addView on parent directly, so a null parent combined with attachToParent true
      // throws a NullPointerException here.
      parent.addView(root);
    }
    // bind does the id lookups, so a layout missing one of the ids fails here even after the root
    // has been added to parent.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView and returns a binding, or throws if any is absent.
   * rootView must be the root of activity_dev_control or an equivalent ScrollView, because of the
   * cast at the end.
   */
  @NonNull
  public static ActivityDevControlBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // The labeled block lets every failed lookup jump past the return to the shared error path,
    // while id keeps the last id tried.
    missingId: {
      // Writing id before each lookup is what lets the error path report which view was missing;
      // reordering these two lines would report the previous id instead.
      id = R.id.arrowIcon;
      // ViewBindings.findChildViewById searches the views beneath rootView and returns null when
      // nothing carries the id.
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.arrowIcon2;
      ImageView arrowIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon2 == null) {
        break missingId;
      }

      id = R.id.dev_control_battery;
      ImageView devControlBattery = ViewBindings.findChildViewById(rootView, id);
      if (devControlBattery == null) {
        break missingId;
      }

      id = R.id.dev_control_blood_full;
      TextView devControlBloodFull = ViewBindings.findChildViewById(rootView, id);
      if (devControlBloodFull == null) {
        break missingId;
      }

      id = R.id.dev_control_blood_full_time;
      TextView devControlBloodFullTime = ViewBindings.findChildViewById(rootView, id);
      if (devControlBloodFullTime == null) {
        break missingId;
      }

      id = R.id.dev_control_button1_layout;
      LinearLayout devControlButton1Layout = ViewBindings.findChildViewById(rootView, id);
      if (devControlButton1Layout == null) {
        break missingId;
      }

      id = R.id.dev_control_button2_layout;
      LinearLayout devControlButton2Layout = ViewBindings.findChildViewById(rootView, id);
      if (devControlButton2Layout == null) {
        break missingId;
      }

      // The result goes straight into a Button local, so a view of another class under this id
      // causes a ClassCastException rather than the missing-view error.
      id = R.id.dev_control_button_down1;
      Button devControlButtonDown1 = ViewBindings.findChildViewById(rootView, id);
      if (devControlButtonDown1 == null) {
        break missingId;
      }

      id = R.id.dev_control_button_down2;
      Button devControlButtonDown2 = ViewBindings.findChildViewById(rootView, id);
      if (devControlButtonDown2 == null) {
        break missingId;
      }

      id = R.id.dev_control_button_up1;
      Button devControlButtonUp1 = ViewBindings.findChildViewById(rootView, id);
      if (devControlButtonUp1 == null) {
        break missingId;
      }

      id = R.id.dev_control_button_up2;
      Button devControlButtonUp2 = ViewBindings.findChildViewById(rootView, id);
      if (devControlButtonUp2 == null) {
        break missingId;
      }

      id = R.id.dev_control_dev_name;
      EditText devControlDevName = ViewBindings.findChildViewById(rootView, id);
      if (devControlDevName == null) {
        break missingId;
      }

      id = R.id.dev_control_dev_name_content;
      TextView devControlDevNameContent = ViewBindings.findChildViewById(rootView, id);
      if (devControlDevNameContent == null) {
        break missingId;
      }

      id = R.id.dev_control_dev_serial;
      EditText devControlDevSerial = ViewBindings.findChildViewById(rootView, id);
      if (devControlDevSerial == null) {
        break missingId;
      }

      id = R.id.dev_control_device_image;
      ImageView devControlDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (devControlDeviceImage == null) {
        break missingId;
      }

      id = R.id.dev_control_interval_add;
      TextView devControlIntervalAdd = ViewBindings.findChildViewById(rootView, id);
      if (devControlIntervalAdd == null) {
        break missingId;
      }

      id = R.id.dev_control_interval_minus;
      TextView devControlIntervalMinus = ViewBindings.findChildViewById(rootView, id);
      if (devControlIntervalMinus == null) {
        break missingId;
      }

      id = R.id.dev_control_interval_time;
      TextView devControlIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (devControlIntervalTime == null) {
        break missingId;
      }

      // Same pattern with a Spinner; a null result breaks out, while a found view of the wrong
      // class cannot reach the null check.
      id = R.id.dev_control_language;
      Spinner devControlLanguage = ViewBindings.findChildViewById(rootView, id);
      if (devControlLanguage == null) {
        break missingId;
      }

      id = R.id.dev_control_language_title;
      TextView devControlLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (devControlLanguageTitle == null) {
        break missingId;
      }

      id = R.id.dev_control_language_title_layout;
      LinearLayout devControlLanguageTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlLanguageTitleLayout == null) {
        break missingId;
      }

      id = R.id.dev_control_model_layout;
      LinearLayout devControlModelLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlModelLayout == null) {
        break missingId;
      }

      id = R.id.dev_control_pressure1;
      TextView devControlPressure1 = ViewBindings.findChildViewById(rootView, id);
      if (devControlPressure1 == null) {
        break missingId;
      }

      id = R.id.dev_control_pressure2;
      TextView devControlPressure2 = ViewBindings.findChildViewById(rootView, id);
      if (devControlPressure2 == null) {
        break missingId;
      }

      id = R.id.dev_control_pressure_title;
      TextView devControlPressureTitle = ViewBindings.findChildViewById(rootView, id);
      if (devControlPressureTitle == null) {
        break missingId;
      }

      id = R.id.dev_control_pressure_title2;
      TextView devControlPressureTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (devControlPressureTitle2 == null) {
        break missingId;
      }

      id = R.id.dev_control_return;
      ImageView devControlReturn = ViewBindings.findChildViewById(rootView, id);
      if (devControlReturn == null) {
        break missingId;
      }

      // Example: if dev_control_run is the only absent id, every lookup before it succeeds. Then
      // id equals R.id.dev_control_run at the break, and the message ends with id/dev_control_run.
      id = R.id.dev_control_run;
      EditText devControlRun = ViewBindings.findChildViewById(rootView, id);
      if (devControlRun == null) {
        break missingId;
      }

      id = R.id.dev_control_time_title;
      TextView devControlTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (devControlTimeTitle == null) {
        break missingId;
      }

      id = R.id.dev_control_timer;
      Spinner devControlTimer = ViewBindings.findChildViewById(rootView, id);
      if (devControlTimer == null) {
        break missingId;
      }

      id = R.id.dev_control_timer_title;
      TextView devControlTimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (devControlTimerTitle == null) {
        break missingId;
      }

      id = R.id.dev_control_title;
      TextView devControlTitle = ViewBindings.findChildViewById(rootView, id);
      if (devControlTitle == null) {
        break missingId;
      }

      id = R.id.dev_control_title_layout;
      LinearLayout devControlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlTitleLayout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_blood_full_layout;
      LinearLayout devControlUpBloodFullLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpBloodFullLayout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_button_title_layout;
      LinearLayout devControlUpButtonTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpButtonTitleLayout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_dev_name_layout;
      LinearLayout devControlUpDevNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpDevNameLayout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_dev_run_layout;
      LinearLayout devControlUpDevRunLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpDevRunLayout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_dev_serial_layout;
      LinearLayout devControlUpDevSerialLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpDevSerialLayout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_interval_layout;
      LinearLayout devControlUpIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpIntervalLayout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_pressure_layout;
      LinearLayout devControlUpPressureLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpPressureLayout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_pressure_title_layout;
      LinearLayout devControlUpPressureTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpPressureTitleLayout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_time_title_layout;
      LinearLayout devControlUpTimeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpTimeTitleLayout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_timer_title_layout;
      LinearLayout devControlUpTimerTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpTimerTitleLayout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_title2;
      TextView devControlUpTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpTitle2 == null) {
        break missingId;
      }

      // Lexical order puts this lookup between dev_control_up_title2 and
      // dev_control_up_title2_layout. With both of those later ids absent, only
      // dev_control_up_title23_layout, checked next, would be named.
      id = R.id.dev_control_up_title23;
      TextView devControlUpTitle23 = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpTitle23 == null) {
        break missingId;
      }

      id = R.id.dev_control_up_title23_layout;
      LinearLayout devControlUpTitle23Layout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpTitle23Layout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_title2_layout;
      LinearLayout devControlUpTitle2Layout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpTitle2Layout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_title3_layout;
      LinearLayout devControlUpTitle3Layout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpTitle3Layout == null) {
        break missingId;
      }

      id = R.id.dev_control_up_title_layout;
      LinearLayout devControlUpTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (devControlUpTitleLayout == null) {
        break missingId;
      }

      id = R.id.dev_dev_factory_button;
      Button devDevFactoryButton = ViewBindings.findChildViewById(rootView, id);
      if (devDevFactoryButton == null) {
        break missingId;
      }

      id = R.id.dev_dev_name_button;
      Button devDevNameButton = ViewBindings.findChildViewById(rootView, id);
      if (devDevNameButton == null) {
        break missingId;
      }

      id = R.id.dev_dev_query_button;
      Button devDevQueryButton = ViewBindings.findChildViewById(rootView, id);
      if (devDevQueryButton == null) {
        break missingId;
      }

      id = R.id.dev_dev_serial_button;
      Button devDevSerialButton = ViewBindings.findChildViewById(rootView, id);
      if (devDevSerialButton == null) {
        break missingId;
      }

      id = R.id.dev_dev_update_button;
      Button devDevUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (devDevUpdateButton == null) {
        break missingId;
      }

      id = R.id.dev_run_pause;
      ImageView devRunPause = ViewBindings.findChildViewById(rootView, id);
      if (devRunPause == null) {
        break missingId;
      }

      id = R.id.dev_run_start;
      ImageView devRunStart = ViewBindings.findChildViewById(rootView, id);
      if (devRunStart == null) {
        break missingId;
      }

      id = R.id.dev_run_stop;
      ImageView devRunStop = ViewBindings.findChildViewById(rootView, id);
      if (devRunStop == null) {
        break missingId;
      }

      // The lookup uses the id exactly as written in the layout, interval_seekBar, capital B
      // included.
      id = R.id.interval_seekBar;
      SeekBar intervalSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (intervalSeekBar == null) {
        break missingId;
      }

      id = R.id.press_seekBar;
      SeekBar pressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (pressSeekBar == null) {
        break missingId;
      }

      // The final lookup; getting past this check means all 60 references are non-null.
      id = R.id.setting_devices_title;
      TextView settingDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingDevicesTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ScrollView; any other root class throws a
      // ClassCastException here, after all the lookups have succeeded.
      return new ActivityDevControlBinding((ScrollView) rootView, arrowIcon, arrowIcon2,
          devControlBattery, devControlBloodFull, devControlBloodFullTime, devControlButton1Layout,
          devControlButton2Layout, devControlButtonDown1, devControlButtonDown2,
          devControlButtonUp1, devControlButtonUp2, devControlDevName, devControlDevNameContent,
          devControlDevSerial, devControlDeviceImage, devControlIntervalAdd,
          devControlIntervalMinus, devControlIntervalTime, devControlLanguage,
          devControlLanguageTitle, devControlLanguageTitleLayout, devControlModelLayout,
          devControlPressure1, devControlPressure2, devControlPressureTitle,
          devControlPressureTitle2, devControlReturn, devControlRun, devControlTimeTitle,
          devControlTimer, devControlTimerTitle, devControlTitle, devControlTitleLayout,
          devControlUpBloodFullLayout, devControlUpButtonTitleLayout, devControlUpDevNameLayout,
          devControlUpDevRunLayout, devControlUpDevSerialLayout, devControlUpIntervalLayout,
          devControlUpPressureLayout, devControlUpPressureTitleLayout, devControlUpTimeTitleLayout,
          devControlUpTimerTitleLayout, devControlUpTitle2, devControlUpTitle23,
          devControlUpTitle23Layout, devControlUpTitle2Layout, devControlUpTitle3Layout,
          devControlUpTitleLayout, devDevFactoryButton, devDevNameButton, devDevQueryButton,
          devDevSerialButton, devDevUpdateButton, devRunPause, devRunStart, devRunStop,
          intervalSeekBar, pressSeekBar, settingDevicesTitle);
    }
    // Reached only through a break, so id holds the failing resource id. getResourceName turns it
    // into a readable package:type/entry name, which throws Resources.NotFoundException if the id
    // is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException to match the non-null contract of the fields, with the
    // resource name appended to the fixed message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
