package com.tx.bluedev.hibluetoothsdk;

import static org.junit.Assert.assertEquals;

import com.tx.bluedev.hibluetoothsdk.ui.DevManageActivity;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevInfo;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevXmlControl;

import org.junit.Test;

/** Job 17: the config file keeps devices, names, blood-fill times and the language. */
public class ConfigTest extends CuffTestBase {

    static final String MAC = "00:11:22:33:44:09";

    @Test
    public void devicesNamesTimesAndLanguageSurviveARestart() throws Exception {
        deviceList();
        bind(MAC, "MI-5008-AB12");
        Configs.blueToothDevInfoConfig.getBlueToothDevInfolist().get(0).setBloodFullTime("13");
        Configs.blueToothDevInfoConfig.setLanguage("en");
        BlueToothDevXmlControl.getInstance().saveLocationConfig(Configs.blueToothDevInfoConfig);

        endProcess();
        freshProcess();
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
}
