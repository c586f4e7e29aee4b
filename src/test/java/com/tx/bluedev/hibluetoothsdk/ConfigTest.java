/*
 * Restarts the process between saving and reading the config and checks that the saved values come
 * back. Also checks the update install path when no root shell is available.
 */
package com.tx.bluedev.hibluetoothsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tx.bluedev.hibluetoothsdk.ui.DevManageActivity;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevInfo;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevXmlControl;
import com.tx.bluedev.hibluetoothsdk.util.config.FileHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

/** Job 17: the config file keeps devices, names, blood-fill times and the language. */
public class ConfigTest extends CuffTestBase {

    static final String MAC = "00:11:22:33:44:09";

    @Test
    public void devicesNamesTimesAndLanguageSurviveARestart() throws Exception {
        deviceList();
        // Bound under a saved name that differs from the name the cuff advertises after the
        // restart.
        bind(MAC, "MI-5008-AB12");
        Configs.blueToothDevInfoConfig.getBlueToothDevInfolist().get(0).setBloodFullTime("13");
        Configs.blueToothDevInfoConfig.setLanguage("en");
        // Saved explicitly so that after the restart these values are read from the stored file,
        // not from memory.
        BlueToothDevXmlControl.getInstance().saveLocationConfig(Configs.blueToothDevInfoConfig);

        endProcess();
        freshProcess();
        // Same MAC with another advertised name: the row must still be found under the saved name
        // and read as bound.
        new Cuff(MAC, "MI-5008-0009");
        DevManageActivity list = deviceList();
        assertEquals("en", Configs.curConfigLanguage);
        BlueToothDevInfo info = Configs.blueToothDevInfoConfig.getBlueToothDevInfolist().get(0);
        assertEquals(MAC, info.getDevFlag());
        assertEquals("13", info.getBloodFullTime());
        search(list);
        assertEquals(list.getString(R.string.devManageBangDingStr),
                row(list, "MI-5008-AB12").devManageCellViewBinding.devManageCellImageLine2.getText().toString());
    }

    @Test
    public void installWithoutRootLeavesTheApkToTheSystemInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        deviceList();
        File apk = new File(FileHelper.getInstance().getWorkPath(), "update.apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        // slientInstallApk reports success, the next started activity carries the file's URI, and
        // the file is not deleted afterwards.
        assertTrue(FileHelper.getInstance().slientInstallApk(apk.getPath()));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertTrue(apk.exists());
        // Where the root shell ran, the file was made readable, not writable, for others.
        assertFalse(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
    }
}
