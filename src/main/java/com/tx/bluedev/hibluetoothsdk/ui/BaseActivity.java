/*
 * Rescales the display metrics of the application and of a given activity so that the screen width
 * maps to 360 dp. The first call on an instance saves the device's own density and font density,
 * and registers a configuration callback that keeps the saved font density current. Every call
 * then computes the target values and writes them into both metrics objects.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseActivity extends Activity {
    private static final Logger log = LoggerFactory.getLogger(BaseActivity.class);
    //适配
    private float sNoncompatDensity;

    private float sNoncompatScaledDensity;

    //获取到当前屏幕的数据
    public void setCustomDensity(@NonNull Activity activity, @NonNull  final Application application) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // Zero means nothing has been saved on this instance yet, so only the first call captures
        // the original values and registers the callback.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = displayMetrics.density;
            sNoncompatScaledDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // A font-scale change refreshes only the saved font density, which keeps
                        // the user's font ratio in the next call's target.
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        //设置密度和字体密度
        //widthPixels 表示屏幕像素宽度
        float targetDensity = displayMetrics.widthPixels / 360f;
        // Example: widthPixels 1080 gives targetDensity 3.0 and densityDpi 480; with original
        // density 2.75 and scaledDensity 3.1625 (ratio 1.15), the font density becomes 3.45.
        float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        int targetDensityDpi = (int) (160 * targetDensity);

        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;

        // The activity's metrics get the same targets, so that activity's layout uses them too.
        final DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        dm.density = targetDensity;
        dm.scaledDensity = targetScaledDensity;
        dm.densityDpi = targetDensityDpi;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
