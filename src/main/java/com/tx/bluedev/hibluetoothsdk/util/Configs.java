/*
 * Holds static settings that other classes read: a debug flag, working and config directory names,
 * broadcast action names, the scan-by-name switch and name list, language and password values, and
 * the shared device-info config. switchLanguage applies a locale to a context's resources.
 */
package com.tx.bluedev.hibluetoothsdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevInfoConfig;

import java.util.HashMap;
import java.util.Locale;

public class Configs
{
    public static final boolean IsDebug=false;
    public static final String WORK_PATH="hiBlueTooth";
    public static final String CONFIG_PATH="config";


    /**
     * Action names for broadcasts of device status and of command reports.
     */
    public static final String devStatusAction = "bluetooth.dev.status.action";
    public static final String devCmdReportAction="bluetooth.dev.cmd.report.action";

    /*----------------配置修改时 需要修改以下变量进行配合--------------*/
    //是否按名字搜索
    public static boolean isBlueSearchByName=true;
    //需要搜索的前缀蓝牙设备名字，根据本地要求设置
    public static String[] BLUETOOTHSEARCHNAME={"LBTK-AI-Thinker","ai-Thinker","LE-reserved_","MI5008"};
    public static HashMap<String,String> devNewNameMap=new HashMap<>();


    public static String curConfigLanguage = "zh";
    public static String runPassword="123456";

    /**
     * Shared instance; BlueToothDevControl.getLocalNameByMac reads its device list.
     */
    public static BlueToothDevInfoConfig blueToothDevInfoConfig=new BlueToothDevInfoConfig();



    /*--------------------功能函数-------------------------*/

    public static void switchLanguage(Context context, String language) {
        // 获取应用的所有资源
        Resources resource = context.getResources();
        // 获取设备的分辨率显示度量，如像素密度
        DisplayMetrics dm = resource.getDisplayMetrics();
        // 获取应用的配置信息
        Configuration config = resource.getConfiguration();

        // 设置应用的新语言环境
        config.setLocale(new Locale(language));
        // setLocale changed the Configuration object itself, so the later updateConfiguration call
        // applies the new locale to this Resources.
        context.createConfigurationContext(config);

        // 基于更新后的配置创建一个新的 Context 实例
        context.createConfigurationContext(config);
        System.out.println("switchLanguage------------" + language);
        // 更新资源配置
        resource.updateConfiguration(config, dm);
    }
}
