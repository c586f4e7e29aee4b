/*
 * Screen shown when a device link has failed, offering a retry or a return to the device list.
 * onCreate applies the configured language, inflates the layout and reads the target MAC from the
 * launching intent's "bluetoothmac" extra. The two buttons then hand off to
 * DevConnectingViewActivity or DevManageActivity and finish this screen. While resumed, it
 * registers itself as the application's current activity and clears that slot on pause.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tx.bluedev.hibluetoothsdk.databinding.ActionbarCommonBinding;
import com.tx.bluedev.hibluetoothsdk.databinding.ActivityDevNoconnectViewBinding;
import com.tx.bluedev.hibluetoothsdk.util.ActivityControlApplication;
import com.tx.bluedev.hibluetoothsdk.util.BlueToothDevControl;
import com.tx.bluedev.hibluetoothsdk.util.Configs;

import java.util.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DevNoConnectViewActivity extends BaseActivity {

    private Timer mTimer;
    private int counter;
    private String macStr;
    private ActivityDevNoconnectViewBinding binding;
    private ActionbarCommonBinding actionbarCommonBinding;
    private String language;
    public BroadcastReceiver statusReceiver;
    private static final Logger log = LoggerFactory.getLogger(DevNoConnectViewActivity.class);

    private void initLanguage() {
        // Uses the language saved in Configs rather than the system locale, and runs again in
        // onResume so that a change made on another screen applies on return.
        language = Configs.curConfigLanguage;
        Configs.switchLanguage(this, language);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.error("进入连接异常界面。。。");
        initLanguage();
        setRootView();
        logicInit();
    }

    //逻辑初始化
    private void logicInit() {
        Intent it = getIntent();
        // Without this extra, macStr stays null and the retry button does nothing.
        if (it.hasExtra("bluetoothmac")) {
            Bundle bd = it.getExtras();
            macStr = bd.getString("bluetoothmac");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void setRootView() {
        binding = ActivityDevNoconnectViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.useButton.setOnClickListener(view -> {
            // When the MAC is already among the connected devices, a connect command is sent first
            // and the intent is marked with isSendConnectCmd=1; otherwise the intent carries only
            // the MAC.
            if (macStr != null && !macStr.isEmpty()) {
                Intent intent = new Intent(DevNoConnectViewActivity.this, DevConnectingViewActivity.class);
                if (BlueToothDevControl.getInstance().getConnectedDevice().containsKey(macStr)) {
                    BlueToothDevControl.getInstance().getConnectedDevice().get(macStr).sendConnectCmd();
                    intent.putExtra("isSendConnectCmd", 1);
                }
                intent.putExtra("bluetoothmac", macStr);
                startActivity(intent);
                finish();
            }
        });

        binding.returnButton.setOnClickListener(view -> {
            // Disconnects this MAC before going back to the device list.
            BlueToothDevControl.getInstance().disConnect(macStr);
            startDevManageView();
        });

    }


    //返回键事件捕获
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toHome();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        toHome();
    }

    /**
     * Has no body here, so neither onBackPressed nor the back key calls finish, and this screen
     * stays in place.
     */
    public void toHome() {
    }

    //界面可见操作
    @Override
    protected void onResume() {
        super.onResume();
        initLanguage();
        ActivityControlApplication.getInstance().setCurrentActivity(this);
    }

    //界面不可见操作
    @Override
    protected void onPause() {
        clearCurrentActivity();
        super.onPause();
    }

    //清除当前界面标识
    private void clearCurrentActivity() {
        Activity current = ActivityControlApplication.getInstance().getCurrentActivity();
        // Clears the shared slot only while it still matches this activity, so a screen resumed in
        // the meantime keeps its entry.
        if (equals(current)) {
            ActivityControlApplication.getInstance().setCurrentActivity(null);
        }
    }


    private void startDevManageView() {
        Intent intent = new Intent();
        intent.setClass(DevNoConnectViewActivity.this, DevManageActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Sends the user to the device list and finishes; unlike the return button, it makes no
     * disConnect call first.
     */
    public void onPowerDisconnected() {
        log.error("断电处理");
        Intent intent = new Intent(DevNoConnectViewActivity.this, DevManageActivity.class);
        startActivity(intent);
        finish();
    }
}
