/*
 * Runs the control screen for one connected Bluetooth device, chosen by the "bluetoothmac" intent
 * extra. It shows battery, work mode, pressure, interval, timer, blood-fill time and run state,
 * and turns button and spinner actions into commands on that device's BlueToothDevClient. Status
 * comes back through a BroadcastReceiver on Configs.devStatusAction, which drops broadcasts for
 * other MAC addresses and passes each extra to a setter that redraws the views. The handSet* flags
 * record settings the user changed here, so incoming values for those settings are ignored unless
 * the broadcast is marked isView(). setRootView must run before the receiver is registered and
 * before the initial status extra is applied, because both of those write to the views it binds.
 * Device alarms arrive through showAlarmMessage and appear as cascaded red dialogs, one per
 * distinct message.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tx.bluedev.hibluetoothsdk.R;
import com.tx.bluedev.hibluetoothsdk.databinding.ActionbarCommonBinding;
import com.tx.bluedev.hibluetoothsdk.databinding.ActivityDevControlBinding;
import com.tx.bluedev.hibluetoothsdk.util.ActivityControlApplication;
import com.tx.bluedev.hibluetoothsdk.util.BlueToothDevControl;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.bean.BlueToothDevStatusInfo;
import com.tx.bluedev.hibluetoothsdk.util.communcation.BlueToothDevClient;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevInfo;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevXmlControl;
import com.tx.bluedev.hibluetoothsdk.util.config.BroadBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * While resumed, the activity registers itself as ActivityControlApplication's current activity,
 * and it clears that entry again on pause.
 */
public class DevControlActivity extends BaseActivity {

    private static final Logger log = LoggerFactory.getLogger(DevControlActivity.class);
    /**
     * View binding inflated in setRootView. setElecLevel and initViewSize read views from it, so
     * both must run after setRootView.
     */
    private ActivityDevControlBinding binding;

    //设备基本信息
    private TextView dev_control_dev_name_content;
    /**
     * These are the save buttons for name and serial, the refresh button (query after clearing the
     * handSet* flags) and the factory-reset button. The name and serial save buttons appear only
     * after their text field is edited.
     */
    private Button dev_dev_name_button, dev_dev_serial_button, dev_dev_update_button, dev_dev_factory_button;
    /**
     * Serial display field. A TextWatcher in setRootView cuts it to 14 characters: the
     * 13-character serial plus the hyphen inserted for display.
     */
    private TextView dev_control_dev_serial;

    //操作模式
    private Button dev_control_button_singleLeg, dev_control_button_sigleFoot, dev_control_button_LegFoot, dev_control_button_upLeg;
    /**
     * The *Send flags mark which work-mode button is currently selected, and the *No flags make a
     * button ignore clicks. Every single-leg handler call blocks the other three buttons, and
     * every call of the other three handlers blocks single-leg. These flags are changed only
     * inside the four mode handlers and setWorkMode.
     */
    private boolean singleLegSend = false, singleLegNo = false, legFootSend = false, legFootNo = false,
            singleFootSend = false, singleFootNo = false, upLegSend = false, upLegNo = false;


    //气压
    private SeekBar pressSeekBar;
    /**
     * Step used by the pressure minus/plus buttons. setPressRange sets it to 15 for modes 1, 3 and
     * 4 and to 10 for mode 2, so this initial 5 applies only until a mode handler has run.
     */
    private int pressSeekBarInterval = 5;
    private TextView dev_control_pressure_title2;

    //间隙时间
    private SeekBar intervalTimeSeekBar;
    /**
     * Step for the interval minus/plus buttons. Those buttons first snap the current value to a
     * multiple of 10 and then step by this amount.
     */
    private int intervalTimeSeekBarInterval = 10;
    private TextView dev_control_interval_time;

    /**
     * Holds twelve timer entries. Index 0 stands for the device timer value 250, and each other
     * entry carries a minute count that is parsed and sent as the timer value.
     */
    private Spinner timerSpinner;

    /**
     * setRunStatusControl enables or disables these icons. A disabled icon is also dimmed to 0.2
     * alpha.
     */
    private ImageView runImageView, pauseImageView, stopImageView;
    /**
     * True while the device is taken to be running: after a run click or a run status of 1. Each
     * mode button checks it and asks for a stop before switching.
     */
    private boolean runStatusFlag = false;
    //设置后是否需要更新序列号
    private boolean isShowSerial = false;

    /**
     * Shows the blood-fill time in seconds, or a large dash when the device reports 0.
     */
    private TextView dev_control_blood_full_time;

    //运行状态循环
    private boolean runThreadFlag = false;

    //临时标记
    private boolean handSetWorkModel = false, handSetTimeCircle = false, handSetPress = false,
            handSetTimeFlag = false, handSetRunStatus = false;

    //定时时间
    private String curTimeCircle = "";

    //当前压力
    private int curPress = 25;
    //间隙时间
    private int curTimeInt = 0;

    /**
     * 操作模式 1-单腿综合训练 2-单脚一体式训练
     * 3-双脚一体式训练 4-上肢模式（训练模式）
     */
    int curWorkMode = -1;

    /**
     * Taken from BlueToothDevControl's connected-device map for macStr in onCreate. It stays null
     * when the extra is absent or the MAC is not in that map.
     */
    private BlueToothDevClient blueToothDevClient;

    /**
     * Latest full status for this MAC, from the "devStatusInfo" extra or a broadcast. The timer
     * listener compares its time flag so it does not resend a value the device already has.
     */
    private BlueToothDevStatusInfo devStatusInfo;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver statusReceiver;

    /**
     * Message of the alarm being shown; showCustomDialog also uses it as the dialogMap key. It
     * starts as devControlAlarm0 and keeps its last value when showAlarmMessage gets a code
     * outside 1 to 10.
     */
    String alarmStr = "";
    /**
     * Only alarm code 1 sets a title. Later alarms reuse whatever title was set last, or this
     * empty string if none was.
     */
    String alarmTitle = "";
    /**
     * Language code from initLanguage, used by initViewSize to pick a label text size.
     */
    String language;
    /**
     * Action-bar objects set up by intiStatusBar.
     */
    private ActionBar actionBar;
    private ImageView homeImageView;
    private TextView infoTextView;
    private ActionbarCommonBinding actionbarCommonBinding;

    /**
     * Window offset for the next alarm dialog. Each shown dialog adds 50 to both values and each
     * closed one takes 50 away, so dialogs that are open together cascade diagonally.
     */
    private int dialogOffsetX = 0;
    private int dialogOffsetY = 0;
    /**
     * Open alarm dialogs keyed by their message text. A message already present here is not shown
     * a second time.
     */
    HashMap<String, AlertDialog> dialogMap = new HashMap<String, AlertDialog>();

    /**
     * MAC of the controlled device. Every receiver branch compares incoming data against it, and
     * it is the key used to save the local name.
     */
    private String macStr;


    /**
     * Starts from the system locale's language and replaces it with the configured language when
     * that is non-empty and differs. For example, a system "en" with a stored "zh" yields "zh".
     * The resources are then switched to Configs.curConfigLanguage, not to the value computed
     * here.
     */
    private void initLanguage() {
        language = Locale.getDefault().getLanguage();
        if (Configs.blueToothDevInfoConfig.getLanguage() != null
                && !Configs.blueToothDevInfoConfig.getLanguage().equals("")
                && !Configs.blueToothDevInfoConfig.getLanguage().equals(language)) {
            language = Configs.blueToothDevInfoConfig.getLanguage();
        }

        Configs.switchLanguage(this, Configs.curConfigLanguage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setRootView inflates the layout and before the getString calls below read
        // resources.
        initLanguage();

        log.error("进入控制界面------------------------------------------");

        // While a handSet* flag is true, broadcasts for that setting are applied only if marked
        // isView(). handSetWorkModel works differently: it blocks the work mode carried in the
        // full status object. All flags start false here and are cleared again in onResume, by the
        // refresh button and by factory reset.
        handSetWorkModel = false;
        handSetTimeCircle = false;
        handSetPress = false;
        handSetTimeFlag = false;
        handSetRunStatus = false;
        // The timer listener skips an entry whose text equals this value. So selecting the entry
        // that reads "20" followed by the minutes string sends nothing until a different entry has
        // been chosen.
        curTimeCircle = "20" + getString(R.string.minutes);

        // Default alarm message, shown if showAlarmMessage is called with an unlisted code before
        // any listed one.
        alarmStr = getString(R.string.devControlAlarm0);

        Intent intent = getIntent();
        // Without this extra, macStr and blueToothDevClient both stay null.
        if (intent.hasExtra("bluetoothmac")) {
            macStr = intent.getExtras().getString("bluetoothmac");
            log.error("当前控制的MAC---{}", macStr);
            // A client is taken only when the MAC is already in the connected-device map.
            if (macStr != null && BlueToothDevControl.getInstance().getConnectedDevice().containsKey(macStr)) {
                blueToothDevClient = BlueToothDevControl.getInstance().getConnectedDevice().get(macStr);

                // statusDev goes back to 0 when the screen opens. Confirming alarm 10 sets it to
                // 10 just before the screen closes.
                blueToothDevClient.statusDev = 0;//恢复默认
            }
        }

        // setRootView binds the views and listeners, and initViewSize sizes the label and the
        // device picture using the language chosen above. Both must come before the receiver and
        // the initial snapshot, which write to these views.
        setRootView();
        initViewSize();

        // Unregisters any receiver already held, so only one stays registered for this activity.
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }


        // Registered as not exported, so broadcasts from other apps are not delivered to it. One
        // intent can carry several of the extras below, and each is checked and applied on its
        // own.
        registerReceiver(statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                log.info("控制界面---onReceive: " + intent.getAction());
                try {

                    if (Configs.devStatusAction.equals(intent.getAction())) {
                        // The full status object updates battery and blood-fill time, updates the
                        // work mode unless handSetWorkModel is set, and becomes this activity's
                        // devStatusInfo.
                        if (intent.hasExtra("devStatus")) {
                            //接收设备状态值（电量、循环-次、烈度、时间、压力）
                            if (intent.getSerializableExtra("devStatus") instanceof BlueToothDevStatusInfo) {
                                BlueToothDevStatusInfo devStatusInfo = (BlueToothDevStatusInfo) intent.getSerializableExtra("devStatus");

                                // Returns before any view changes when the cast yields null.
                                if (devStatusInfo == null) {
                                    return;
                                }

                                // Status for any other device is dropped before it touches the
                                // views or replaces the stored status.
                                if (!devStatusInfo.getDevMac().equals(macStr)) {
                                    return;
                                }
                                // Stored before the setters run, so the timer listener compares
                                // against this latest status.
                                DevControlActivity.this.devStatusInfo = devStatusInfo;

                                //初始化电量状态
                                setElecLevel(devStatusInfo.getLevel());

                                //初始化设置工作模式
                                if (!handSetWorkModel) {
                                    // setWorkMode calls a mode handler, and each handler sets
                                    // handSetWorkModel. So after one workModel of 1 to 4 has been
                                    // applied, later statuses leave the mode alone until the flag
                                    // is cleared.
                                    setWorkMode(devStatusInfo.getWorkModel(), devStatusInfo.getType());
                                }

                                log.error("控制界面---onReceiveDevStatus: " + devStatusInfo.toString());

                                //设置血液时间
                                setBloodFullTime(devStatusInfo.getBloodFullTime());

                                // The serial is shown as its first three characters, a hyphen,
                                // then the rest. For example, 13 characters "ABC1234567890" become
                                // the 14 characters "ABC-1234567890". The flag is then cleared, so
                                // only one status per query click is written.
                                if (isShowSerial) {
                                    StringBuilder SerialBuilder = new StringBuilder(devStatusInfo.getSerialNum());
                                    SerialBuilder.insert(3, "-");
                                    dev_control_dev_serial.setText(SerialBuilder.toString());
                                    isShowSerial = false;
                                }
                            }
                        }

                        // Pressure is applied when it is for this MAC and either the broadcast is
                        // marked isView() or the user has not changed pressure here. The byte cast
                        // keeps the low 8 bits, which setPress reads back as 0 to 255.
                        if (intent.hasExtra("devPressStatus")) {
                            if (intent.getSerializableExtra("devPressStatus") instanceof BroadBean) {
                                BroadBean broadBean = (BroadBean) intent.getSerializableExtra("devPressStatus");
                                String macStr = broadBean.getMacStr();
                                int press = broadBean.getValue();
                                // The local macStr shadows the field, so the field is reached
                                // through DevControlActivity.this. The same pattern repeats in the
                                // three branches below.
                                if (DevControlActivity.this.macStr.equals(macStr)) {
                                    if (broadBean.isView() || !handSetPress) {
                                        setPress((byte) press);
                                    }
                                }
                            }
                        }

                        // Same gate for the timer value, using handSetTimeFlag. The int is passed
                        // to setTimeFlag without a cast.
                        if (intent.hasExtra("devDingShiTimeStatus")) {
                            if (intent.getSerializableExtra("devDingShiTimeStatus") instanceof BroadBean) {
                                BroadBean broadBean = (BroadBean) intent.getSerializableExtra("devDingShiTimeStatus");
                                String macStr = broadBean.getMacStr();
                                int timeFlag = broadBean.getValue();
                                if (DevControlActivity.this.macStr.equals(macStr)) {
                                    if (broadBean.isView() || !handSetTimeFlag) {
                                        setTimeFlag(timeFlag);
                                    }
                                }
                            }
                        }

                        // Same gate for the run state, using handSetRunStatus. It prevents an
                        // older status from undoing a run, pause or stop the user has just
                        // pressed.
                        if (intent.hasExtra("devRunStatus")) {
                            if (intent.getSerializableExtra("devRunStatus") instanceof BroadBean) {
                                BroadBean broadBean = (BroadBean) intent.getSerializableExtra("devRunStatus");
                                String macStr = broadBean.getMacStr();
                                int status = broadBean.getValue();
                                if (DevControlActivity.this.macStr.equals(macStr)) {
                                    if (broadBean.isView() || !handSetRunStatus) {
                                        setRunStatus((byte) status);
                                    }
                                }
                            }
                        }

                        // Same gate for the interval, using handSetTimeCircle, with the value cast
                        // to a byte for setTimeCircle.
                        if (intent.hasExtra("TimeJiangeStatus")) {
                            if (intent.getSerializableExtra("TimeJiangeStatus") instanceof BroadBean) {
                                BroadBean broadBean = (BroadBean) intent.getSerializableExtra("TimeJiangeStatus");
                                String macStr = broadBean.getMacStr();
                                int timeCircle = broadBean.getValue();
                                log.info("控制界面---TimeJiangeStatus: " + timeCircle);
                                if (DevControlActivity.this.macStr.equals(macStr)) {
                                    if (broadBean.isView() || !handSetTimeCircle) {
                                        setTimeCircle((byte) timeCircle);
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e1) {
                    // An exception in any branch is printed, and the branches after it are skipped
                    // for that intent.
                    e1.printStackTrace();
                }
            }
        }, new IntentFilter(Configs.devStatusAction), Context.RECEIVER_NOT_EXPORTED);
        log.error("-----------------------------------------------------------");

        // The query is sent only after the receiver is registered, so the device's reply broadcast
        // can be caught.
        if (blueToothDevClient != null) {
            blueToothDevClient.sendQueryCmd();
        }


        runThreadFlag = true;

        // Optional snapshot from the caller that fills every view at once. Any handSet* flag set
        // while applying it is cleared again by onResume, which runs after onCreate. Later
        // broadcasts can therefore overwrite all of these values.
        if (intent.hasExtra("devStatusInfo")) {
            devStatusInfo = (BlueToothDevStatusInfo) intent.getExtras().get("devStatusInfo");
            if (devStatusInfo != null) {
                setWorkMode(devStatusInfo.getWorkModel(), devStatusInfo.getType());
                setElecLevel(devStatusInfo.getLevel());
                setPress(devStatusInfo.getPress());
                setTimeFlag(devStatusInfo.getTimeFlag());

                log.info("控制界面---initDevStatus: " + devStatusInfo.toString());

                setTimeCircle(devStatusInfo.getTimeCircle());
                setBloodFullTime(devStatusInfo.getBloodFullTime());
                setRunStatus(devStatusInfo.getRunStatus());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        runThreadFlag = false;
        // Stops broadcasts from reaching the handlers after this activity is destroyed.
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
    }

    /**
     * Maps the device run code to the icon states. Code 1 (running) allows pause and stop, 2
     * (paused) allows run and stop, 3 (stopped) allows run and pause, and any other code allows
     * run only. runStatusFlag is true only for code 1.
     */
    private void setRunStatus(byte status) {
        switch (status) {
            case 1://1 运行
                runStatusFlag = true;
                setRunStatusControl(false, true, true);
                break;
            case 2://2 暂停
                runStatusFlag = false;
                setRunStatusControl(true, false, true);
                break;
            case 3://3 停止
                runStatusFlag = false;
                setRunStatusControl(true, true, false);
                break;
            default:
                runStatusFlag = false;
                setRunStatusControl(true, false, false);
                break;
        }
    }

    /**
     * Each icon is either disabled and dimmed to 0.2 alpha, or enabled and shown at 1.0. A
     * disabled icon therefore also ignores clicks.
     */
    private void setRunStatusControl(boolean runEnabled, boolean pauseEnabled, boolean stopEnabled) {
        if (runEnabled) {
            runImageView.setAlpha(1.0f);
        } else {
            runImageView.setAlpha(0.2f);
        }
        runImageView.setEnabled(runEnabled);

        if (pauseEnabled) {
            pauseImageView.setAlpha(1.0f);
        } else {
            pauseImageView.setAlpha(0.2f);
        }
        pauseImageView.setEnabled(pauseEnabled);

        if (stopEnabled) {
            stopImageView.setAlpha(1.0f);
        } else {
            stopImageView.setAlpha(0.2f);
        }
        stopImageView.setEnabled(stopEnabled);
    }

    /**
     * Shows the interval in seconds and moves the interval bar. SeekBar.setProgress clamps the bar
     * to its range, while the label shows the number as received.
     */
    private void setTimeCircle(byte timeCircle) {
        log.error("控制界面----设置时间间隔为{}" + timeCircle);
        dev_control_interval_time.setText(timeCircle + getString(R.string.second));
        intervalTimeSeekBar.setProgress(timeCircle);
    }

    /**
     * A time of 0 shows a bold dash at 28sp with a 10-pixel top margin instead of a time. Any
     * other value shows bold 16sp seconds. The layout-params cast requires the view's parent to be
     * a LinearLayout.
     */
    private void setBloodFullTime(byte time) {
        log.error("控制界面----设置血液时间为{}" + time);
        if (time == 0) {
            dev_control_blood_full_time.setTypeface(null, Typeface.BOLD);
            dev_control_blood_full_time.setTextSize(28);
            dev_control_blood_full_time.setText("─ ");
            ViewGroup.LayoutParams param = dev_control_blood_full_time.getLayoutParams();
            ((LinearLayout.LayoutParams) param).topMargin = 10;
            dev_control_blood_full_time.setLayoutParams(param);
        } else {
            dev_control_blood_full_time.setTypeface(null, Typeface.BOLD);
            dev_control_blood_full_time.setTextSize(16);
            dev_control_blood_full_time.setText(time + getString(R.string.second));
        }
    }

    /**
     * "& 0xFF" reads the byte as unsigned, so (byte) -126 shows "130mmHg" and 45 shows "45mmHg".
     * The bar clamps to its current range. curPress is not changed here, so only the minus/plus
     * buttons decide whether a new value is sent.
     */
    private void setPress(byte press) {
        log.error("控制界面----设置压力值为{}" + press);
        int pressInt = press & 0xFF;
        dev_control_pressure_title2.setText(pressInt + "mmHg");
        pressSeekBar.setProgress(pressInt);
    }

    /**
     * Maps the device timer value to a spinner index. 250 selects 0. Values up to 60 use value /
     * 10 - 1, so 10 gives 0 and 60 gives 5. Values of 90 and above use value / 30 + 3, so 90 gives
     * 6 and 240 gives 11. Values from 61 to 89 leave the selection as it is.
     */
    private void setTimeFlag(int timeFlag) {
        log.error("控制界面----设置定时时间为{}" + timeFlag);
        if (timeFlag == 250) {
            timerSpinner.setSelection(0);
        } else {
            if (timeFlag <= 60) {
                timerSpinner.setSelection(timeFlag / 10 - 1);
            } else {
                if (timeFlag >= 90) {
                    timerSpinner.setSelection(timeFlag / 30 + 3);
                }
            }
        }
    }

    /**
     * Levels 5 down to 1 pick the full, 71%, 57%, 28% and 15% battery icons. Any other level shows
     * the full icon.
     */
    private void setElecLevel(byte level) {
        switch (level) {
            case 5:
                //电量100%
                binding.devControlBattery.setImageResource(R.mipmap.stat_sys_battery_100);
                break;
            case 4:
                //电量71%
                binding.devControlBattery.setImageResource(R.mipmap.stat_sys_battery_71);
                break;
            case 3:
                //电量57%
                binding.devControlBattery.setImageResource(R.mipmap.stat_sys_battery_57);
                break;
            case 2:
                //电量28%
                binding.devControlBattery.setImageResource(R.mipmap.stat_sys_battery_28);
                break;
            case 1:
                //电量15%
                binding.devControlBattery.setImageResource(R.mipmap.stat_sys_battery_15);
                break;
            default:
                binding.devControlBattery.setImageResource(R.mipmap.stat_sys_battery_100);
                break;
        }

        // The icon is then replaced by a bitmap that rotateImage builds with a 0-degree rotation,
        // so it keeps its drawn orientation. Drawables that are not BitmapDrawable are left as
        // set.
        Drawable drawable = binding.devControlBattery.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            binding.devControlBattery.setImageBitmap(rotateImage(bitmap, 0f));
        }
    }

    /**
     * 操作模式 1-单腿综合训练 2-单脚一体式训练
     * 3-双脚一体式训练 4-上肢模式（训练模式）
     */
    private void setWorkMode(int workModel, int type) {
        // workModel picks the button, and type decides whether it ends up selected. The matching
        // *Send flag is set to the opposite of the wanted state, and the handler, which toggles,
        // then flips it. Mode 1 ends selected when type is 1; modes 2 to 4 end selected when type
        // is 2. Example: workModel 3 with type 2 sets legFootSend to false, legFootHandle makes it
        // true, and curWorkMode becomes 3. needSend is false, so nothing is echoed back to the
        // device. Other workModel values change nothing.
        log.error("workMode--{}  type--{}", workModel, type);
        switch (workModel) {
            case 1://单腿
                if (type == 1) {
                    singleLegSend = false;
                } else {
                    singleLegSend = true;
                }
                singleLegHandle(false);
                break;
            case 2://单脚
                if (type == 2) {
                    singleFootSend = false;
                } else {
                    singleFootSend = true;
                }
                singleFootHandle(false);
                break;
            case 3://双脚
                if (type == 2) {
                    legFootSend = false;
                } else {
                    legFootSend = true;
                }
                legFootHandle(false);
                break;
            case 4://上肢
                if (type == 2) {
                    upLegSend = false;
                } else {
                    upLegSend = true;
                }
                upLegHandle(false);
                break;
            default:
                break;
        }
    }


    /**
     * Puts the shared action-bar layout on a transparent bar. The home icon starts a new
     * DevControlActivity without extras and finishes this one. Any exception, such as from
     * getActionBar returning null, is printed and the bar is left unchanged.
     */
    private void intiStatusBar() {
        try {
            actionBar = this.getActionBar();
            actionbarCommonBinding = ActionbarCommonBinding.inflate(getLayoutInflater());
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(actionbarCommonBinding.getRoot());
            homeImageView = actionbarCommonBinding.actionbarCommonBackhomeImageview;
            infoTextView = actionbarCommonBinding.actionbarCommonInfoTextview;

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            homeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DevControlActivity.this, DevControlActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置桌面
     */
    private void setRootView() {
        // Inflates and sets the layout, then binds every view and listener used elsewhere. Any
        // setter, the receiver and the initial snapshot depend on this having run.
        binding = ActivityDevControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dev_control_dev_name_content = binding.devControlDevNameContent;
        dev_dev_name_button = binding.devDevNameButton;
        dev_control_dev_serial = binding.devControlDevSerial;
        dev_dev_serial_button = binding.devDevSerialButton;
        pressSeekBar = binding.pressSeekBar;
        // The bar is display-only; the pressure minus/plus buttons move it. Its 30 to 60 range
        // matches modes 1, 3 and 4 until setPressRange changes it.
        pressSeekBar.setEnabled(false);
        // 设置SeekBar的最大值
        pressSeekBar.setMax(60);
        pressSeekBar.setMin(30);
        dev_control_pressure_title2 = binding.devControlPressureTitle2;
        dev_control_interval_time = binding.devControlIntervalTime;
        dev_control_blood_full_time = binding.devControlBloodFullTime;
        binding.devControlUpTitle3Layout.setVisibility(View.GONE);

        intervalTimeSeekBar = binding.intervalSeekBar;
        // Display-only as well; the interval minus/plus buttons move it, and the bar's own min and
        // max bound their steps.
        intervalTimeSeekBar.setEnabled(false);

        binding.devControlReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHome();
            }
        });

        // Edits the part of the local name after the "MI-5008-" prefix.
        final EditText editText = findViewById(R.id.dev_control_dev_name);

        // On focus the keyboard is first hidden, the field is switched to numeric input, and the
        // keyboard is then forced open, so it reappears in number mode.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        //如果当前获取了焦点了就弹出键盘
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER); // 根据需求设置输入类型
                        editText.requestFocus();
                        // 强制弹出键盘
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }

        );

        // 设置文本过滤器
        InputFilter[] filters = new InputFilter[1];
        // For example, with "ab" held and "cde" typed, keep is 2 - 0 + 3 = 5, so all of "cde" is
        // dropped rather than cut down to two characters.
        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 计算编辑框限制字符串的内容
                int keep = dest.toString().length() - (dend - dstart) + (end - start);
                // keep is the current text length, less the replaced range, plus the incoming
                // characters, so at most 4 characters are allowed. Returning "" drops the whole
                // insertion, and null accepts it unchanged.
                if (keep > 4) {
                    // 将输入限制在4个字符以内
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(filters);
        // Uses the stored local name for this MAC when it is non-empty, and otherwise the BLE
        // device's own name. With neither a stored name nor a client, the field starts empty.
        String localName = "";
        if (BlueToothDevControl.getInstance().getLocalNameByMac(macStr) != null && !BlueToothDevControl.getInstance().getLocalNameByMac(macStr).equals("")) {
            localName = BlueToothDevControl.getInstance().getLocalNameByMac(macStr);
        } else if (blueToothDevClient != null) {
            localName = blueToothDevClient.getBleDevice().getName();
        }

        // The 8-character prefix is removed for editing and added back on save. For example,
        // "MI-5008-0012" is shown as "0012".
        if (localName.startsWith("MI-5008-")) {
            localName = localName.substring(8, localName.length());
        }

        editText.setText(localName);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dev_dev_name_button.setFocusable(true);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides the name label and shows the save button. The parent is laid out
                // and redrawn so the swap appears at once.
                dev_control_dev_name_content.setVisibility(View.GONE);
                dev_dev_name_button.setVisibility(View.VISIBLE);
                //刷新界面
                View parentView = (View) dev_dev_name_button.getParent();
                if (parentView != null) {
                    parentView.requestLayout();
                    parentView.invalidate();
                }
            }
        });

        dev_dev_name_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is rebuilt with the prefix. Every config entry whose flag equals macStr
                // takes the new name, and a new entry is appended only when none matched. The
                // config is then saved, the name recorded in Configs.devNewNameMap and sent to the
                // device.
                String nameStr = "MI-5008-" + editText.getText().toString();
                boolean flag = false;
                for (BlueToothDevInfo blueToothDevInfo : Configs.blueToothDevInfoConfig.getBlueToothDevInfolist()) {
                    if (blueToothDevInfo.getDevFlag().equals(macStr)) {
                        blueToothDevInfo.setDevLocalName(nameStr);
                        flag = true;
                    }
                }
                if (!flag) {
                    BlueToothDevInfo blueToothDevInfo = new BlueToothDevInfo();
                    blueToothDevInfo.setDevLocalName(nameStr);
                    blueToothDevInfo.setDevFlag(macStr);
                    Configs.blueToothDevInfoConfig.getBlueToothDevInfolist().add(blueToothDevInfo);
                }
                BlueToothDevXmlControl.getInstance().saveLocationConfig(Configs.blueToothDevInfoConfig);
                dev_control_dev_name_content.setVisibility(View.VISIBLE);
                dev_dev_name_button.setVisibility(View.GONE);

                Configs.devNewNameMap.put(macStr, nameStr);

                blueToothDevClient.sendBlueNameConfigCmd(nameStr);
            }
        });

        ///////////////////////////////////////////////////////////////////////////////////////
        final EditText serialeditText = findViewById(R.id.dev_control_dev_serial);
        InputFilter inputFilter = new NoEnterInputFilter();
        // 设置输入过滤器
        serialeditText.setFilters(new InputFilter[]{inputFilter});

        serialeditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dev_dev_serial_button.setFocusable(true);
            }
        });

        serialeditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                dev_dev_serial_button.setVisibility(View.VISIBLE);
            }
        });

        dev_dev_serial_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The serial is logged as typed, before hyphens are removed.
                String serial = serialeditText.getText().toString();
                log.error("设置序列号----{}", serial);
                // Hyphens are stripped before the length check, so "ABC-1234567890" passes as 13
                // characters. Any other length only shows devControlMs1; nothing is sent and the
                // save button stays visible.
                serial = serial.replaceAll("-", "");
                if (serial.length() != 13) {
                    Toast toast = Toast.makeText(DevControlActivity.this, "", Toast.LENGTH_SHORT);
                    toast.setText(getString(R.string.devControlMs1));
                    toast.show();
                } else {
                    log.error("设置序列号开始设置----{}", serial);
                    blueToothDevClient.sendSerialConfigCmd(serial);
                    dev_dev_serial_button.setVisibility(View.GONE);
                }
            }
        });

        ///////////////////////////////////////////////////////////////////////////////////////

        dev_control_button_singleLeg = binding.devControlButtonUp1;
        dev_control_button_singleLeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log.error("1" + singleLegNo);
                // Clicks are ignored while another mode blocks this button, and also when
                // single-leg is already the current mode, so clicking a selected mode does not
                // turn it off. While running, a dialog asks first: confirming sends stop (3) and
                // then the mode, and cancelling changes nothing.
                if (singleLegNo) {
                    return;
                }
                if (curWorkMode != 1) {
                    if (runStatusFlag) {
                        DialogUtils.showAlertDialog(DevControlActivity.this, getString(R.string.close), getString(R.string.devControlMs2), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The stop is shown and sent first; the mode command follows from
                                // singleLegHandle(true).
                                runStatusFlag = false;
                                handSetRunStatus = true;
                                setRunStatusControl(true, true, false);
                                blueToothDevClient.sendRunStatusConfigCmd((byte) 3);
                                singleLegHandle(true);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });
                    } else {
                        singleLegHandle(true);
                    }
                }
            }
        });

        dev_control_button_LegFoot = binding.devControlButtonUp2;
        dev_control_button_LegFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow for the combined leg-foot button, which sends mode 3.
                if (legFootNo) {
                    return;
                }
                if (curWorkMode != 3) {
                    if (runStatusFlag) {
                        DialogUtils.showAlertDialog(DevControlActivity.this, getString(R.string.close), getString(R.string.devControlMs2), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                runStatusFlag = false;
                                handSetRunStatus = true;
                                setRunStatusControl(true, true, false);
                                blueToothDevClient.sendRunStatusConfigCmd((byte) 3);
                                legFootHandle(true);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });
                    } else {
                        legFootHandle(true);
                    }
                }
            }
        });

        dev_control_button_sigleFoot = binding.devControlButtonDown1;
        dev_control_button_sigleFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow for the single-foot button, which sends mode 2.
                if (singleFootNo) {
                    return;
                }
                if (curWorkMode != 2) {
                    if (runStatusFlag) {
                        DialogUtils.showAlertDialog(DevControlActivity.this, getString(R.string.close), getString(R.string.devControlMs2), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                runStatusFlag = false;
                                handSetRunStatus = true;
                                setRunStatusControl(true, true, false);
                                blueToothDevClient.sendRunStatusConfigCmd((byte) 3);
                                singleFootHandle(true);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });
                    } else {
                        singleFootHandle(true);
                    }
                }
            }
        });

        dev_control_button_upLeg = binding.devControlButtonDown2;
        dev_control_button_upLeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow for the upper-limb button, which sends mode 4.
                if (upLegNo) {
                    return;
                }
                if (curWorkMode != 4) {
                    if (runStatusFlag) {
                        DialogUtils.showAlertDialog(DevControlActivity.this, getString(R.string.close), getString(R.string.devControlMs2), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                runStatusFlag = false;
                                handSetRunStatus = true;
                                setRunStatusControl(true, true, false);
                                blueToothDevClient.sendRunStatusConfigCmd((byte) 3);
                                upLegHandle(true);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });
                    } else {
                        upLegHandle(true);
                    }
                }
            }
        });

        binding.devControlPressure1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Steps the bar down by pressSeekBarInterval, and setProgress clamps at the bar's
                // minimum. Example in mode 1: the bar shows 45 and curPress is still 25, so one
                // press gives 30, which is sent. A second press clamps to 30, equal to curPress,
                // so nothing is sent.
                handSetPress = true;
                pressSeekBar.setProgress(pressSeekBar.getProgress() - pressSeekBarInterval);
                dev_control_pressure_title2.setText(pressSeekBar.getProgress() + "mmHg");
                if (curPress != pressSeekBar.getProgress()) {
                    curPress = pressSeekBar.getProgress();
                    blueToothDevClient.sendPressConfigCmd((byte) pressSeekBar.getProgress());
                }
            }
        });

        binding.devControlPressure2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handSetPress = true;
                // Steps up and clamps at the maximum. Example in mode 2: 130 with step 10 becomes
                // 140, sent as (byte) 140, whose low 8 bits setPress would read back as 140.
                pressSeekBar.setProgress(pressSeekBar.getProgress() + pressSeekBarInterval);
                dev_control_pressure_title2.setText(pressSeekBar.getProgress() + "mmHg");
                if (curPress != pressSeekBar.getProgress()) {
                    curPress = pressSeekBar.getProgress();
                    blueToothDevClient.sendPressConfigCmd((byte) pressSeekBar.getProgress());
                }
            }
        });

        // The arrow icon opens the timer spinner's list.
        binding.arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerSpinner.performClick(); // 触发Spinner的点击事件
            }
        });

        // The twelve entries must line up with the indexes setTimeFlag computes: 0 for value 250,
        // then 10 to 60 minutes, then 90 and up in steps of 30.
        timerSpinner = binding.devControlTimer;
        List<String> textList = new ArrayList<>();
        textList.add(getString(R.string.timer1));
        textList.add(getString(R.string.timer2));
        textList.add(getString(R.string.timer3));
        textList.add(getString(R.string.timer4));
        textList.add(getString(R.string.timer5));
        textList.add(getString(R.string.timer6));
        textList.add(getString(R.string.timer7));
        textList.add(getString(R.string.timer8));
        textList.add(getString(R.string.timer9));
        textList.add(getString(R.string.timer10));
        textList.add(getString(R.string.timer11));
        textList.add(getString(R.string.timer12));
        // The closed spinner shows bold, right-aligned gray 14sp text, and the open list shows
        // centered black 16sp text.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, textList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View itemView = super.getView(position, convertView, parent);
                TextView textView = (TextView) itemView;
                textView.setGravity(Gravity.END);
                textView.setTextColor(getResources().getColor(R.color.gray));
                textView.setTextSize(14);
                textView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                return itemView;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View itemView = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) itemView;
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(16);
                return itemView;
            }
        };
        timerSpinner.setAdapter(adapter);
        // Index 1 is selected at start. Its first callback is compared with the curTimeCircle text
        // set in onCreate.
        timerSpinner.setSelection(1);
        timerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long row) {
                String item = adapterView.getItemAtPosition(position).toString();
                // Returning when the entry equals curTimeCircle means that reselecting the same
                // text, or a setTimeFlag result matching it, neither marks the timer as
                // user-changed nor sends it.
                if (item.equals(curTimeCircle)) {
                    return;
                }
                handSetTimeFlag = true;

                curTimeCircle = item;
                //时间
                if (item.equals(getString(R.string.timer1))) {
                    // (byte) -6 即 250
                    blueToothDevClient.sendTimedtimeConfigCmd((byte) -6);
                } else {
                    // Other entries are parsed from the digits before the minutes string, so an
                    // entry "30" followed by that string gives 30. The value is sent unless it
                    // equals the timer value in devStatusInfo, and it is always sent when no
                    // status is stored.
                    byte index = (byte) Integer.parseInt(item.substring(0, item.indexOf(getString(R.string.minutes))));
                    if (devStatusInfo != null) {
                        if (index != devStatusInfo.getTimeFlag()) {
                            blueToothDevClient.sendTimedtimeConfigCmd(index);
                        }
                    } else {
                        blueToothDevClient.sendTimedtimeConfigCmd(index);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Rounds the value up to a multiple of 10 and then steps down by 10: 35 becomes 40 and
        // then 30, and 40 stays 40 and then becomes 30. When a step would pass the bar's minimum,
        // the bar goes to the minimum instead. A value is sent only if it differs from curTimeInt,
        // which starts at 0.
        binding.devControlIntervalMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handSetTimeCircle = true;
                int value = intervalTimeSeekBar.getProgress();
                if (value - intervalTimeSeekBarInterval >= intervalTimeSeekBar.getMin()) {
                    Double d = value / 10.0;
                    // Going through Double.toString keeps the decimal exact, so 3.5 rounds up to 4
                    // and 4.0 stays 4.
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(d));
                    int rounded = bigDecimal.setScale(0, BigDecimal.ROUND_UP).intValue() * 10;
                    intervalTimeSeekBar.setProgress(rounded - intervalTimeSeekBarInterval);
                    dev_control_interval_time.setText(intervalTimeSeekBar.getProgress() + getString(R.string.second));

                    if (curTimeInt != intervalTimeSeekBar.getProgress()) {
                        curTimeInt = intervalTimeSeekBar.getProgress();
                        blueToothDevClient.sendIntervaltimeConfigCmd((byte) intervalTimeSeekBar.getProgress());
                    }
                } else {
                    intervalTimeSeekBar.setProgress(intervalTimeSeekBar.getMin());
                    dev_control_interval_time.setText(intervalTimeSeekBar.getProgress() + getString(R.string.second));
                    if (curTimeInt != intervalTimeSeekBar.getProgress()) {
                        curTimeInt = intervalTimeSeekBar.getProgress();
                        blueToothDevClient.sendIntervaltimeConfigCmd((byte) intervalTimeSeekBar.getProgress());
                    }
                }
            }
        });

        // Rounds the value down to a multiple of 10 and then adds 10: 35 becomes 30 and then 40,
        // and 40 becomes 50. The bound check uses the value before rounding. If that value plus 10
        // passes the maximum, the bar is set to the maximum.
        binding.devControlIntervalAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handSetTimeCircle = true;
                int value = intervalTimeSeekBar.getProgress();
                if (value + intervalTimeSeekBarInterval <= intervalTimeSeekBar.getMax()) {
                    value = (value / 10) * 10;

                    intervalTimeSeekBar.setProgress(value + intervalTimeSeekBarInterval);
                    dev_control_interval_time.setText(intervalTimeSeekBar.getProgress() + getString(R.string.second));
                    if (curTimeInt != intervalTimeSeekBar.getProgress()) {
                        curTimeInt = intervalTimeSeekBar.getProgress();
                        blueToothDevClient.sendIntervaltimeConfigCmd((byte) intervalTimeSeekBar.getProgress());
                    }
                } else {
                    intervalTimeSeekBar.setProgress(intervalTimeSeekBar.getMax());
                    dev_control_interval_time.setText(intervalTimeSeekBar.getProgress() + getString(R.string.second));
                    if (curTimeInt != intervalTimeSeekBar.getProgress()) {
                        curTimeInt = intervalTimeSeekBar.getProgress();
                        blueToothDevClient.sendIntervaltimeConfigCmd((byte) intervalTimeSeekBar.getProgress());
                    }
                }
            }
        });


        runImageView = binding.devRunStart;
        pauseImageView = binding.devRunPause;
        stopImageView = binding.devRunStop;

        // The icons and runStatusFlag change at once, before any reply, and handSetRunStatus keeps
        // an older status from reverting them. Codes sent are 1 for run, 2 for pause and 3 for
        // stop, matching setRunStatus.
        runImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runStatusFlag = true;
                handSetRunStatus = true;
                setRunStatusControl(false, true, true);
                blueToothDevClient.sendRunStatusConfigCmd((byte) 1);
            }
        });

        pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing keeps run and stop available, the same states setRunStatus shows for
                // code 2.
                runStatusFlag = false;
                handSetRunStatus = true;

                setRunStatusControl(true, false, true);
                blueToothDevClient.sendRunStatusConfigCmd((byte) 2);
            }
        });

        stopImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runStatusFlag = false;
                handSetRunStatus = true;

                setRunStatusControl(true, true, false);
                blueToothDevClient.sendRunStatusConfigCmd((byte) 3);
            }
        });

        dev_dev_update_button = binding.devDevUpdateButton;
        dev_dev_update_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the button, then works on a separate thread. It clears every handSet*
                // flag so the query reply can overwrite all settings, sends the query, waits 500
                // ms and restores the background on the UI thread.
                dev_dev_update_button.setBackgroundResource(R.drawable.button_dev_selected);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int width = dev_dev_update_button.getMeasuredWidth();
                        int height = dev_dev_update_button.getMeasuredHeight();
                        System.out.println("Width: " + width + ", Height: " + height);

                        handSetWorkModel = false;
                        handSetTimeCircle = false;
                        handSetPress = false;
                        handSetTimeFlag = false;
                        handSetRunStatus = false;

                        blueToothDevClient.sendQueryCmd();
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dev_dev_update_button.setBackgroundResource(R.drawable.button_dev_unselected);

                            }
                        });

                    }
                }).start();
            }
        });

        dev_dev_factory_button = binding.devDevFactoryButton;
        dev_dev_factory_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dev_dev_factory_button.setBackgroundResource(R.drawable.button_dev_selected);
                // After confirmation the handSet* flags are cleared and the reset command is sent.
                // A query follows 150 ms later on a separate thread, so the reset values reported
                // by the device can refresh every view.
                DialogUtils.showAlertDialog(DevControlActivity.this, getString(R.string.confirm), getString(R.string.devControlMs3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int width = dev_dev_factory_button.getMeasuredWidth();
                        int height = dev_dev_factory_button.getMeasuredHeight();

                        handSetWorkModel = false;
                        handSetTimeCircle = false;
                        handSetPress = false;
                        handSetTimeFlag = false;
                        handSetRunStatus = false;
                        System.out.println("Width: " + width + ", Height: " + height);
                        blueToothDevClient.sendRestConfigCmd();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(150);
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                                blueToothDevClient.sendQueryCmd();
                            }
                        }).start();

                        // The background is restored right away, before the delayed query runs.
                        // The cancel button restores it too.
                        dev_dev_factory_button.setBackgroundResource(R.drawable.button_dev_unselected);

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dev_dev_factory_button.setBackgroundResource(R.drawable.button_dev_unselected);
                        return;
                    }
                });

            }
        });

        Button querybutton = binding.devDevQueryButton;
        querybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                querybutton.setBackgroundResource(R.drawable.button_dev_selected);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int width = querybutton.getMeasuredWidth();
                        int height = querybutton.getMeasuredHeight();
                        System.out.println("Width: " + width + ", Height: " + height);

                        // Set before querying, so the next full status for this MAC writes the
                        // serial field and clears the flag.
                        isShowSerial = true;
                        blueToothDevClient.sendQueryCmd();
                        runOnUiThread(() -> querybutton.setBackgroundResource(R.drawable.button_dev_unselected));
                    }
                }).start();
            }
        });


        // Shows the full-battery icon until the first status arrives.
        setElecLevel((byte) 5);
        dev_control_dev_serial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No action here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No action here
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text longer than 14 characters is cut back to 14 and the cursor is moved to the
                // end. The setText call re-enters this watcher with 14 characters, which passes
                // unchanged.
                if (s.length() > 14) {
                    dev_control_dev_serial.setText(s.toString().substring(0, 14));
                    CharSequence charSequence = dev_control_dev_serial.getText();
                    if (charSequence instanceof Spannable) {
                        Spannable spannable = (Spannable) charSequence;
                        Selection.setSelection(spannable, charSequence.length());
                    }
                }
            }
        });

        /*************************语言设置**************************************/

        Spinner spinner = binding.devControlLanguage;
        // The second arrow icon opens the language spinner.
        ImageView arrowImageView = binding.arrowIcon2;
        arrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinner.performClick(); // 触发Spinner的点击事件
            }
        });

        // 创建数据列表
        List<String> items = new ArrayList<>();
        // The listener below treats position 0 as "en" and position 1 as "zh", so this order must
        // match.
        items.add(getString(R.string.item1));
        items.add(getString(R.string.item2));

        // 创建ArrayAdapter
        ArrayAdapter<String> adapter_language = new ArrayAdapter<String>(this, R.layout.login_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View itemView = super.getView(position, convertView, parent);
                TextView textView = (TextView) itemView;
                textView.setGravity(Gravity.END);
                textView.setTextColor(getResources().getColor(R.color.gray));
                textView.setTextSize(16);
                textView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                return itemView;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View itemView = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) itemView;
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTextSize(16);
                return itemView;
            }
        };
        spinner.setAdapter(adapter_language);
        log.error("Configs.curConfigLanguage.{}", Configs.curConfigLanguage);
        // Compared in upper case, so "en" or "EN" selects position 0 and any other stored code
        // selects position 1.
        if (Configs.curConfigLanguage.toUpperCase().equals("EN")) {
            spinner.setSelection(0);
        } else {
            spinner.setSelection(1);
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String language;
                // The chosen position becomes a language code that setLanguage compares with the
                // current one.
                if (position == 0) {
                    language = "en";
                } else {
                    language = "zh";
                }
                setLanguage(language);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Returns early when the code equals the current one. This matters because the spinner also
     * reports its initial selection, and without the check every recreate would trigger another.
     * Otherwise it stores the code, switches resources, and writes the code into the device config
     * when both the XML control and the config exist.
     */
    private void setLanguage(String language) {
        if (language.equals(Configs.curConfigLanguage)) {
            return;
        }
        Configs.curConfigLanguage = language;
        log.error("设置语言为333{}", language);
        Configs.switchLanguage(this, language);

        if (BlueToothDevXmlControl.getInstance() != null) {
            if (Configs.blueToothDevInfoConfig != null) {
                Configs.blueToothDevInfoConfig.setLanguage(language);
                BlueToothDevXmlControl.getInstance().saveLocationConfig(Configs.blueToothDevInfoConfig);
            }
        }

        log.error("-------------------------------");

        // recreate runs onCreate again with the same intent, so the MAC, client and views are
        // rebuilt under the new language.
        recreate();
    }

    /**
     * Toggles the upper-limb mode. When not selected, it sends mode 4 if needSend is true, selects
     * this button and clears the other three. When selected, it only deselects. Either way
     * single-leg is blocked and the other buttons allowed, curWorkMode becomes 4 or -1, and the
     * pressure range resets to 30 to 60 with 45 shown.
     */
    private void upLegHandle(boolean needSend) {
        handSetWorkModel = true;
        if (!upLegSend) {
            //需要发送
            if (needSend) {
                blueToothDevClient.sendModelConfigCmd(4);
            }
            dev_control_button_upLeg.setBackgroundResource(R.drawable.button_leg_foot_leg_select);
            upLegSend = true;

            dev_control_button_sigleFoot.setBackgroundResource(R.drawable.button_leg_foot_foot_noselect);
            singleFootSend = false;

            dev_control_button_LegFoot.setBackgroundResource(R.drawable.button_leg_foot_unselected);
            legFootSend = false;

            dev_control_button_singleLeg.setBackgroundResource(R.drawable.button_leg_no);
            singleLegSend = false;
            singleLegNo = true;
            legFootNo = false;
            singleFootNo = false;
            upLegNo = false;

        } else {
            dev_control_button_upLeg.setBackgroundResource(R.drawable.button_leg_foot_leg_noselect);
            upLegSend = false;

            dev_control_button_sigleFoot.setBackgroundResource(R.drawable.button_leg_foot_foot_noselect);
            singleFootSend = false;

            dev_control_button_LegFoot.setBackgroundResource(R.drawable.button_leg_foot_unselected);
            legFootSend = false;

            dev_control_button_singleLeg.setBackgroundResource(R.drawable.button_leg_no);
            singleLegSend = false;
            singleLegNo = true;
            legFootNo = false;
            singleFootNo = false;
            upLegNo = false;
        }

        curWorkMode = upLegSend ? 4 : -1;
        setPressRange(4);
        setPressRange(4);
    }

    /**
     * Same toggle for mode 2. Single-leg is blocked, and the pressure range becomes 130 to 160 in
     * steps of 10, with 130 shown.
     */
    private void singleFootHandle(boolean needSend) {

        handSetWorkModel = true;
        if (!singleFootSend) {
            //需要发送
            if (needSend) {
                blueToothDevClient.sendModelConfigCmd(2);
            }
            dev_control_button_sigleFoot.setBackgroundResource(R.drawable.button_leg_foot_foot_select);
            singleFootSend = true;

            dev_control_button_LegFoot.setBackgroundResource(R.drawable.button_leg_foot_unselected);
            legFootSend = false;

            dev_control_button_singleLeg.setBackgroundResource(R.drawable.button_leg_no);
            singleLegSend = false;

            dev_control_button_upLeg.setBackgroundResource(R.drawable.button_leg_foot_leg_noselect);
            upLegSend = false;
            singleLegNo = true;
            legFootNo = false;
            singleFootNo = false;
            upLegNo = false;
            log.error("1111----22222");
        } else {
            dev_control_button_sigleFoot.setBackgroundResource(R.drawable.button_leg_foot_foot_noselect);
            singleFootSend = false;

            dev_control_button_LegFoot.setBackgroundResource(R.drawable.button_leg_foot_unselected);
            legFootSend = false;

            dev_control_button_singleLeg.setBackgroundResource(R.drawable.button_leg_noselect);

            dev_control_button_singleLeg.setBackgroundResource(R.drawable.button_leg_no);
            singleLegSend = false;

            dev_control_button_upLeg.setBackgroundResource(R.drawable.button_leg_foot_leg_noselect);
            upLegSend = false;
            singleLegNo = true;
            legFootNo = false;
            singleFootNo = false;
            upLegNo = false;
        }

        curWorkMode = singleFootSend ? 2 : -1;
        setPressRange(2);
    }

    /**
     * Same toggle for mode 3. Single-leg is blocked, and the pressure range becomes 30 to 60 in
     * steps of 15, with 45 shown.
     */
    private void legFootHandle(boolean needSend) {
        handSetWorkModel = true;
        //双腿
        if (!legFootSend) {
            //需要发送
            if (needSend) {
                blueToothDevClient.sendModelConfigCmd(3);
            }
            dev_control_button_LegFoot.setBackgroundResource(R.drawable.button_leg_foot_selected);
            legFootSend = true;

            dev_control_button_singleLeg.setBackgroundResource(R.drawable.button_leg_no);
            singleLegSend = false;

            dev_control_button_sigleFoot.setBackgroundResource(R.drawable.button_leg_foot_foot_noselect);
            singleFootSend = false;

            dev_control_button_upLeg.setBackgroundResource(R.drawable.button_leg_foot_leg_noselect);
            upLegSend = false;
            singleLegNo = true;
            legFootNo = false;
            singleFootNo = false;
            upLegNo = false;
        } else {
            dev_control_button_LegFoot.setBackgroundResource(R.drawable.button_leg_foot_unselected);
            legFootSend = false;

            dev_control_button_singleLeg.setBackgroundResource(R.drawable.button_leg_no);
            singleLegSend = false;

            dev_control_button_sigleFoot.setBackgroundResource(R.drawable.button_leg_foot_foot_noselect);
            singleFootSend = false;

            dev_control_button_upLeg.setBackgroundResource(R.drawable.button_leg_foot_leg_noselect);
            upLegSend = false;
            singleLegNo = true;
            legFootNo = false;
            singleFootNo = false;
            upLegNo = false;
        }
        curWorkMode = legFootSend ? 3 : -1;
        setPressRange(3);
        setPressRange(3);
    }

    /**
     * Mode 1 works the other way round: selected or not, single-leg stays clickable and the other
     * three are blocked with their *_no backgrounds. It sends mode 1 only when selecting with
     * needSend true.
     */
    private void singleLegHandle(boolean needSend) {
        handSetWorkModel = true;
        //单腿
        if (!singleLegSend) {
            //需要发送
            if (needSend) {
                blueToothDevClient.sendModelConfigCmd(1);
            }

            dev_control_button_singleLeg.setBackgroundResource(R.drawable.button_leg_select);
            singleLegSend = true;

            dev_control_button_LegFoot.setBackgroundResource(R.drawable.button_leg_foot_no);
            legFootSend = false;

            dev_control_button_sigleFoot.setBackgroundResource(R.drawable.button_leg_foot_foot_no);
            singleFootSend = false;

            dev_control_button_upLeg.setBackgroundResource(R.drawable.button_leg_foot_leg_no);
            upLegSend = false;
            singleLegNo = false;
            legFootNo = true;
            singleFootNo = true;
            upLegNo = true;

        } else {
            dev_control_button_singleLeg.setBackgroundResource(R.drawable.button_leg_noselect);
            singleLegSend = false;

            dev_control_button_LegFoot.setBackgroundResource(R.drawable.button_leg_foot_no);
            legFootSend = false;

            dev_control_button_sigleFoot.setBackgroundResource(R.drawable.button_leg_foot_foot_no);
            singleFootSend = false;

            dev_control_button_upLeg.setBackgroundResource(R.drawable.button_leg_foot_leg_no);
            upLegSend = false;
            singleLegNo = false;
            legFootNo = true;
            singleFootNo = true;
            upLegNo = true;
        }
        curWorkMode = singleLegSend ? 1 : -1;
        setPressRange(1);
        setPressRange(1);
    }

    /**
     * 设置压力的取值范围
     *
     * @param workModel 操作模式
     */
    private void setPressRange(int workModel) {
        // Sets the range, step and displayed default for a mode. Modes 1, 3 and 4 get 30 to 60,
        // step 15, shown at 45. Mode 2 gets 130 to 160, step 10, shown at 130, because (byte) -126
        // reads back as 130. Any other mode only refreshes the bar. Nothing is sent and curPress
        // is left as is, so the next minus/plus press that moves the bar to a value other than
        // curPress sends it.
        switch (workModel) {
            case 1:
            case 4:
                pressSeekBar.setMax(60);
                pressSeekBar.setMin(30);
                pressSeekBarInterval = 15;
                setPress((byte) 45);
                pressSeekBar.refreshDrawableState();
                break;
            case 2:
                pressSeekBar.setMax(160);
                pressSeekBar.setMin(130);
                pressSeekBarInterval = 10;
                setPress((byte) -126);
                pressSeekBar.refreshDrawableState();
                break;
            case 3:
                pressSeekBar.setMax(60);
                pressSeekBar.setMin(30);
                pressSeekBarInterval = 15;
                setPress((byte) 45);
                pressSeekBar.refreshDrawableState();
                break;
            default:
                pressSeekBar.refreshDrawableState();
                break;
        }

    }

    /**
     * Back both finishes through toHome and is passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                toHome();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        this.toHome();
    }

    /**
     * Only finishes this activity; it starts no other screen. Exceptions are printed.
     */
    public void toHome() {
        try {
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The label size depends on the language set by initLanguage: 18 for "zh" and 16 otherwise.
     */
    private void initViewSize() {
        TextView dev_control_blood_full = binding.devControlBloodFull;
        if (language.equals("zh")) {
            dev_control_blood_full.setTextSize(18);
        } else {
            dev_control_blood_full.setTextSize(16);
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int viewHeight = displayMetrics.heightPixels;

        int targetWidth = (int) (screenWidth * 0.95);
        int targetHeight = (int) (viewHeight * 0.3);

        ImageView deviceImage = binding.devControlDeviceImage;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.device_big);
        Matrix matrix = new Matrix();
        // Width and height are scaled independently, to 95% of screen width and 30% of screen
        // height. For example, a 1080 × 2400 screen gives 1026 × 720, so the picture's aspect
        // ratio can change.
        float scaleX = (float) targetWidth / bitmap.getWidth();
        float scaleY = (float) targetHeight / bitmap.getHeight();
        matrix.postScale(scaleX, scaleY);
        Bitmap centeredBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        deviceImage.setImageBitmap(centeredBitmap);

    }

    /**
     * Returns a bitmap of source drawn through a rotation of angle degrees, with filtering on.
     */
    private Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Runs after onCreate and on every return to the screen. It clears every handSet* flag, so
     * broadcasts may again overwrite every setting, re-applies the language and registers this as
     * the application's current activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        handSetWorkModel = false;
        handSetTimeCircle = false;
        handSetPress = false;
        handSetTimeFlag = false;
        handSetRunStatus = false;

        initLanguage();

        ActivityControlApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        // The current activity is cleared before the superclass pause runs.
        clearCurrentActivity();
        super.onPause();
    }

    /**
     * Clears the application's current activity only if it is still this one, so a screen that
     * registered itself in the meantime keeps its entry.
     */
    private void clearCurrentActivity() {
        if (this.equals(ActivityControlApplication.getInstance().getCurrentActivity())) {
            ActivityControlApplication.getInstance().setCurrentActivity(null);
        }
    }


    /**
     * Picks the message for codes 1 to 10 and shows the dialog on the UI thread, so it can be
     * called from any thread. Only code 1 sets the title. An unlisted code reuses the previous
     * message, which the duplicate check suppresses while that dialog is still open.
     */
    public void showAlarmMessage(int alarmCode) {
        switch (alarmCode) {
            case 1:
                alarmTitle = getString(R.string.devControlAlarmTitle1);
                alarmStr = getString(R.string.devControlAlarm1);
                break;
            case 2:
                alarmStr = getString(R.string.devControlAlarm2);
                break;
            case 3:
                alarmStr = getString(R.string.devControlAlarm3);
                break;
            case 4:
                alarmStr = getString(R.string.devControlAlarm4);
                break;
            case 5:
                alarmStr = getString(R.string.devControlAlarm5);
                break;
            case 6:
                alarmStr = getString(R.string.devControlAlarm6);
                break;
            case 7:
                alarmStr = getString(R.string.devControlAlarm7);
                break;
            case 8:
                alarmStr = getString(R.string.devControlAlarm8);
                break;
            case 9:
                alarmStr = getString(R.string.devControlAlarm9);
                break;
            case 10:
                alarmStr = getString(R.string.devControlAlarm10);
                break;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCustomDialog(alarmTitle, alarmStr);
            }
        });
    }

    /**
     * Builds a red title-and-message dialog from custom_dialog_layout and skips any message
     * already open. Each dialog is placed at the current offset and pushes the next one 50 pixels
     * right and down. For example, three alarms opened in a row sit at offsets 0, 50 and 100.
     */
    private void showCustomDialog(String alarmTitle, String alarmStr) {
        // 同一条警报只显示一个弹框
        if (dialogMap.containsKey(alarmStr)) {
            return;
        }
        // 加载自定义完整的布局（包含标题和正文）
        View customDialogLayout = getLayoutInflater().inflate(R.layout.custom_dialog_layout, null);

        // 获取标题文本视图并更新
        TextView dialogTextTitleView = customDialogLayout.findViewById(R.id.dialog_text_title);
        dialogTextTitleView.setText(alarmTitle);
        dialogTextTitleView.setTextColor(Color.RED);

        // 获取正文文本视图并更新
        TextView dialogTextView = customDialogLayout.findViewById(R.id.dialog_text_view);
        dialogTextView.setText(alarmStr);
        dialogTextView.setTextColor(Color.RED);

        // 构建警报对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(DevControlActivity.this);
        builder.setView(customDialogLayout);

        // 添加确认按钮
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 处理按钮点击事件
                dialog.dismiss();
                // Confirming frees the message key and takes back the offset step.
                dialogMap.remove(dialogTextView.getText()); // 从映射中移除对话框
                dialogOffsetX -= 50;
                dialogOffsetY -= 50;

                // An alarm whose text starts with alarm 10's message also sets statusDev to 10 and
                // closes the screen.
                if (dialogTextView.getText().toString().startsWith(getString(R.string.devControlAlarm10))) {
                    blueToothDevClient.statusDev = 10;
                    finish();
                }
            }
        });

        // The back key frees the alarm's text and slot as confirm does.
        builder.setOnCancelListener(d -> {
            dialogMap.remove(alarmStr);
            dialogOffsetX -= 50;
            dialogOffsetY -= 50;
        });

        // 创建对话框实例
        AlertDialog dialog = builder.create();
        // Tapping outside cannot close an alarm; confirm or the back key removes it from the map.
        dialog.setCanceledOnTouchOutside(false);

        // 显示对话框
        dialog.show();

        // 将新创建的对话框添加到映射中
        dialogMap.put(alarmStr, dialog);

        // 获取对话框的窗口并更新其位置
        Window dialogWindow = dialog.getWindow();
        // The window position is set after show(), and the offset for the next dialog advances
        // only when a window exists.
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.x = dialogOffsetX; // 设置对话框的x坐标
            layoutParams.y = dialogOffsetY; // 设置对话框的y坐标
            dialogWindow.setAttributes(layoutParams);

            // 增量偏移以便下一个对话框在不同位置出现
            dialogOffsetX += 50;
            dialogOffsetY += 50;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so no options menu entries appear.
        return true;
    }
}
