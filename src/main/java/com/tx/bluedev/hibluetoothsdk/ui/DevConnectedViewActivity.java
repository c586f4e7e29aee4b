/*
 * Shows the connection-succeeded screen for the device whose MAC and status object arrive in the
 * launching intent. Its use button forwards both values to DevControlActivity and finishes this
 * screen, while onPowerDisconnected sends the user back to DevManageActivity. On resume it
 * reapplies the configured language and registers itself as the application's current activity; on
 * pause it removes that registration only if it still holds it.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tx.bluedev.hibluetoothsdk.databinding.ActionbarCommonBinding;
import com.tx.bluedev.hibluetoothsdk.databinding.ActivityDevConnectedViewBinding;
import com.tx.bluedev.hibluetoothsdk.util.ActivityControlApplication;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.bean.BlueToothDevStatusInfo;

import java.util.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DevConnectedViewActivity extends BaseActivity {
    private static final Logger log = LoggerFactory.getLogger(DevConnectedViewActivity.class);
    private String language;//当前语言
    private ActionbarCommonBinding actionbarCommonBinding;
    private ActivityDevConnectedViewBinding binding;
    private int counter;// 计时器循环调用次数计数

    private Timer mTimer;//计时器
    BlueToothDevStatusInfo devStatusInfo;
    private String macStr;
    public BroadcastReceiver statusReceiver;

    private void initLanguage() {
        // Also called in onResume, so a language chosen elsewhere takes effect when this screen
        // comes back.
        this.language = Configs.curConfigLanguage;
        Configs.switchLanguage(this, this.language);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        setRootView();
        logicInit();

    }


    /**
     * 业务代码
     */
    private void logicInit() {
        Intent intent = getIntent();
        // Without the MAC extra, macStr stays null and the use button does nothing.
        if (intent.hasExtra("bluetoothmac")) {
            Bundle bundle = intent.getExtras();
            macStr = bundle.getString("bluetoothmac");
            // The status object is read untyped and cast, then passed on unchanged to the control
            // screen.
            devStatusInfo = (BlueToothDevStatusInfo) bundle.get("devStatusInfo");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置界面显示
     */
    private void setRootView() {
        binding = ActivityDevConnectedViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        binding.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(macStr != null && !macStr.isEmpty()){
                    //启动控制界面
                    log.error("准备进入控制界面-原来界面{}","连接成功界面");
                    Intent intent = new Intent(DevConnectedViewActivity.this , DevControlActivity.class);
                    intent.putExtra("bluetoothmac",macStr);
                    intent.putExtra("devStatusInfo",devStatusInfo);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so going back from the
                    // control screen skips it.
                    DevConnectedViewActivity.this.finish();


                }
            }
        });


    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toHome();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back does not run the default handling here, because toHome has an empty body.
     */
    @Override
    public void onBackPressed() {
        toHome();
    }

    public void toHome() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        initLanguage();
        //设置当前上下文
        ActivityControlApplication.getInstance().setCurrentActivity(this);

    }

    @Override
    protected void onPause() {
        clearCurrentActivity();
        super.onPause();
    }

    private void clearCurrentActivity() {
        // Compares against this activity, so an entry that another screen has already replaced is
        // left alone.
        if (equals(ActivityControlApplication.getInstance().getCurrentActivity())) {
            ActivityControlApplication.getInstance().setCurrentActivity(null);
        }
    }
    /**
     * 客户断电处理这里统一
     */
    public void onPowerDisconnected() {

        log.error("断电处理");
        //返回应用主页
        startActivity(new Intent(DevConnectedViewActivity.this , DevManageActivity.class));
        // Finished after starting the manage screen, so going back from there does not return
        // here.
        DevConnectedViewActivity.this.finish();

    }

}
