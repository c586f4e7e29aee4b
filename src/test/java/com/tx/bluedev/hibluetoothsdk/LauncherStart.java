/*
 * Starts the app as a phone's launcher does: it resolves the manifest's launcher activity through
 * the package manager, builds it to the resumed state, and prints each visible text of the latest
 * dialog. It asserts nothing, so it fails only when no launcher activity resolves, the resolved
 * class is no Activity, or no dialog was shown.
 */
package com.tx.bluedev.hibluetoothsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does what a phone's launcher does - starts the manifest's launcher activity - and
 * prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Robolectric.buildActivity(type, launch).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        System.out.println("Started " + launcher.activityInfo.name + "; the first screen shows:");
        for (String text : CuffTestBase.texts(first.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
