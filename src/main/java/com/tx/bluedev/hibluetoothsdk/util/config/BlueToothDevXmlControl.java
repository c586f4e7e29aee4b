/*
 * Keeps the device config XML at the paths FileHelper gives. Loading creates the work directory,
 * the config directory and a default file as needed, then parses the file with XStreamUtils.
 * Saving replaces the held config and rewrites the file. Each getInstance call builds a new
 * object, and its constructor reloads the file.
 */
package com.tx.bluedev.hibluetoothsdk.util.config;

import java.io.File;

public class BlueToothDevXmlControl {
    private static BlueToothDevXmlControl instance;

    public static BlueToothDevXmlControl getInstance(){
        // Replaces the static instance on every call, so each caller gets a fresh object and a
        // fresh read of the file.
        instance = new BlueToothDevXmlControl();
        return instance;
    }

    /**
     * Field initializers run before this body, so both paths are set when loadConfig runs.
     */
    private BlueToothDevXmlControl(){
        //创建默认路径
        loadConfig();
    }

    /*配置文件参数
     * */
    private String configPath = FileHelper.getInstance().getConfigPath();
    private String configFilePath = FileHelper.getInstance().getConfigFilePath();
    public static final String CONFIG_FILE_PATH = "BlueToothDevConfig.xml";
    /*配置对象*/
    private  BlueToothDevInfoConfig blueToothDevInfoConfig;

    /*
     * 创建默认配置文件
     * **/
    public void makeDefaultLocationConfig() {
        try {
            // Builds defaults only when nothing is loaded. Otherwise it writes the config already
            // held.
            if (blueToothDevInfoConfig == null){
                blueToothDevInfoConfig = new BlueToothDevInfoConfig();
                blueToothDevInfoConfig.setLanguage("zh");
                blueToothDevInfoConfig.setDesc("-");
            }
            boolean isOk = XStreamUtils.toXml(blueToothDevInfoConfig,configFilePath);
            System.out.println("保存定位配置文件:"+configFilePath+(isOk?"成功！":"失败！"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 加载配置信息,没有则创建默认配置文件
     * **/
    public BlueToothDevInfoConfig loadConfig() {
        try {
            File file = new File(FileHelper.getInstance().getWorkPath());
            if (!file.exists()) {
                System.out.println("程序路径不存在，创建默认路径...");
                // mkdir creates only the last directory level. The work directory is made first
                // because the config directory is checked next.
                file.mkdir();
            }
            file = new File(configPath);
            if (!file.exists()) {
                System.out.println("定位配置路径不存在，创建默认路径...");
                file.mkdir();
            }
            file = new File(configFilePath);
            if (!file.exists()) {
                System.out.println("定位配置不存在，创建默认配置...");
                makeDefaultLocationConfig();
            }
            // When the default file has just been written, this parses it back. On an exception
            // the field keeps its previous value, which is null on first load.
            blueToothDevInfoConfig = XStreamUtils.toBean(BlueToothDevInfoConfig.class,configFilePath);
            System.out.printf("--");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blueToothDevInfoConfig;
    }
    /*
     * 保存定位配置信息
     * **/
    public boolean saveLocationConfig(BlueToothDevInfoConfig blueToothDevInfoConfig) {
        try {
            // Refuses to save and returns false until a config has been loaded. Otherwise the
            // argument replaces the held config before writing.
            if (this.blueToothDevInfoConfig == null) return false;
            this.blueToothDevInfoConfig = blueToothDevInfoConfig;
            boolean isOk = XStreamUtils.toXml(this.blueToothDevInfoConfig,configFilePath);
            System.out.println("保存定位配置"+(isOk?"成功！":"失败！"));
            return isOk;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
