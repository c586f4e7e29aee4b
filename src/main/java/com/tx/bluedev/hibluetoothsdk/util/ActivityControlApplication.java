package com.tx.bluedev.hibluetoothsdk.util;

import android.app.Activity;
import android.app.Application;

/**
 * The application; it remembers which screen is in front, so that device events reach that
 * screen. Each screen sets itself in onResume and clears itself in onPause.
 */
public class ActivityControlApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before the application has been created.
     */
    private static ActivityControlApplication instance;

    /**
     * Null while no screen is resumed; callers must allow for that.
     */
    private Activity currentActivity;

    public static ActivityControlApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
