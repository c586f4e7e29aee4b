/*
 * Runs the device list screen: the first instance starts the shared Bluetooth control, each resume
 * rebuilds one row per device the control has found, and the search button starts a scan with a
 * ten-second countdown on its label. Its own receiver listens on Configs.devStatusAction and marks
 * the rows of devices that report a status as connected. The send methods put one extra per
 * broadcast on that same action, so the list also hears the status broadcasts it sends. Between
 * onResume and onPause the screen is the application's current activity.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.clj.fastble.data.BleDevice;
import com.tx.bluedev.hibluetoothsdk.R;
import com.tx.bluedev.hibluetoothsdk.databinding.ActivityDevManageBinding;
import com.tx.bluedev.hibluetoothsdk.util.ActivityControlApplication;
import com.tx.bluedev.hibluetoothsdk.util.BlueToothDevControl;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.bean.BlueToothDevStatusInfo;
import com.tx.bluedev.hibluetoothsdk.util.config.BroadBean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The device list: searches for devices, shows one DevManageCellView row per device found, and
 * sends the device status broadcasts that every screen listens to.
 */
public class DevManageActivity extends BaseActivity {
    public ActivityDevManageBinding binding;
    /**
     * Drives only the countdown on the search button; a new search cancels the old timer first and
     * onDestroy cancels the last one, so no tick writes to the button after the screen is gone.
     */
    public CountDownTimer countDownTimer;
    private String language;
    public BroadcastReceiver statusReceiver;

    //当前有状态上报的设备（已连接）
    public HashMap<String, BlueToothDevStatusInfo> currentDevStatusInfoHashMap = new HashMap<>();
    /**
     * Rows keyed by MAC, emptied and refilled together with the layout in initDevListView; a
     * status that arrives before its row exists is kept in currentDevStatusInfoHashMap and read
     * when the row is built.
     */
    private HashMap<String, DevManageCellView> devCellViewHashMap = new HashMap<>();
    public String curSelectedMac;
    public boolean isUndoBinding = false;

    /**
     * Called from both onCreate and onResume, so a language picked on another screen is applied
     * when the list comes back.
     */
    private void initLanguage() {
        language = Configs.curConfigLanguage;
        Configs.switchLanguage(this, language);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        setRootView();
        // The first list screen starts the Bluetooth control; a later one only takes it over.
        BlueToothDevControl blueToothDevControl = BlueToothDevControl.getInstance();
        if (blueToothDevControl.devManageActivity == null) {
            blueToothDevControl.init(this);
        } else {
            blueToothDevControl.devManageActivity = this;
        }
        // Also called from onResume; the null check in initBroadcast keeps the receiver from being
        // registered twice.
        initBroadcast();
    }

    private void setRootView() {
        binding = ActivityDevManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.devManageSearchButton.setOnClickListener(view -> {
            // When the scan does not start, the button stays enabled and no countdown runs.
            if (!BlueToothDevControl.getInstance().startScan()) {
                return;
            }
            // The scan ends after 10 s; onScanFinished then gives the button back.
            binding.devManageSearchButton.setEnabled(false);
            binding.devManageSearchButton.setBackground(getResources().getDrawable(R.drawable.button_searching_shape));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Ten seconds in one-second ticks; the label shows whole seconds left by integer
            // division, so 4300 ms left reads as (4 S).
            countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    binding.devManageSearchButton.setText(getString(R.string.devManageSearchingMsg) + " (" + millisUntilFinished / 1000 + " S)");
                }

                @Override
                public void onFinish() {
                    // Only the text is reset here; the enabled state and the background stay as
                    // they were set when the search began.
                    binding.devManageSearchButton.setText(getString(R.string.devManageSearchStartButton));
                }
            }.start();
        });
    }

    /**
     * 增加一行设备
     */
    public void addDevCellView(BleDevice bleDevice) {
        DevManageCellView devManageCellView = new DevManageCellView(this, bleDevice);
        // A new row is marked connected only if its MAC has already reported a status.
        devManageCellView.isConnected = currentDevStatusInfoHashMap.containsKey(bleDevice.getMac());
        binding.devManageDownLayout.addView(devManageCellView);
        devCellViewHashMap.put(bleDevice.getMac(), devManageCellView);
    }

    /**
     * 按已发现的设备重建列表
     */
    public void initDevListView() {
        // Layout and map are emptied together so the map keeps no rows from the old layout.
        binding.devManageDownLayout.removeAllViews();
        devCellViewHashMap.clear();
        for (BleDevice bleDevice : BlueToothDevControl.getInstance().getManagerBlueDevHashMap().values()) {
            addDevCellView(bleDevice);
        }
    }

    public void connectDevice(String mac) {
        BlueToothDevControl.getInstance().connectDevice(mac);
    }

    public void disconnectDevice(String mac) {
        BlueToothDevControl.getInstance().disConnect(mac);
    }

    public void showConnectFail() {
        // Posted to the UI thread so it can be called from a Bluetooth callback, and skipped once
        // the screen is finishing, since a dialog cannot be shown on a window that is going away.
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.connectFialTishi))
                    .setMessage(getString(R.string.connectFialStr))
                    .setPositiveButton(getString(R.string.confirm), null)
                    .show();
        });
    }

    /**
     * Each send method puts a single extra on the same action; receivers tell the kinds apart by
     * which extra key is present, for example devStatus for a full status or DevLinkStatus for a
     * link change.
     */
    public void sendAllStatusBroadAction(BlueToothDevStatusInfo blueToothDevStatusInfo) {
        sendStatusBroadAction("devStatus", blueToothDevStatusInfo);
    }

    public void sendDevStatusBroadAction(BroadBean broadBean) {
        sendStatusBroadAction("DevLinkStatus", broadBean);
    }

    public void sendPressBroadAction(BroadBean broadBean) {
        sendStatusBroadAction("devPressStatus", broadBean);
    }

    public void sendDingShiTimeBroadAction(BroadBean broadBean) {
        sendStatusBroadAction("devDingShiTimeStatus", broadBean);
    }

    public void sendRunStatusBroadAction(BroadBean broadBean) {
        sendStatusBroadAction("devRunStatus", broadBean);
    }

    public void sendTimeJiangeBroadAction(BroadBean broadBean) {
        sendStatusBroadAction("TimeJiangeStatus", broadBean);
    }

    private void sendStatusBroadAction(String name, Serializable value) {
        Intent intent = new Intent(Configs.devStatusAction);
        // Setting the package limits delivery to this app's receivers; the value must be
        // Serializable because it travels as an intent extra.
        intent.setPackage(getPackageName());
        intent.putExtra(name, value);
        sendBroadcast(intent);
    }

    private void initBroadcast() {
        if (statusReceiver != null) {
            return;
        }
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A device that reports its status counts as connected.
                if (intent.getSerializableExtra("devStatus") instanceof BlueToothDevStatusInfo) {
                    BlueToothDevStatusInfo devStatusInfo = (BlueToothDevStatusInfo) intent.getSerializableExtra("devStatus");
                    // The instanceof test is false when the extra is absent, so broadcasts of the
                    // other kinds pass through untouched; a newer status for a MAC replaces the
                    // older one.
                    currentDevStatusInfoHashMap.put(devStatusInfo.getDevMac(), devStatusInfo);
                    DevManageCellView devManageCellView = devCellViewHashMap.get(devStatusInfo.getDevMac());
                    if (devManageCellView != null) {
                        devManageCellView.isConnected = true;
                    }
                }
            }
        };
        // Not exported, so broadcasts from other apps do not reach this receiver.
        registerReceiver(statusReceiver, new IntentFilter(Configs.devStatusAction), Context.RECEIVER_NOT_EXPORTED);
    }

    public void closeBroadcast() {
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            // Set to null so a later initBroadcast registers again and a second close does
            // nothing.
            statusReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initLanguage();
        ActivityControlApplication.getInstance().setCurrentActivity(this);
        initBroadcast();
        // Rows bound, unbound or renamed on another screen are shown when the list comes back.
        initDevListView();
    }

    @Override
    protected void onPause() {
        // Cleared only while it still points at this screen, so an entry that another screen has
        // already set is left alone.
        if (equals(ActivityControlApplication.getInstance().getCurrentActivity())) {
            ActivityControlApplication.getInstance().setCurrentActivity(null);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeBroadcast();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
