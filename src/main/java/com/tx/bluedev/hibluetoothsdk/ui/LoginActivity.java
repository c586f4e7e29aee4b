/*
 * Runs the app's entry screen: it shows a consent dialog on first launch, checks location,
 * Bluetooth and storage permissions, loads the device configuration from storage, applies the
 * interface language, and shows a login screen whose button opens a six-digit PIN dialog. Control
 * flows from onCreate either through the consent dialog's agree button or straight into the
 * permission checks, then into startInitView, which picks the language and calls viewInit to build
 * the views. A correct PIN, checked in setupTextWatchers against Configs.runPassword, leads to
 * startDevManageView. State is shared through static Configs fields and a private
 * SharedPreferences file holding the first-run flag, a permission-checked flag and the PIN.
 * startInitView reads the saved language only when the storage check has passed, because only then
 * has configFileInit loaded the configuration.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tx.bluedev.hibluetoothsdk.R;
import com.tx.bluedev.hibluetoothsdk.databinding.ActivityLoginBinding;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevInfoConfig;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevXmlControl;
import com.tx.bluedev.hibluetoothsdk.util.config.FileHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activity state lives in fields shared by several dialogs and callbacks; the views held in
 * loginButton and relativeLayout are replaced each time viewInit inflates the layout again.
 */
public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;
    private Button loginButton;
    private CountDownTimer countDownTimer;
    private static final Logger log = LoggerFactory.getLogger(LoginActivity.class);

    private RelativeLayout relativeLayout;

    /**
     * Result of the latest permission or storage check; startInitView reads the saved language
     * from the config only when this is true. Later checks overwrite earlier ones, so after
     * onCreate it holds the checkStore result.
     */
    boolean checkPermission = true;
    /**
     * Assigned in onCreate before any dialog can open, so the button handlers below rely on it
     * being non-null.
     */
    private SharedPreferences sharedPref;
    private static final String PREFS_NAME = "AppPrefs";
    /**
     * Set true after the first answer to the runtime permission request with code 256, whatever
     * that answer was; once true, onCreate skips checkPermission and only runs checkStore.
     */
    private static final String KEY_IS_CHECKPERMISSION = "isCheckPermission";
    /**
     * Stores the six-character PIN; when the key is absent, onCreate falls back to 123456.
     */
    private static final String KEY_RUN_PASSWORD = "keyRunPassword";
    /**
     * Font sizes chosen by getDisplayMetrics from the real screen size.
     */
    int languageFontSize = 18;

    int languagePopFontSize = 18;

    /**
     * Holds the first-run consent dialog while it is open; set to null after the agree button
     * dismisses it.
     */
    Dialog userInfoDialog = null;

    int checkPwdNum = 0;

    /**
     * True until the consent dialog is accepted; a missing key also counts as a first run.
     */
    private static final String KEY_FIRST_RUN = "isFirstRun";
    /**
     * Set when checkPermission sends the user to the all-files-access settings page, so that
     * onResume repeats the check once on return.
     */
    boolean checkFilePermission=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removes the window background drawable, leaving the theme and layout to supply any
        // background.
        getWindow().setBackgroundDrawable(null);
        // The theme must be set before super.onCreate so the window is created with it.
        setTheme(R.style.MyStartTheme);
        super.onCreate(savedInstanceState);

        // 重置字体缩放
        Configuration configuration = new Configuration();
        configuration.fontScale = 1.0f;
        // Applying a configuration whose fontScale is 1.0 makes scaled text sizes ignore the
        // user's system font scale setting.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        sharedPref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Loads the PIN into the shared Configs field once per start; the PIN dialog and the
        // change-PIN dialog both compare against this in-memory copy.
        Configs.runPassword=sharedPref.getString(KEY_RUN_PASSWORD, "123456");
        boolean isFirstRun = sharedPref.getBoolean(KEY_FIRST_RUN, true);
        // On a first run the method returns without building the login layout; the consent
        // dialog's agree button continues start-up by running the same checks and startInitView.
        if(isFirstRun) {
            showUserInfoDialog();
            return;
        }else {
            boolean isCheckPermission=sharedPref.getBoolean(KEY_IS_CHECKPERMISSION, false);
            // Runtime permissions are requested here only until a permission answer has been
            // recorded; after that this branch is skipped.
            if(!isCheckPermission) {
                log.error("启动蓝牙设备管理....登录界面---校验权限开始");
                checkPermission = checkPermission();
                log.error("启动蓝牙设备管理....登录界面---校验权限结束");
            }
            // checkStore replaces the result of checkPermission, so the language decision in
            // startInitView depends only on storage access and a successful config load.
            checkPermission = checkStore();
            startInitView();
        }
    }

    /**
     * Chooses the UI language and builds the login views. The system locale's language code is the
     * default; a non-empty language saved in the loaded config wins, but only when checkPermission
     * is true. For example, a system language of zh with a config language of en yields en.
     */
    private void startInitView() {

        // 获取当前系统语言
        String currentLanguage = this.getResources().getConfiguration().locale.getLanguage();
        log.error("当前系统的语言为"+currentLanguage);

        Configs.curConfigLanguage = currentLanguage;

        // 检查文件是否有读写权限
        if (checkPermission) {
            if(Configs.blueToothDevInfoConfig!=null) {
                if(Configs.blueToothDevInfoConfig.getLanguage()!=null
                        &&!Configs.blueToothDevInfoConfig.getLanguage().equals("")) {
                    Configs.curConfigLanguage = Configs.blueToothDevInfoConfig.getLanguage();
                    log.error("设置语言为{}", Configs.curConfigLanguage);
                }
            }
        }
        Configs.switchLanguage(this, Configs.curConfigLanguage);
        viewInit();
        log.error("启动蓝牙设备管理....登录界面");
    }

    /**
     * Reports whether the app may write shared storage: on Android 11 (API 30) and later this
     * needs all-files access, earlier it needs WRITE_EXTERNAL_STORAGE. Only when access is present
     * does it load the configuration through configFileInit, so a true result also means
     * Configs.blueToothDevInfoConfig is non-null. It never asks for the permission itself.
     */
    private boolean checkStore(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                return false;
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        configFileInit();
        return true;
    }

    /**
     * Builds a non-cancelable notice whose only button ends the whole process with System.exit
     * rather than finishing the activity.
     */
    private void showRefusePermissionDeniedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.info))
                .setMessage(getString(R.string.login_m1))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(-1);
                    }
                }).setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Dimming view shared by showPasswordDialog and showUserInfoDialog; each call replaces it, and
     * the dismiss listeners read the field at dismiss time, so they act on whichever overlay was
     * created last.
     */
    private View overlay;
    /**
     * Shows the PIN entry dialog over a dimmed screen. Six single-character boxes are wired by
     * setupTextWatchers, which verifies the PIN once the last box is filled; the dialog is sized
     * to 90% by 40% of the screen and shifted upward when the soft keyboard covers it. The back
     * key is consumed, so the dialog cannot be closed that way.
     */
    private void showPasswordDialog() {
        // 创建占位视图
        overlay = new View(this);

        // 设置占位视图的背景颜色
        overlay.setBackgroundColor(Color.argb(128, 0, 0, 0));

        // 将占位视图添加到根视图
        this.getWindow().addContentView(overlay, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));

        // A full-screen theme with no title bar; the explicit width and height set below shrink
        // the window to the dialog size.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_password);
        dialog.setCancelable(true);

        // 拦截返回键
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 返回true表示事件已被处理，返回键不关闭dialog
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // Asks for the keyboard to be visible when the dialog window gains focus; the delayed
        // showSoftInput below requests it again explicitly.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // The array order is the digit order: getPassword joins the boxes from index 0 to 5, and
        // focus moves forward and backward by index.
        final EditText[] etPassword = {
                dialog.findViewById(R.id.et1),
                dialog.findViewById(R.id.et2),
                dialog.findViewById(R.id.et3),
                dialog.findViewById(R.id.et4),
                dialog.findViewById(R.id.et5),
                dialog.findViewById(R.id.et6)
        };

        final TextView btnToggleVisibility = dialog.findViewById(R.id.btnToggleVisibility);

        // 清除初始输入状态
        for (EditText et : etPassword) {
            // Clearing happens before the watchers are attached, so these empty texts trigger no
            // focus moves and no verification.
            et.setText("");
        }
        // 设置自动跳转和退格功能
        setupTextWatchers(etPassword, dialog);

        // 点击按钮关闭对话框并返回登录界面
        btnToggleVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility(etPassword, dialog);
            }
        });

        // 获取屏幕宽高
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;

        // 设置对话框宽高
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Example: with display metrics of 1080 by 2340 the dialog is 972 pixels wide and 936
        // high, the casts truncating 972.0 and 936.0.
        layoutParams.width = (int) (widthPixels * 0.9);  // 90% 宽度
        layoutParams.height = (int) (heightPixels * 0.4);  // 40% 高度
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置对话框的关闭监听器
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((ViewGroup) getWindow().getDecorView()).removeView(overlay);
            }
        });

        dialog.show();

        // 延迟设置焦点并打开软件盘
        etPassword[0].requestFocus();
        // Delays the explicit keyboard request by 100 ms so it runs after show has put the dialog
        // window on screen; requestFocus above already targets the first box.
        etPassword[0].postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etPassword[0], InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 100);

        // 当软键盘弹出时，动态调整对话框位置
        final View activityRootView = findViewById(android.R.id.content);
        // This listener takes itself off the activity root at the first layout after the dialog
        // closes, so it neither piles up nor keeps the dialog.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!dialog.isShowing()) {
                    activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                // Runs on every layout pass of the activity content while the dialog is open. The
                // visible frame's bottom edge shows how much of the root view's height the
                // keyboard covers.
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = activityRootView.getRootView().getHeight();

                // 获取软键盘的高度
                int keypadHeight = screenHeight - r.bottom;
                // The keyboard counts as open when it covers more than 30% of the root height.
                // Example: root height 2000 and visible bottom 1100 give a keyboard of 900 against
                // a threshold of 600; at density 2.75, dpToPx(40) is 110, so the dialog moves up
                // by 900 - 600 - 110 = 190 pixels (y = -190). The same layoutParams object is
                // reused, so the width and height set earlier stay in force.
                double keypadY = screenHeight * 0.6 / 2.0;
                // 当键盘高度大于屏幕高度的30%时认为键盘已经弹出
                if (keypadHeight > keypadY) {
                    log.error("Soft keyboard height: " + keypadHeight);

                    // 键盘弹出后，计算需要移动对话框的距离
                    int movementDistance = keypadHeight - ((int) keypadY) - dpToPx(40);

                    // 动态调整对话框的Y方向位置，向上移动dialog
                    layoutParams.y = -movementDistance;
                    dialog.getWindow().setAttributes(layoutParams);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        });

        // 设置修改密码按钮的点击事件
        View modifyPasswordButton = dialog.findViewById(R.id.dialogPasswordModifyPassword);
        // Opens the change-PIN dialog on top while the PIN dialog stays open underneath; a PIN
        // changed there is used by the next comparison because both read Configs.runPassword.
        modifyPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSetNewPasswordDialog();
            }
        });
    }

    /**
     * Shows a dialog for changing the PIN. The OK handler validates in a fixed order and writes
     * the first failure to the error text: old and new must each be exactly six characters after
     * trimming, the old one must equal Configs.runPassword, and the confirmation must equal the
     * new one. Only when all three pass is the new PIN stored and the dialog closed.
     */
    private void showSetNewPasswordDialog() {
        // 创建新的对话框
        final Dialog newPasswordDialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        newPasswordDialog.setContentView(R.layout.dialog_set_password);
        newPasswordDialog.setCancelable(true);

        // 获取对话框中的视图
        EditText etOldPassword = newPasswordDialog.findViewById(R.id.password_old);
        EditText etNewPassword = newPasswordDialog.findViewById(R.id.password_new);
        EditText etConfirmPassword = newPasswordDialog.findViewById(R.id.password_confirm);
        TextView btnCancel = newPasswordDialog.findViewById(R.id.set_passwd_cancel);
        TextView btnOk = newPasswordDialog.findViewById(R.id.set_passwd_ok);
        TextView eTerror=newPasswordDialog.findViewById(R.id.eterror);
        // 设置点击事件
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPasswordDialog.dismiss(); // 关闭对话框
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means surrounding spaces are ignored, so " 123456 " is read as 123456.
                // The confirmation is not length-checked itself; it only has to match the new
                // value.
                String oldPassword = etOldPassword.getText().toString().trim();
                String newPassword = etNewPassword.getText().toString().trim();
                String confirmPassword = etConfirmPassword.getText().toString().trim();
                // 校验逻辑
                if (oldPassword.length()!=6 || newPassword.length()!=6) {
                    // Checked first, so a wrong-length old PIN reports the length error even when
                    // it would also fail to match.
                    eTerror.setText(R.string.password_length_error);

                }else if (!oldPassword.equals(Configs.runPassword)) {
                    eTerror.setText(R.string.password_not_match);

                }else if (!newPassword.equals(confirmPassword)) {
                    eTerror.setText(R.string.password_new_not_match);

                }else {
                    // 更新密码并保存到SharedPreferences
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // apply writes the preference asynchronously; the in-memory Configs copy is
                    // updated right after, so the new PIN takes effect at once, before the write
                    // finishes.
                    editor.putString(KEY_RUN_PASSWORD, newPassword);
                    editor.apply();
                    Configs.runPassword=newPassword;
                    Toast.makeText(LoginActivity.this, R.string.password_change_success, Toast.LENGTH_SHORT).show();
                    newPasswordDialog.dismiss(); // 关闭对话框
                }
            }
        });

        // 设置对话框大小和样式等
        setupDialogSize(newPasswordDialog);

        // 获取屏幕宽高
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;

        // 设置对话框宽高
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // These parameters copy the window attributes after setupDialogSize has already set 90% by
        // 40%, so when the keyboard listener applies them the size stays the same and only y
        // differs.
        layoutParams.copyFrom(newPasswordDialog.getWindow().getAttributes());
        layoutParams.width = (int) (widthPixels * 0.9);  // 90% 宽度
        layoutParams.height = (int) (heightPixels * 0.4);  // 40% 高度

        // 当软键盘弹出时，动态调整对话框位置
        final View activityRootView = findViewById(android.R.id.content);
        // Same keyboard rule and arithmetic as in showPasswordDialog: above 30% of the root
        // height, the dialog shifts up by the keyboard height minus 30% of the root minus 40 dp.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Taken off at the first layout after the dialog closes, as in showPasswordDialog.
                if (!newPasswordDialog.isShowing()) {
                    activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = activityRootView.getRootView().getHeight();

                // 获取软键盘的高度
                int keypadHeight = screenHeight - r.bottom;
                double keypadY = screenHeight * 0.6 / 2.0;
                // 当键盘高度大于屏幕高度的30%时认为键盘已经弹出
                if (keypadHeight > keypadY) {
                    log.error("Soft keyboard height: " + keypadHeight);

                    // 键盘弹出后，计算需要移动对话框的距离
                    int movementDistance = keypadHeight - ((int) keypadY) - dpToPx(40);

                    // 动态调整对话框的Y方向位置，向上移动dialog
                    layoutParams.y = -movementDistance;
                    newPasswordDialog.getWindow().setAttributes(layoutParams);
                    newPasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        });
        // Set before show so the window adds no background of its own around the layout.
        newPasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        newPasswordDialog.show(); // 显示对话框
    }

    /**
     * Sets a dialog window to 90% of the screen width and 40% of the screen height, starting from
     * a copy of its current attributes so its other attributes are kept.
     */
    private void setupDialogSize(Dialog dialog) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (widthPixels * 0.9);  // 设置对话框宽度为屏幕宽度的 90%
        layoutParams.height = (int) (heightPixels * 0.4); // 设置对话框高度为屏幕高度的 40%
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest whole pixel: 40 dp at
     * density 2.75 is 110 px, and at density 1.5 it is 60 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Shows the first-run consent dialog. Two phrases inside the policy text become tappable links
     * that open the agreement and privacy screens; agreeing records that the first run is over and
     * continues start-up, while declining exits the process. The dialog ignores the back key and
     * outside cancellation, so one of the two buttons must be pressed.
     */
    private void showUserInfoDialog() {
        overlay = new View(this);
        // 设置占位视图的背景颜色
        overlay.setBackgroundColor(Color.argb(128, 0, 0, 0));
        // 将占位视图添加到根视图
        this.getWindow().addContentView(overlay, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));

        userInfoDialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        userInfoDialog.setContentView(R.layout.dialog_userinfo);
        userInfoDialog.setCancelable(false);
        userInfoDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 返回true表示事件已被处理，返回键不关闭dialog
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // 获取TextView并设置文本
        TextView tvTitle2 = userInfoDialog.findViewById(R.id.tvTitle2);

        String privacyPolicyText = getString(R.string.protocal_private_content);

        SpannableString spannableString = new SpannableString(privacyPolicyText);

        // 创建点击事件
        ClickableSpan cs1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件，跳转到自己的app界面
                Intent intent = new Intent(LoginActivity.this, ProtocalInfoControlActivity.class);
                startActivity(intent);

            }
        };
        ClickableSpan cs2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件，跳转到自己的app界面
                Intent intent = new Intent(LoginActivity.this, PrivateInfoControlActivity.class);
                startActivity(intent);

            }
        };

        // 设置部分文本可点击
        int startIndex1 = privacyPolicyText.indexOf(getString(R.string.protocal_index));
        // Both link phrases must occur in the policy text: indexOf returns -1 for a missing
        // phrase, and setSpan rejects a negative start. Only the first occurrence of each phrase
        // is linked, and the end index is exclusive, so a four-character phrase found at 10 covers
        // indexes 10 to 13.
        int endIndex1 = startIndex1 + getString(R.string.protocal_index).length();
        spannableString.setSpan(cs1, startIndex1, endIndex1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startIndex2 = privacyPolicyText.indexOf(getString(R.string.private_index));
        int endIndex2 = startIndex2 + getString(R.string.private_index).length();
        spannableString.setSpan(cs2, startIndex2, endIndex2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 将SpannableString设置到TextView
        tvTitle2.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the ClickableSpan objects; without it the
        // spans are drawn but do not respond.
        tvTitle2.setMovementMethod(LinkMovementMethod.getInstance());


        Button login_agree_button=userInfoDialog.findViewById(R.id.login_agree_button);
        login_agree_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The first-run flag is saved before anything else, so a later start skips
                    // this dialog even if the checks below open a system settings screen.
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean(KEY_FIRST_RUN, false);
                    editor.apply();
                    Field m = userInfoDialog.getClass().getSuperclass().getDeclaredField(
                            "mShowing");
                    m.setAccessible(true);
                    m.set(userInfoDialog, true);
                }catch (Exception ex){

                }
                // Dismissing also runs the listener that handles the overlay; the field is then
                // cleared so the dialog object is not kept.
                userInfoDialog.dismiss();
                userInfoDialog=null;
                log.error("启动蓝牙设备管理....登录界面---校验权限开始");
                // Same order as the later-start path in onCreate, except that checkPermission
                // always runs here; its result is then replaced by checkStore.
                checkPermission = checkPermission();
                // 检查文件是否有读写权限
                checkPermission = checkStore();
                log.error("启动蓝牙设备管理....登录界面---校验权限结束");

                // startInitView runs right away even if a permission dialog or settings page was
                // opened above, so the login screen is built behind it.
                startInitView();
            }
        });
        Button login_agree_nobutton=userInfoDialog.findViewById(R.id.login_agree_nobutton);
        login_agree_nobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the process with exit status -1 instead of finishing the activity, so no
                // further screen is shown.
                System.exit(-1);
            }
        });

        // 获取屏幕宽高
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;

        // 设置对话框宽高
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(userInfoDialog.getWindow().getAttributes());
        layoutParams.width = (int) (widthPixels * 0.9);  // 90% 宽度
        layoutParams.height = (int) (heightPixels * 0.4);  // 40% 高度
        userInfoDialog.getWindow().setAttributes(layoutParams);
        userInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置对话框的关闭监听器
        userInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((ViewGroup) getWindow().getDecorView()).removeView(overlay);
            }
        });
        userInfoDialog.show();
    }

    /**
     * Wires the six PIN boxes into one input. Typing a character moves focus to the next box, a
     * delete key in an empty box moves back and clears the previous box, and a character entered
     * in the last box triggers verification against Configs.runPassword. A match closes the
     * dialog, selects search by name and opens the device screen; a mismatch shows an error,
     * vibrates, shakes and clears all boxes, and returns focus to the first.
     */
    private void setupTextWatchers(final EditText[] etPassword, final Dialog dialog) {
        for (int i = 0; i < etPassword.length; i++) {
            // Copy of the loop index, because the anonymous listeners need an effectively final
            // value.
            final int currentIndex = i;

            etPassword[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // 在文本改变之前检查是否需要执行退格功能
                    log.error("------软键盘---{}--{}-", s, count);
                    // Fires when a box that already holds one character receives an insertion that
                    // replaces nothing; focus then moves to the previous box, which is cleared.
                    // The first box has no previous box and is left alone.
                    if (s.length() == 1 & count == 0) {
                        if (currentIndex > 0) {
                            etPassword[currentIndex - 1].requestFocus();
                            etPassword[currentIndex - 1].setText("");
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A box reaching length 1 hands focus to the next box; the last box has no
                    // next one and goes on to verification instead.
                    if (s.length() == 1 && currentIndex < etPassword.length - 1) {
                        // 自动跳转到下一个输入框
                        etPassword[currentIndex + 1].requestFocus();
                    }
                    // Verification uses the joined text of all six boxes, so an empty earlier box
                    // gives a shorter string. Example: boxes 1, 2, 3, 4, 5 and 6 join to 123456,
                    // the default PIN.
                    if (currentIndex == etPassword.length - 1 && s.length() == 1) {
                        // 全部输入完成后，验证密码
                        if (getPassword(etPassword).equals(Configs.runPassword)) {
                            dialog.dismiss();
                            //设置查找设备的方式为按名称查找
                            Configs.isBlueSearchByName = true;
                            // 跳入到显示查找设备列表界面
                            startDevManageView();
                        }else {
                            // 显示错误提示，振动并摇晃输入框后清空
                            TextView et7=dialog.findViewById(R.id.et7);
                            et7.setText(R.string.invalid_password);
                            vibrate();
                            shakeInputs(etPassword);
                            clearInput(etPassword);
                            etPassword[0].requestFocus();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Handles the delete key only on ACTION_DOWN, so one press moves back one box rather
            // than two.
            etPassword[i].setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Returning true consumes the delete so the newly focused previous box
                        // does not also receive it; in a non-empty box the key is passed on and
                        // removes that box's character normally.
                        if (etPassword[currentIndex].getText().length() == 0 && currentIndex > 0) {
                            // 退格时跳转到前一个输入框并清空内容
                            etPassword[currentIndex - 1].requestFocus();
                            etPassword[currentIndex - 1].setText("");
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Concatenates the box texts in array order; empty boxes add nothing, so the result length
     * equals the number of filled boxes.
     */
    private String getPassword(EditText[] etPassword) {
        StringBuilder password = new StringBuilder();
        for (EditText et : etPassword) {
            password.append(et.getText().toString());
        }
        return password.toString();
    }

    /**
     * Setting each box to empty text runs the watchers with length 0, which triggers neither focus
     * moves nor verification, so clearing does not start another check.
     */
    private void clearInput(EditText[] etPassword) {
        for (EditText et : etPassword) {
            et.setText("");
        }
    }

    /**
     * Vibrates for 200 ms using the single-duration call; when no vibrator service is returned, no
     * feedback is given.
     */
    private void vibrate() {
        // 获取Vibrator对象
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            // 振动200毫秒
            vibrator.vibrate(200);
        }
    }

    /**
     * Loads the shake animation once and starts the same Animation object on all six boxes, so
     * they move together.
     */
    private void shakeInputs(EditText[] etPassword) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        for (EditText et : etPassword) {
            et.startAnimation(shake);
        }
    }

    /**
     * Closes the PIN dialog and rebuilds the login layout through viewInit, which also creates a
     * new countdown timer and new button listeners.
     */
    private void togglePasswordVisibility(EditText[] etPassword, Dialog dialog) {
        //关闭对话框并切换到主界面
        dialog.dismiss();
        viewInit();
    }

    /**
     * Builds the login layout from scratch: it inflates the view binding, refreshes the screen
     * measurements and font sizes, sizes the login button, hides the test button and loads the
     * background named by a string resource. Because the layout is inflated again each time,
     * calling it again replaces all earlier views and listeners.
     */
    private void viewInit() {

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getDisplayMetrics();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        double widthPixels=dm.widthPixels;

        loginButton = binding.loginButton;
        // The button is 80% of the screen width wide and a tenth of the width tall: on a
        // 1080-pixel-wide screen that is 864 by 108 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (widthPixels * 0.8), (int) (widthPixels * 0.1));
        loginButton.setLayoutParams(params);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 显示密码对话框
                showPasswordDialog();
            }
        });
        Button test_button = binding.testButton;
        // The test button is hidden, so its handler, which searches without the name filter and
        // skips the PIN, can run only if this visibility is changed.
        test_button.setVisibility(View.GONE);
        test_button.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                //不按名称查找设备
                Configs.isBlueSearchByName=false;
                checkPermission = checkPermission();
                // 登录按钮，跳入
                startDevManageView();
            }
        });

        // A six-second countdown with one-second ticks: onTick shows whole seconds left using
        // integer division, so 5999 ms shows 5, and onFinish enables the button and restores its
        // background and plain text.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 更新按钮显示的剩余时间
                loginButton.setText(getString(R.string.login_button) + " (" + millisUntilFinished / 1000 + " S)");
            }

            @Override
            public void onFinish() {
                // 倒计时结束后启用按钮并恢复文本
                loginButton.setEnabled(true);
                loginButton.setBackgroundResource(R.drawable.button_login_shape);
                loginButton.setText(getString(R.string.login_button));
            }
        };

        relativeLayout = binding.loginMainLayout;
        String backgrond_name = getString(R.string.login_background);
        // The background is looked up by a name taken from string resources, so each language can
        // use a different mipmap image; getIdentifier returns 0 when no such image exists, and a
        // resource id of 0 leaves the layout with no background.
        int backgroundResourceId = getResources().getIdentifier(
                backgrond_name,
                "mipmap",
                getPackageName()
        );
        // 设置背景
        relativeLayout.setBackgroundResource(backgroundResourceId);
    }

    /**
     * Records the screen width and the real screen height in the widthPixels and heightPixels
     * fields, then picks smaller font sizes for screens of exactly 1080 by 2340. Any other size,
     * including 1080 by 2400, gets 18 and 18.
     */
    private void getDisplayMetrics(){
        // 获取当前设备的DisplayMetrics
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        WindowManager wm = this.getWindowManager();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // 获取屏幕宽度和高度（像素）
        widthPixels = displayMetrics.widthPixels;
        heightPixels = displayMetrics.heightPixels;


        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point realSize = new Point();
        // getRealSize reports the full display size, so the height used in the size test below
        // includes the system bars.
        display.getRealSize(realSize);

        // 使用真实屏幕高度
        heightPixels=realSize.y;

        if(widthPixels==1080&&heightPixels==2340) {
            languageFontSize = 14;
            languagePopFontSize = 16;
        }else {
            languageFontSize = 18;
            languagePopFontSize = 18;
        }
    }
    /**
     * Switches to a new UI language and persists it. A language equal to the current one returns
     * at once; otherwise Configs is updated, the locale is switched, the language is written to
     * the XML config when both the control and the config object exist, and the login layout is
     * rebuilt.
     */
    private void setLanguage(String language) {
        if(language.equals(Configs.curConfigLanguage)){
            return;
        }
        Configs.curConfigLanguage=language;
        log.error("设置语言为333{}",Configs.curConfigLanguage);
        Configs.switchLanguage(LoginActivity.this, language);
        //保存xml文件
        if(BlueToothDevXmlControl.getInstance()!=null) {
            if(Configs.blueToothDevInfoConfig!=null) {
                Configs.blueToothDevInfoConfig.setLanguage(language);
                BlueToothDevXmlControl.getInstance().saveLocationConfig(Configs.blueToothDevInfoConfig);
            }
        }
        log.error("-------------------------------");
        // 重新初始化界面
        viewInit();
    }


    /**
     * Screen size in pixels, written by getDisplayMetrics; heightPixels holds the real display
     * height.
     */
    int widthPixels;
    int heightPixels;


    private void startDevManageView() {
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, DevManageActivity.class);
        startActivity(intent);
        // finish removes the login screen from the back stack, so leaving the device screen does
        // not return here.
        finish();
    }

    /**
     * Back ends the whole process with exit status -1; the default handling in super is never
     * called.
     */
    @Override
    public void onBackPressed() {
        // 按返回键时退出应用
        System.out.println("000000");
        System.exit(-1);
    }

    // 显示 AlertDialog 的方法
    public void showAlertDialog(Context context, String title, String message) {
        // Builds a non-cancelable message dialog on the given context; its confirm button runs
        // checkPermission and then opens the device screen whatever that check returned.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPermission = checkPermission();
                        // 登录按钮，跳入
                        startDevManageView();
                    }
                })
                .setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Missing runtime permissions found by the latest checkPermission call; the list is rebuilt on
     * each call.
     */
    List<String> permissionsToRequest;
    /**
     * The dialog that requests missing permissions; onRequestPermissionsResult dismisses it and
     * sets it to null.
     */
    AlertDialog permissionDeniedDialog;

    /**
     * Finds missing runtime permissions and starts whatever request each needs. Location and
     * Bluetooth permissions are gathered into one list: Bluetooth scan and connect on Android 12
     * (API 31) and later, the legacy Bluetooth permission before that. Returns true when nothing
     * is missing, after loading the config, and also when an exception is thrown and printed;
     * false means a request was started whose outcome arrives later through onResume or
     * onRequestPermissionsResult.
     */
    private boolean checkPermission(){
        try {
            // 需要检查的权限列表
            permissionsToRequest = new ArrayList<>();

            // 检查位置权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            // 检查蓝牙权限（Android 12及以上版本）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.BLUETOOTH_SCAN);
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.BLUETOOTH_CONNECT);
                }
            } else {
                // 较低版本的蓝牙权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.BLUETOOTH);
                }
            }

            // 检查文件存储权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android 11 and later, all-files access is granted on a settings page rather
                // than through a runtime request, so that page is opened. The method returns here,
                // before the permission dialog, so missing location or Bluetooth permissions are
                // requested only on the next call, which onResume makes after the user returns.
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivity(intent);
                    checkFilePermission=true;
                    Toast.makeText(this, getString(R.string.login_m2), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

            // 如果有未授权的权限，显示说明对话框
            if (!permissionsToRequest.isEmpty()) {
                // Nothing is requested yet; the dialog explains the need, and its confirm button
                // issues the runtime request.
                showPermissionDeniedDialog(permissionsToRequest);
                return false;
            }
            // Reached only when every checked permission is already granted.
            configFileInit();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * Opens the system page for this app's details, addressed by a package: URI built from the
     * package name, where the user can grant permissions by hand.
     */
    private void showSetting(){
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Checks the same permissions one at a time and stops at the first missing one: it shows a
     * toast naming it and opens the app settings page, or the all-files settings page for storage
     * on Android 11 and later. Unlike checkPermission, it never issues a runtime request and never
     * loads the config. On Android 12 and later the legacy Bluetooth permission is checked too,
     * after scan and connect.
     */
    private boolean checkPermissionBySetting(){
        try {
            // 检查位置权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.login_ACCESS_COARSE_LOCATION), Toast.LENGTH_SHORT).show();
                showSetting();
                return false;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.login_ACCESS_FINE_LOCATION), Toast.LENGTH_SHORT).show();
                showSetting();
                return false;
            }

            // 检查蓝牙权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.login_ACCESS_BLUETOOTH_SCAN), Toast.LENGTH_SHORT).show();
                    showSetting();
                    return false;
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.login_ACCESS_BLUETOOTH_CONNECT), Toast.LENGTH_SHORT).show();
                    showSetting();
                    return false;
                }
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.login_ACCESS_BLUETOOTH), Toast.LENGTH_SHORT).show();
                showSetting();
                return false;
            }

            // 检查文件存储权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivity(intent);
                    Toast.makeText(this, getString(R.string.login_m2), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    showSetting();
                    return false;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return true;
    }


    /**
     * Shows the explanation dialog before the runtime request. Confirm requests the given
     * permissions with request code 256 and keeps the dialog on screen; cancel exits the process.
     * The back key and outside touches cannot cancel it.
     */
    private void showPermissionDeniedDialog(final List<String> permissionsToRequest) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.info))
                .setMessage(getString(R.string.login_m1))
                .setCancelable(false) // 设置对话框不可点击外部关闭
                .setPositiveButton(getString(R.string.permission_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Code 256 must match the check in onRequestPermissionsResult, the only
                        // place the answer is handled.
                        log.error("permissionsToRequest{}---{}", permissionsToRequest.size(), permissionsToRequest);
                        // 用户点击了确认按钮，重新请求权限
                        ActivityCompat.requestPermissions(LoginActivity.this, permissionsToRequest.toArray(new String[0]), 256);
                        try {
                            // Clearing the framework's private mShowing flag on the Dialog
                            // superclass makes the dismiss that follows a button click do nothing,
                            // so the dialog stays up while the system prompt is shown;
                            // onRequestPermissionsResult sets the flag back to true before
                            // dismissing it.
                            Field m = dialog.getClass().getSuperclass().getDeclaredField(
                                    "mShowing");
                            m.setAccessible(true);
                            m.set(dialog, false);
                        } catch (NoSuchFieldException e) {
                            throw new RuntimeException(e);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.permission_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户点击了取消按钮，退出应用程序
                        System.exit(-1);
                    }
                });
        permissionDeniedDialog = builder.create();
        permissionDeniedDialog.show();
    }

    /**
     * Initializes the file helper with this context before loading, then reads the device config
     * through the XML control. A null result is replaced with a default BlueToothDevInfoConfig, so
     * Configs.blueToothDevInfoConfig is non-null whenever this returns normally.
     */
    private void configFileInit(){
        FileHelper.getInstance().init(this);
        Configs.blueToothDevInfoConfig = BlueToothDevXmlControl.getInstance().loadConfig();
        if(Configs.blueToothDevInfoConfig==null){
            Configs.blueToothDevInfoConfig = new BlueToothDevInfoConfig();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops the countdown so its callbacks no longer touch the login button once the
            // activity is destroyed.
            countDownTimer.cancel(); // 取消倒计时
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the permission check again only after checkPermission has sent the user to the
        // all-files settings page; the flag is cleared once checkPermission returns.
        if(checkFilePermission){
            checkPermission = checkPermission();
            checkFilePermission=false;
        }
    }

    /**
     * Handles the answer to the request made with code 256. The first denied result dismisses the
     * explanation dialog and stops the loop; if every result is granted, the config is loaded and
     * the dialog dismissed. Example: results [0, -1] (granted, denied) dismiss the dialog at the
     * second entry and leave the config unloaded. In every case the permission-checked flag is
     * saved, so later starts skip checkPermission in onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 256) {
            // An empty result array, as after a cancelled request, grants nothing.
            boolean allPermissionsGranted = grantResults.length > 0;
            log.error("---------------------------------------------------------------------");
            for (int result : grantResults) {
                log.error("---------------------------------------------------------------------{}", result);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    if(permissionDeniedDialog!=null) {
                        try {
                            // Setting mShowing back to true undoes the change made by the confirm
                            // button, so the dismiss call below actually closes the dialog.
                            Field m = permissionDeniedDialog.getClass().getSuperclass().getDeclaredField(
                                    "mShowing");
                            m.setAccessible(true);
                            m.set(permissionDeniedDialog, true);
                            permissionDeniedDialog.dismiss();
                            permissionDeniedDialog=null;
                        }catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                }
            }
            if (allPermissionsGranted) {
                // 所有权限都被授予，初始化配置并关闭对话框
                configFileInit();
                if(permissionDeniedDialog!=null) {
                    try {
                        Field m = permissionDeniedDialog.getClass().getSuperclass().getDeclaredField(
                                "mShowing");
                        m.setAccessible(true);
                        m.set(permissionDeniedDialog, true);
                        permissionDeniedDialog.dismiss();
                        permissionDeniedDialog=null;
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Saved for every answer with this request code, including a denial or an empty
            // result.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(KEY_IS_CHECKPERMISSION, true);
            editor.apply();
        }
    }
}
