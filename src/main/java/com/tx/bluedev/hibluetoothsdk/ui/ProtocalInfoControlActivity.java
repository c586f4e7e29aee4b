/*
 * Screen that shows its layout and offers only a way to close itself. On create it inflates the
 * layout and binds the return button to toHome. On create and on every resume, it applies the
 * language from the system default locale rather than the one stored in Configs. While in front it
 * is registered as the application's current activity, and that entry is cleared on pause.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.tx.bluedev.hibluetoothsdk.databinding.ActionbarCommonBinding;
import com.tx.bluedev.hibluetoothsdk.databinding.ActivityProtocalControlBinding;
import com.tx.bluedev.hibluetoothsdk.util.ActivityControlApplication;
import com.tx.bluedev.hibluetoothsdk.util.Configs;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtocalInfoControlActivity extends BaseActivity {
    private ActionBar actionBar;
    private ImageView homeImageView;

    private ActionbarCommonBinding actionbarCommonBinding;
    private ActivityProtocalControlBinding binding;
    private String language;

    private static final Logger log = LoggerFactory.getLogger(ProtocalInfoControlActivity.class);

    private void initLanguage() {
        // Only the language code, such as "en", is passed on, without a country part.
        language = Locale.getDefault().getLanguage();
        Configs.switchLanguage(this,language);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        setRootView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void setRootView() {
        binding = ActivityProtocalControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.devControlReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHome();
            }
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

    public void toHome() {
        // The return button, the back key and onBackPressed all route here, so each of them ends
        // the screen through finish.
        try{
            finish();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    //界面可见操作
    @Override
    protected void onResume() {
        super.onResume();
        initLanguage();
        // Registering on each resume makes the application-wide current activity follow this
        // screen while it is in front.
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
        // Clears the shared slot only while it still matches this screen, so a screen resumed in
        // the meantime keeps its entry.
        if (equals(current)) {
            ActivityControlApplication.getInstance().setCurrentActivity(null);
        }
    }
}
