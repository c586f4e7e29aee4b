/*
 * Shows the connecting screen for one device MAC and decides which screen comes next. While it
 * waits, a one-second timer alternates the title's dots, and a 20-second main-thread task, unless
 * cancelled, moves to DevNoConnectViewActivity. A receiver for Configs.devStatusAction handles two
 * extras: a BroadBean with value 0 for this MAC sends the bind command and shows a prompt, and a
 * BlueToothDevStatusInfo for this MAC moves to DevConnectedViewActivity. The timeout, status and
 * power-loss transitions stop the timer, the task and the receiver before leaving, and onDestroy
 * stops all three again.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.tx.bluedev.hibluetoothsdk.R;
import com.tx.bluedev.hibluetoothsdk.databinding.ActionbarCommonBinding;
import com.tx.bluedev.hibluetoothsdk.databinding.ActivityDevConnectingViewBinding;
import com.tx.bluedev.hibluetoothsdk.util.ActivityControlApplication;
import com.tx.bluedev.hibluetoothsdk.util.BlueToothDevControl;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.bean.BlueToothDevStatusInfo;
import com.tx.bluedev.hibluetoothsdk.util.communcation.BlueToothDevClient;
import com.tx.bluedev.hibluetoothsdk.util.config.BroadBean;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DevConnectingViewActivity extends BaseActivity {
    private static final Logger log = LoggerFactory.getLogger(DevConnectingViewActivity.class);
    private String language;//当前语言
    private ActionbarCommonBinding actionbarCommonBinding;
    private ActivityDevConnectingViewBinding binding;
    /**
     * Its parity picks the title's dot pattern; it is read and changed only inside the UI-thread
     * runnable.
     */
    private int counter;// 计时器循环调用次数计数

    private Timer mTimer;//计时器
    /**
     * Bound to the main looper, so nextActivityTask runs on the UI thread and can start activities
     * directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String macStr;

    public BroadcastReceiver statusReceiver;
    /**
     * On timeout, the title timer and receiver are stopped first, so no tick or status broadcast
     * is handled after this screen gives up; the MAC is passed on even when null.
     */
    private Runnable nextActivityTask= new Runnable() {
        @Override
        public void run() {
            // 跳转到next页面的逻辑
            stopUpdateTitleTimer();
            closeBroadcast();
            Intent intent = new Intent(DevConnectingViewActivity.this , DevNoConnectViewActivity.class);
            intent.putExtra("bluetoothmac",macStr);
            startActivity(intent);
            DevConnectingViewActivity.this.finish();
        }
    };


    private void startNextActivityAfterDelay() {

        // Waits 20000 ms before giving up; posted once from onCreate, and removed by
        // cancelNextActivityTask if still pending.
        mHandler.postDelayed(nextActivityTask, 20000);
    }

    // 这个方法可以在任何时候取消之前设置的延迟任务
    private void cancelNextActivityTask() {
        mHandler.removeCallbacks(nextActivityTask);
    }
    private void initLanguage() {
        this.language = Configs.curConfigLanguage;
        Configs.switchLanguage(this, this.language);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        // logicInit sets macStr before initBroadcast registers the receiver, so incoming statuses
        // are compared against the real MAC; both timers start even when no MAC was passed.
        setRootView();
        startUpdateTitleWithTimerTask();
        startNextActivityAfterDelay();
        logicInit();
        initBroadcast();
    }


    /**
     * 业务代码
     */
    private void logicInit() {
        Intent intent = getIntent();
        if (intent.hasExtra("bluetoothmac")) {


            Bundle bundle = intent.getExtras();
            macStr = bundle.getString("bluetoothmac");
            log.error("当前选择绑定的MACconnecting---{}", macStr);
        }


        // Only the presence of isSendConnectCmd is checked; when present, the bind prompt appears
        // at once instead of waiting for a status broadcast.
        if (intent.hasExtra("isSendConnectCmd")){

            // Not cancelable, so only the agree button closes this prompt.
            CustomDialog customDialog = new CustomDialog(this, R.style.CustomDialog,false);
            customDialog.setTitle(getString(R.string.devConnectingBangdingTishi) );
            customDialog.setContent(getString(R.string.devConnectingBangdingTishiContent) );
            customDialog.agreeButton.setOnClickListener(v ->{
                try{

                    // Any exception from dismiss is caught and ignored.
                    customDialog.dismiss();
                }catch (Exception e){



                }
            });
            customDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver and stops both timers; a transition may have done so first.
        closeBroadcast();
        stopUpdateTitleTimer();
        cancelNextActivityTask();
    }

    /**
     * 设置界面显示
     */
    private void setRootView() {
        binding = ActivityDevConnectingViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

    }


    private void startDevManageView() {
        Intent intent = new Intent();
        intent.setClass(DevConnectingViewActivity.this, DevManageActivity.class);
        startActivity(intent);
        DevConnectingViewActivity.this.finish();
    }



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

    private void initBroadcast(){
        // Returns early while a receiver is registered, so the call from onResume right after
        // onCreate adds no second one.
        if (statusReceiver != null) {
            return;
        }

        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                log.info("绑定界面----onReceive: -------------------**************************************---------------------------" + intent.getAction());
                // 处理接收到的 Intent
                String action = intent.getAction();
                if (Configs.devStatusAction.equals(action)) {
                    if(intent.hasExtra("DevLinkStatus")) {
                        Object devStatusObject = intent.getSerializableExtra("DevLinkStatus");
                        if (devStatusObject instanceof BroadBean) {
                            BroadBean devStatusInfo = (BroadBean) devStatusObject;
                            // With a null macStr, equals returns false and the broadcast is
                            // dropped; this return leaves onReceive entirely, so a devStatus extra
                            // in the same intent is not examined.
                            if (!devStatusInfo.getMacStr().equals(macStr)) {
                                return;
                            }
                            int status = devStatusInfo.getValue();
                            log.error("已连接，进入控制界面，由收到设备状态信息完成界面跳转--{}", status);
                            // The bind command is sent only if this MAC is in the connected map;
                            // the prompt is shown either way, and each repeated status 0 shows
                            // another one.
                            if (status == 0) {
                                //发送绑定指令
                                if (BlueToothDevControl.getInstance().getConnectedDevice().containsKey(macStr)) {
                                    log.error("已连接，进入控制界面，由收到设备状态信息完成界面跳转-发送绑定命令-");
                                    BlueToothDevClient client = BlueToothDevControl.getInstance().getConnectedDevice().get(macStr);
                                    client.sendConnectCmd();
                                }


                                CustomDialog customDialog = new CustomDialog(DevConnectingViewActivity.this, R.style.CustomDialog,false);
                                customDialog.setTitle(getString(R.string.devConnectingBangdingTishi) );
                                customDialog.setContent(getString(R.string.devConnectingBangdingTishiContent) );
                                customDialog.agreeButton.setOnClickListener(v ->{
                                    try{

                                        customDialog.dismiss();
                                    }catch (Exception e){

                                    }
                                });
                                customDialog.show();
                            }
                        }
                    }

                    if(intent.hasExtra("devStatus")){
                        //已连接，对其进行操作
                        Object devStatusObject = intent.getSerializableExtra("devStatus");
                        if (devStatusObject instanceof BlueToothDevStatusInfo) {
                            BlueToothDevStatusInfo devStatusInfo = (BlueToothDevStatusInfo) devStatusObject;
                            // A status for this MAC means the device is connected: the timeout and
                            // the title timer are cancelled and the receiver closed before leaving,
                            // so the 20 s task cannot also fire.
                            if (!devStatusInfo.getDevMac().equals(macStr)) {
                                return;
                            }
                            cancelNextActivityTask();
                            stopUpdateTitleTimer();
                            //启动控制界面
                            Intent startintent = new Intent();
                            // Hands the connected screen the MAC from the status object, already
                            // matched to macStr, together with the whole status object.
                            startintent.putExtra("bluetoothmac",devStatusInfo.getDevMac());
                            startintent.putExtra("devStatusInfo",devStatusInfo);
                            startintent.setClass(context, DevConnectedViewActivity.class);
                            // Unregistered before the next screen starts, so this finishing
                            // activity handles no further status.
                            closeBroadcast();
                            startActivity(startintent);
                            DevConnectingViewActivity.this.finish();
                        }
                    }



                }
            }
        };
        IntentFilter filter = new IntentFilter(Configs.devStatusAction);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    /**
     * The field is set to null so that a second close or initBroadcast call stays consistent.
     */
    private void closeBroadcast(){
        if (statusReceiver != null) {
            // 注销广播接收器
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        initLanguage();
        //设置当前上下文
        ActivityControlApplication.getInstance().setCurrentActivity(this);
        // Normally does nothing, because the receiver from onCreate is still registered; onPause
        // does not unregister it, so statuses keep arriving while paused.
        initBroadcast();
    }

    @Override
    protected void onPause() {
        clearCurrentActivity();
        super.onPause();
    }

    private void clearCurrentActivity() {
        if (equals(ActivityControlApplication.getInstance().getCurrentActivity())) {
            ActivityControlApplication.getInstance().setCurrentActivity(null);
        }
    }
    /**
     * 客户断电处理这里统一
     */
    public void onPowerDisconnected() {

        log.error("断电处理");

        // Stops all three pieces of shared state before leaving, so neither the timeout nor a
        // status broadcast can open another screen afterwards.
        stopUpdateTitleTimer();
        cancelNextActivityTask();
        closeBroadcast();

        //返回应用主页
        startActivity(new Intent(DevConnectingViewActivity.this , DevManageActivity.class));
        DevConnectingViewActivity.this.finish();

    }

    private void startUpdateTitleWithTimerTask() {
        // 启动计时器

        if (mTimer == null) {
            // The null check keeps repeated calls from starting a second timer; counter restarts
            // at 0 only when a new timer is created.
            counter = 0;
            // 启动每秒更新标题的计时器
            mTimer = new Timer();

            // Ticks start at once and repeat every 1000 ms on the Timer's own thread, so the text
            // change is posted to the UI thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 更新标题
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (binding != null) {
                                // 根据计数器的奇偶性更新标题样式
                                if (counter % 2 == 0) {
                                    // Example: counter 0 shows six dots on each side of the title,
                                    // counter 1 shows three, and counter 2 shows six again.
                                    binding.devConnectingTitle.setText("......" + getString(R.string.devConnectingTitle) + "......");
                                } else {
                                    binding.devConnectingTitle.setText("..." + getString(R.string.devConnectingTitle) + "...");
                                }
                            }

                            // 增加次数计数
                            counter++;
                        }

                    });
                }
            }, 0, 1000); // 每1000毫秒（1秒）执行一次
        }
    }

    // 停止计时器
    private void stopUpdateTitleTimer() {
        if (mTimer != null) {
            // cancel stops later ticks, but a runnable already posted to the UI thread can still
            // run once.
            mTimer.cancel();
            // Reset to null so that a new timer can be created and a repeated stop does nothing.
            mTimer = null;
        }
    }
}
