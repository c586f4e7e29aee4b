/*
 * Coordinates Bluetooth LE devices through the FastBle BleManager singleton. A scan fills a
 * MAC-keyed map of found devices and adds a cell to the device-manage screen for each new one.
 * Connect requests go through a bounded queue to a background thread that starts
 * BlueToothDevClient connections one after another, and another thread drains incoming messages
 * from a second queue into a BlueToothMsgHandler. Connected clients are kept by MAC, and status
 * and value updates are forwarded to the activity's broadcast methods. init must run before
 * scanning, connecting or receiving, because it stores the activity, starts both threads and sets
 * up BleManager.
 */
package com.tx.bluedev.hibluetoothsdk.util;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.tx.bluedev.hibluetoothsdk.R;
import com.tx.bluedev.hibluetoothsdk.ui.DevControlActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevManageActivity;
import com.tx.bluedev.hibluetoothsdk.util.bean.BlueToothDevStatusInfo;
import com.tx.bluedev.hibluetoothsdk.util.communcation.BlueToothDevClient;
import com.tx.bluedev.hibluetoothsdk.util.communcation.BlueToothMessage;
import com.tx.bluedev.hibluetoothsdk.util.communcation.BlueToothMsgHandler;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevInfo;
import com.tx.bluedev.hibluetoothsdk.util.config.BroadBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Used as one shared instance from getInstance; the two worker threads read its queues and its
 * isConnecting flag.
 */
public class BlueToothDevControl {
    private static final Logger log = LoggerFactory.getLogger(BlueToothDevControl.class);
    private static BlueToothDevControl instance=null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BlueToothDevControl getInstance(){
        if(instance==null){
            instance = new BlueToothDevControl();
        }
        return instance;
    }

    private RecvMsgThread recvMsgThread;
    private ConnectDevThread connectDevThread;
    public DevManageActivity devManageActivity;
    private BlueToothMsgHandler msgHandler;

    /**
     * Holds pending connect requests; with capacity 10, connectDevice blocks in put once ten
     * devices are waiting.
     */
    private ArrayBlockingQueue<BleDevice> connectDevQueue = new ArrayBlockingQueue<>(10);
    /**
     * Drained by RecvMsgThread. Apart from the stop message from releaseResource, this class never
     * adds to it, so messages arrive through this public field.
     */
    public ArrayBlockingQueue<BlueToothMessage> recvMessageQueue = new ArrayBlockingQueue<>(1024);
    /**
     * Holds every named device seen by either scan, keyed by MAC. Nothing here clears it, so a MAC
     * that is already listed is not shown again, and connectDevice only accepts MACs found here.
     */
    private HashMap<String,BleDevice> managerBlueDevHashMap = new HashMap<>();
    /**
     * Holds clients keyed by MAC; connectDevice skips MACs already present, and clearDev,
     * disConnect and startScan remove entries.
     */
    private HashMap<String,BlueToothDevClient> connectedDevice = new HashMap<>(10);

    public HashMap<String,BleDevice> getManagerBlueDevHashMap(){
        return managerBlueDevHashMap;
    }
    public HashMap<String,BlueToothDevClient> getConnectedDevice(){
        return connectedDevice;
    }
    /**
     * The scan filters in startScan and startScanByTimer use this array, while their log lines
     * print Configs.BLUETOOTHSEARCHNAME.
     */
    String[] BLUETOOTHSEARCHNAME={"LBTK-AI-Thinker","ai-Thinker","LE-reserved_","Baseus","MI-500"};
    /**
     * Set when a scan starts and cleared by onScanFinished or stopScan; startScanByTimer refuses
     * to scan while it is true, and startScan cancels the running scan.
     */
    public boolean isScanFlag=false;
    /**
     * ConnectDevThread sets this before each connect and this class never clears it, so the next
     * queued device waits until it is reset through this public field.
     */
    public boolean isConnecting=false;

    /**
     * Holds the last accepted status per MAC; checkInfo compares each new report against it.
     */
    private HashMap<String, BlueToothDevStatusInfo> curDevstatusInfo = new HashMap<>();
    private HashMap<String, Integer> curPressValue = new HashMap<>();
    private HashMap<String, Integer> curDingShiTimeValue = new HashMap<>();
    private HashMap<String, Integer> curTimeJiangeValue = new HashMap<>();
    private HashMap<String, Integer> curRunStatusValue = new HashMap<>();

    /**
     * Counts equal reports in a row per MAC; checkInfo lets one through each time the count
     * reaches maxCheckNum.
     */
    private HashMap<String, Integer> consistencyCount = new HashMap<>();
    private int maxCheckNum = 5;
    /**
     * Must be called once before scanning or connecting, because the scan callbacks use
     * devManageActivity and RecvMsgThread uses msgHandler.
     */
    public void init(DevManageActivity devManageActivity){
        this.devManageActivity=devManageActivity;
        recvMsgThread=new RecvMsgThread();
        recvMsgThread.start();
        connectDevThread=new ConnectDevThread(this);
        connectDevThread.start();
        msgHandler=new BlueToothMsgHandler(this);

        BleManager.getInstance().init(devManageActivity.getApplication());
        // Sets one reconnect attempt after 5000 ms, writes split into 20-byte packets, a 10000 ms
        // connect timeout and a 5000 ms timeout per operation.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        }
    }
    public void releaseResource(){
        try{
            if (recvMsgThread!=null){
                // RecvMsgThread blocks in take(). The end flag is set first, then this "-1" message
                // wakes it so it can see the flag, and the thread never passes the message to the
                // handler.
                recvMsgThread.closeThread();
                BlueToothMessage blueToothMessage=new BlueToothMessage();
                blueToothMessage.setDevMac("-1");
                recvMessageQueue.put(blueToothMessage);
            }
            if (connectDevThread!=null){
                connectDevThread.closeThread();
                // Wakes the thread from take() or its wait, so it sees the end flag.
                connectDevThread.interrupt();
            }
        }catch (InterruptedException e){
            // An interrupt while queueing the stop message is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * @brief  启动BleDevice扫描
     */
    public boolean startScan(){
        // enableBluetooth only requests that the adapter turn on; if it is still off on the next
        // check, no scan starts and false is returned.
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        }
        if (!BleManager.getInstance().isBlueEnable()) {
            return false;
        }
        //断开所有连接
        Iterator<BlueToothDevClient> it =  connectedDevice.values().iterator() ;
        while(it.hasNext()){
            BlueToothDevClient blueToothDevClient = it.next();
            blueToothDevClient.disConnect();
        }
        // Cancels a running scan so its callbacks stop before the new scan rule is installed.
        if (isScanFlag){
            BleManager.getInstance().cancelScan();
        }
        // Drops connections and cached per-device values but keeps managerBlueDevHashMap, so
        // devices found earlier stay listed.
        connectedDevice.clear();

        curDevstatusInfo.clear();
        curTimeJiangeValue.clear();
        curRunStatusValue.clear();
        curDingShiTimeValue.clear();
        curPressValue.clear();

        isScanFlag=true;

        BleScanRuleConfig scanRuleConfig;
        if (Configs.isBlueSearchByName) {
            log.error("启动蓝牙设备管理....----开始扫描网络设备"+ Arrays.toString(Configs.BLUETOOTHSEARCHNAME));
            // With true, FastBle matches names fuzzily against the list; the scan ends by itself
            // after 10000 ms and then calls onScanFinished.
            scanRuleConfig = new BleScanRuleConfig.Builder().setDeviceName(true, BLUETOOTHSEARCHNAME).setScanTimeOut(10000).build();
        } else {
            //没有设置按名字搜索时，搜索所有周围的蓝牙设备
            scanRuleConfig = new BleScanRuleConfig.Builder().setScanTimeOut(10000).build();
        }
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                log.error("启动蓝牙设备管理...(正常).----开始扫描网络设备");
            }

            @Override
            public void onScanning(BleDevice result) {
                String devName=result.getName();
                String devMac=result.getMac();
                // Ignores unnamed devices; a MAC is stored and shown only on its first sighting.
                if (devName!=null && !devName.equals("")){
                    if (!managerBlueDevHashMap.containsKey(devMac)){
                        managerBlueDevHashMap.put(devMac,result);
                        devManageActivity.addDevCellView(result);
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                log.error("启动蓝牙设备管理...(正常).----停止扫描网络设备");
                // Restores the search button and ends the activity's countdown, the same steps
                // onScanFinishedAfer performs.
                isScanFlag = false;
                devManageActivity.binding.devManageSearchButton.setEnabled(true);
                devManageActivity.binding.devManageSearchButton.setBackground(devManageActivity.getResources().getDrawable(R.drawable.button_search_shape));
                if (devManageActivity.countDownTimer != null) {
                    devManageActivity.countDownTimer.onFinish();
                    devManageActivity.countDownTimer.cancel();
                }
                devManageActivity.binding.devManageSearchButton.setText(devManageActivity.getString(R.string.devManageSearchStartButton));
            }
        });
        return true;
    }


    /**
     * @brief  启动BleDevice扫描
     */
    public boolean startScanByTimer(){
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        }
        if (!BleManager.getInstance().isBlueEnable()) {
            return false;
        }
        // Unlike startScan, this leaves a running scan alone and returns false, and it never
        // disconnects devices or clears cached values.
        if (isScanFlag){
            return false;
        }

        isScanFlag=true;
        BleScanRuleConfig scanRuleConfig;
        if (Configs.isBlueSearchByName) {
            log.error("启动蓝牙设备管理....----开始扫描网络设备"+ Arrays.toString(Configs.BLUETOOTHSEARCHNAME));
            scanRuleConfig = new BleScanRuleConfig.Builder().setDeviceName(true, BLUETOOTHSEARCHNAME).setScanTimeOut(10000).build();
        } else {
            //没有设置按名字搜索时，搜索所有周围的蓝牙设备
            scanRuleConfig = new BleScanRuleConfig.Builder().setScanTimeOut(10000).build();
        }
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                log.error("启动蓝牙设备管理...(定时扫描).----开始扫描网络设备");
            }

            @Override
            public void onScanning(BleDevice result) {
                String devName=result.getName();
                String devMac=result.getMac();
                if (devName!=null && !devName.equals("")){
                    log.error("发现{}--{}",devName,devMac);
                    if (!managerBlueDevHashMap.containsKey(devMac)){
                        managerBlueDevHashMap.put(devMac,result);
                        devManageActivity.addDevCellView(result);
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Resets only the flag; the search button is left as it is.
                isScanFlag = false;
                log.error("启动蓝牙设备管理...(定时扫描).----结束扫描网络设备");
            }
        });
        return true;
    }

    private void onScanFinishedAfer(){
        devManageActivity.binding.devManageSearchButton.setEnabled(true);
        devManageActivity.binding.devManageSearchButton.setBackground(devManageActivity.getResources().getDrawable(R.drawable.button_search_shape));
        if (devManageActivity.countDownTimer != null) {
            devManageActivity.countDownTimer.onFinish();
            devManageActivity.countDownTimer.cancel();
        }
        devManageActivity.binding.devManageSearchButton.setText(devManageActivity.getString(R.string.devManageSearchStartButton));
    }
    /**
     * @brief  更新报警信息
     * @param alarm
     */
    public void showAlarmMessage(byte alarm){
        // Shows the alarm only when the foreground activity is a DevControlActivity; otherwise the
        // value is dropped.
        if (ActivityControlApplication.getInstance().getCurrentActivity() != null && ActivityControlApplication.getInstance().getCurrentActivity() instanceof DevControlActivity){
            DevControlActivity devControlActivity = (DevControlActivity) ActivityControlApplication.getInstance().getCurrentActivity();
            devControlActivity.showAlarmMessage(alarm);
        }
    }

    /**
     * @brief  停止扫描
     */
    public void stopScan(){
        // With Bluetooth off, this returns before touching isScanFlag.
        if (!BleManager.getInstance().isBlueEnable()) {
            return;
        }
        isScanFlag=false;
        BleManager.getInstance().cancelScan();
    }
    /**
     * @brief  将设备加入连接队列
     * @param mac
     */
    public void connectDevice(String mac) {
        log.info("开始连接mac"+mac);
        // Ignores already connected MACs and MACs that no scan has found. The put waits on the
        // caller's thread while ten requests are pending.
        if (connectedDevice.containsKey(mac)){
            return;
        }
        BleDevice bleDevice=managerBlueDevHashMap.get(mac);
        if (bleDevice!=null){
            try {
                connectDevQueue.put(bleDevice);
            }catch (InterruptedException e){
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * @brief  确认处理
     * @param mac
     */
    public void sendCmdAck(String mac){
        // Does nothing for a MAC that has no connected client.
        if (connectedDevice.containsKey(mac)){
            connectedDevice.get(mac).sendCmdAck();
        }
    }

    public List<BleDevice> getAllConnectedDevice(){
        // Reads BleManager's own list, not connectedDevice.
        return BleManager.getInstance().getAllConnectedDevice();
    }
    /**
     * @brief  清空所有设备
     */
    public void clearDev(){
        //断开所有连接
        Iterator<BlueToothDevClient> it =  connectedDevice.values().iterator() ;
        while(it.hasNext()){
            BlueToothDevClient blueToothDevClient = it.next();
            blueToothDevClient.disConnect();
        }
        // Leaves requests still in connectDevQueue, so ConnectDevThread can still connect them
        // afterwards.
        connectedDevice.clear();
    }


    /**
     * Finds the client by its device's MAC rather than by map key, disconnects it, drops any
     * pending queue entry for it and removes its map entry. A MAC with no client changes nothing.
     */
    public void disConnect(String mac){
        //断开指定设备的连接
        Iterator<BlueToothDevClient> it =  connectedDevice.values().iterator() ;
        while(it.hasNext()){
            BlueToothDevClient blueToothDevClient = it.next();
            if (blueToothDevClient.getBleDevice().getMac().equals(mac)){
                blueToothDevClient.disConnect();
                connectDevQueue.remove(blueToothDevClient.getBleDevice());
                if (connectedDevice.containsKey(mac)){
                    log.error("关闭连接...{}",mac);
                    connectedDevice.remove(mac);
                }
                // Ends the loop right after the map is changed, so the iterator is not advanced
                // again.
                break;
            }
        }
    }


    /**
     * @brief  通过Mac地址获取本地名字
     * @param mac
     */
    public String getLocalNameByMac(String mac){
        // Searches the configured list in order and returns the first name whose device flag
        // equals the MAC, or "" when none matches.
        List<BlueToothDevInfo> blueToothDevInfos = Configs.blueToothDevInfoConfig.getBlueToothDevInfolist();
        for (BlueToothDevInfo blueToothDevInfo: blueToothDevInfos) {
            if (blueToothDevInfo.getDevFlag().equals(mac)){
                return blueToothDevInfo.getDevLocalName();
            }
        }
        return "";
    }





    /**
     * @brief  发送广播更新界面蓝牙数据状态
     * @param blueToothDevStatusInfo
     */
    public void sendAllStatusBroadAction(BlueToothDevStatusInfo blueToothDevStatusInfo){
        devManageActivity.sendAllStatusBroadAction(blueToothDevStatusInfo);
    }
    /**
     * @brief  发送广播更新界面蓝牙数据状态
     * @param macFlag
     * @param value
     */
    public void sendDevStatusBroadAction(String macFlag, int value) {
        // Status broadcasts are always sent as not retained.
        devManageActivity.sendDevStatusBroadAction(new BroadBean(macFlag,value,false));
    }
    /**
     * @brief  发送广播更新压力值
     * @param macFlag, pressValue,isRetained
     */
    public void sendPressBroadAction(String macFlag, int pressValue,boolean isRetained) {
        devManageActivity.sendPressBroadAction(new BroadBean(macFlag,pressValue,isRetained));
    }

    /**
     * @brief  发送广播更新定时时间
     * @param macFlag, dingshiTime,isRetained
     */
    public void sendDingShiTimeBroadAction(String macFlag, int dingshiTime,boolean isRetained) {
        devManageActivity.sendDingShiTimeBroadAction(new BroadBean(macFlag,dingshiTime,isRetained));
        // Unlike the other senders, this one also records the value per MAC; startScan clears
        // those values.
        curDingShiTimeValue.put(macFlag,dingshiTime);
    }
    /**
     * @brief  发送广播更新运行状态
     * @param macFlag, runStatus,isRetained
     */
    public void sendRunStatusBroadAction(String macFlag, int runStatus,boolean isRetained) {
        devManageActivity.sendRunStatusBroadAction(new BroadBean(macFlag,runStatus,isRetained));
    }
    /**
     * @brief  发送广播更新时间间隔
     * @param macFlag, timeJiang,isRetained
     */
    public void sendTimeJiangeBroadAction(String macFlag, int timeJiang,boolean isRetained) {
        log.error("--------------时间间隔---{}-------------------",timeJiang);
        devManageActivity.sendTimeJiangeBroadAction(new BroadBean(macFlag,timeJiang,isRetained));
    }



    /**
     * Maps a major class code to a name; any value not listed returns an empty string.
     */
    private String transMainStrByType(int mainType) {
        String typeStr = "";
        switch (mainType) {
            case 0:
                typeStr = "MISC";
                break;
            case 0x0100:
                typeStr = "COMPUTER";
                break;
            case 0x0200:
                typeStr = "PHONE";
                break;
            case 0x0300:
                typeStr = "NETWORKING";
                break;
            case 0x0400:
                typeStr = "AUDIO_VIDEO";
                break;
            case 0x0500:
                typeStr = "PERIPHERAL";
                break;
            case 0x0600:
                typeStr = "IMAGING";
                break;
            case 0x0700:
                typeStr = "WEARABLE";
                break;
            case 0x0800:
                typeStr = "TOY";
                break;
            case 0x0900:
                typeStr = "HEALTH";
                break;
            case 0x1f00:
                typeStr = "UNCATEGORIZED";
                break;
        }
        return typeStr;
    }

    /**
     * @brief  设备连接线程
     */
    private class ConnectDevThread extends Thread{
        /**
         * volatile so that run, on its own thread, sees the value closeThread sets from another
         * thread.
         */
        private volatile boolean endFlag=false;
        BlueToothDevControl blueToothDevControl;
        public ConnectDevThread(BlueToothDevControl blueToothDevControl){
            this.blueToothDevControl=blueToothDevControl;
        }
        /**
         * @brief  关闭线程
         */
        public void closeThread(){
            this.endFlag=true;
        }
        @Override
        public void run() {
            while (!endFlag) {
                try {
                    // take blocks until a request arrives; the interrupt from releaseResource is
                    // caught below, and the loop then checks endFlag.
                    BleDevice bleDevice = connectDevQueue.take();
                    if (bleDevice!=null){
                        // Polls once a second until isConnecting is false, then sets it before
                        // connecting, so this thread never starts two connections at the same
                        // time.
                        while (isConnecting){
                            Thread.sleep(1000);
                        }
                        isConnecting=true;
                        BlueToothDevClient blueToothDevClient=new BlueToothDevClient(blueToothDevControl);
                        blueToothDevClient.connect(bleDevice);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * @brief  指令处理线程
     */
    private class RecvMsgThread extends Thread{
        private volatile boolean endFlag=false;
        public RecvMsgThread(){
        }
        /**
         * @brief  关闭线程
         */
        public void closeThread(){
            this.endFlag=true;
        }
        @Override
        public void run() {
            while (!endFlag) {
                try {
                    BlueToothMessage blueToothMessage = recvMessageQueue.take();
                    if (blueToothMessage!=null && !blueToothMessage.getDevMac().equals("-1")){
                        // Handles messages one at a time in arrival order on this thread; if one
                        // throws, the exception is printed and the next message is taken.
                        msgHandler.handleMsg(blueToothMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns whether a status report should pass. A new MAC or a changed report is stored, resets
     * the count to 1 and passes. Equal repeats raise the count and are held back until it reaches
     * maxCheckNum (5). For example, six equal reports yield true, false, false, false, false,
     * true, because the sixth finds count 5 and resets it to 1.
     */
    private boolean checkInfo(BlueToothDevStatusInfo blueToothDevStatusInfo){
        String mac=blueToothDevStatusInfo.getDevMac();
        BlueToothDevStatusInfo curStatusInfo=curDevstatusInfo.get(mac);
        if (curStatusInfo==null){
            curDevstatusInfo.put(mac,blueToothDevStatusInfo);
            consistencyCount.put(mac,1);
            return true;
        }
        if (areStatusInfosEqual(curStatusInfo,blueToothDevStatusInfo)){
            int count=consistencyCount.get(mac);
            if (count>=maxCheckNum){
                consistencyCount.put(mac,1);
                return true;
            }else {
                consistencyCount.put(mac,count+1);
                return false;
            }
        }else {
            curDevstatusInfo.put(mac,blueToothDevStatusInfo);
            consistencyCount.put(mac,1);
            return true;
        }


    }


    /**
     * Two nulls count as equal and a single null does not. Otherwise MAC and serial number are
     * compared with equals and the other ten fields with ==, so all twelve must match.
     */
    private boolean areStatusInfosEqual(BlueToothDevStatusInfo status1, BlueToothDevStatusInfo status2) {
        if (status1 == null || status2 == null) {
            return status1 == status2;
        }
        return status1.getDevMac().equals(status2.getDevMac()) &&
                status1.getSerialNum().equals(status2.getSerialNum()) &&
                status1.getWorkModel() == status2.getWorkModel() &&
                status1.getPress() == status2.getPress() &&
                status1.getTimeCircle() == status2.getTimeCircle() &&
                status1.getTimeFlag() == status2.getTimeFlag() &&
                status1.getLevel() == status2.getLevel() &&
                status1.getRunStatus() == status2.getRunStatus() &&
                status1.getAlarmFlag() == status2.getAlarmFlag() &&
                status1.getResultFlag() == status2.getResultFlag() &&
                status1.getType() == status2.getType() &&
                status1.getBloodFullTime() == status2.getBloodFullTime();
    }

}
