/*
 * Waiting screen shown while a chosen device is searched for; it moves on to
 * DevConnectingViewActivity by whichever of two routes comes first. A broadcast receiver listens
 * for Configs.devStatusAction and jumps as soon as a status for the selected MAC arrives.
 * Otherwise, a 20-second Handler post makes the same jump. Meanwhile a Timer animates the title
 * once a second. Exit paths stop the timer, drop the pending post and unregister the receiver, and
 * onDestroy repeats all three.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.tx.bluedev.hibluetoothsdk.R;
import com.tx.bluedev.hibluetoothsdk.databinding.ActivityDevSearchViewBinding;
import com.tx.bluedev.hibluetoothsdk.util.ActivityControlApplication;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.config.BroadBean;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DevSearchViewActivity extends BaseActivity {
    /**
     * Non-null only while the title animation runs; startUpdateTitleWithTimerTask checks it so
     * that a second call starts no second timer.
     */
    private Timer mTimer;
    /**
     * Counts ticks to alternate the title; it is read and changed only on the UI thread through
     * runOnUiThread.
     */
    private int counter = 0;
    /**
     * Selected device MAC from the "bluetoothmac" extra. If the extra is absent, it stays null,
     * the receiver never matches and only the timeout leads on.
     */
    private String macStr;
    private ActivityDevSearchViewBinding binding;
    private String language;
    public BroadcastReceiver statusReceiver;
    private static final Logger log = LoggerFactory.getLogger(DevSearchViewActivity.class);

    // Handler 用于延迟执行跳转任务
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private void initLanguage() {
        language = Configs.curConfigLanguage;
        Configs.switchLanguage(this, language);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        setRootView();
        log.error("进入设备搜索界面......");
        Intent it = getIntent();
        if (it.hasExtra("bluetoothmac")) {
            Bundle bd = it.getExtras();
            macStr = bd.getString("bluetoothmac");
            log.error("当前选择绑定的MAC---{}", macStr);
        }
        // Registering here means the first onResume call finds statusReceiver already set and
        // returns early.
        initBroadcast();
        // 启动20秒倒计时，20秒后跳转到 DevConnectingViewActivity
        startNextActivityAfterDelay();
        //文字动态变化
        startUpdateTitleWithTimerTask();
    }

    private void startUpdateTitleWithTimerTask() {
        if (mTimer != null) return;
        counter = 0;
        mTimer = new Timer();
        TimerTask updateTitleTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding != null) {
                            // Even ticks show six dots on each side and odd ticks show three: tick
                            // 0 at 0 s is long, tick 1 at 1 s is short, and so on.
                            if (counter % 2 == 0) {
                                binding.devSearchTitle.setText("......" + getString(R.string.devSearchTitle) + "......");
                            } else {
                                binding.devSearchTitle.setText("..." + getString(R.string.devSearchTitle) + "...");
                            }
                        }
                        counter++;
                    }
                });
            }
        };
        // Runs on the Timer's own thread with no initial delay and a 1000 ms period, which is why
        // the task hops to the UI thread above.
        mTimer.schedule(updateTitleTask, 0, 1000);
    }


    // 停止UI定时器
    private void stopUpdateTitleTimer() {
        if (mTimer != null) {
            // Timer.cancel discards the scheduled task; nulling the field lets a later start
            // create a fresh timer.
            mTimer.cancel();
            mTimer = null;
        }
    }

    // 20秒后跳转到 DevConnectingViewActivity
    private void startNextActivityAfterDelay() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the title timer is stopped here; the receiver is unregistered by onDestroy
                // after finish.
                stopUpdateTitleTimer();
                Intent intent = new Intent(DevSearchViewActivity.this, DevConnectingViewActivity.class);
                intent.putExtra("bluetoothmac", macStr);
                startActivity(intent);
                finish();
            }
        }, 20000); // 20秒后执行
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed before it left keeps no receiver, title timer or pending jump.
        stopUpdateTitleTimer();
        cancelNextActivityTask();
        closeBroadcast();
    }

    private void setRootView() {
        binding = ActivityDevSearchViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.returnButton.setOnClickListener(view -> {
            // 点击返回时取消跳转
            if (mHandler != null) {
                // Cancels the 20-second jump so that a later switch to the connecting screen does
                // not override the return.
                mHandler.removeCallbacksAndMessages(null);
            }
            closeBroadcast();
            stopUpdateTitleTimer();
            startDevManageView();
        });
    }

    private void startDevManageView() {
        Intent intent = new Intent();
        intent.setClass(DevSearchViewActivity.this, DevManageActivity.class);
        startActivity(intent);
        finish();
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

    public void toHome() {
    }

    //界面可见操作
    @Override
    protected void onResume() {
        super.onResume();
        initLanguage();
        ActivityControlApplication.getInstance().setCurrentActivity(this);
        // Re-registers after onPause; the early return in initBroadcast prevents a duplicate
        // receiver.
        initBroadcast();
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
        if (equals(current)) {
            ActivityControlApplication.getInstance().setCurrentActivity(null);
        }
    }

    private void initBroadcast() {
        // A single receiver instance; closeBroadcast sets it back to null so a later call can
        // register again.
        if (statusReceiver != null) {
            return;
        }
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                log.info("设备搜索界面----收到广播消息: -------------------**************************************---------------------------" + intent.getAction());
                // Other actions, and intents without a BroadBean in DevLinkStatus, are ignored.
                // Only a status whose MAC equals the selected one triggers the jump.
                if (Configs.devStatusAction.equals(intent.getAction())) {
                    //剔除无用相关消息
                    if (intent.hasExtra("DevLinkStatus")) {
                        Serializable devStatusObject = intent.getSerializableExtra("DevLinkStatus");
                        if (devStatusObject instanceof BroadBean) {
                            BroadBean broadBean = (BroadBean) devStatusObject;
                            String macInfo = broadBean.getMacStr();
                            if (macStr != null && macStr.equals(macInfo)) {
                                Intent nextPage = new Intent();
                                nextPage.putExtra("bluetoothmac", macStr);
                                log.error("准备进入绑定界面------");
                                nextPage.setClass(context, DevConnectingViewActivity.class);
                                // Unregistering and cancelling the delayed post before starting
                                // the next screen keeps a second status, or the timeout, from
                                // launching DevConnectingViewActivity again.
                                closeBroadcast();
                                // 取消倒计时并跳转
                                if (mHandler != null) {
                                    mHandler.removeCallbacksAndMessages(null);
                                }
                                stopUpdateTitleTimer();
                                startActivity(nextPage);
                                finish();
                            }
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Configs.devStatusAction);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to this receiver.
        registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void closeBroadcast() {
        if (statusReceiver != null) {
            // Nulling after unregistering makes repeated calls harmless, since several exit paths
            // and onDestroy all call this.
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    // 取消倒计时任务
    private void cancelNextActivityTask() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Performs the full cleanup itself before sending the user to the device list; otherwise the
     * screen would keep a live timer, a pending jump and a receiver until onDestroy.
     */
    public void onPowerDisconnected() {
        log.error("断电处理");
        stopUpdateTitleTimer();
        cancelNextActivityTask();
        closeBroadcast();
        Intent intent = new Intent(DevSearchViewActivity.this, DevManageActivity.class);
        startActivity(intent);
        finish();
    }


}
