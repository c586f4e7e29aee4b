/*
 * Manages one BLE connection to a device and the framed commands sent to it. connect opens the
 * link through the BleManager singleton. On success the client registers itself under the device
 * MAC in the controller's connected-device map, picks write and notify characteristics and
 * requests an MTU. Two seconds later it enables notifications and, for a MAC found in the saved
 * device config, starts a one-second polling timer. Send methods build small byte frames ending in
 * an XOR checksum and put them on sendMessageQueue, which a background thread drains one frame at
 * a time; notifications go to the controller's receive queue, and a failed or dropped link goes
 * through connecteErrorDo.
 */
package com.tx.bluedev.hibluetoothsdk.util.communcation;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.tx.bluedev.hibluetoothsdk.R;
import com.tx.bluedev.hibluetoothsdk.ui.DevConnectedViewActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevConnectingViewActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevManageActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevNoConnectViewActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevSearchViewActivity;
import com.tx.bluedev.hibluetoothsdk.util.ActivityControlApplication;
import com.tx.bluedev.hibluetoothsdk.util.BlueToothDevControl;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevInfo;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevXmlControl;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lombok generates accessors, equals, hashCode and toString for the fields. The hand-written
 * setCurStatus and setStatusDev take the place of the generated setters, and getBleDevice, used in
 * connecteErrorDo, comes from here.
 */
@Data
public class BlueToothDevClient implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(BlueToothDevClient.class);

    //0是表示没有连接，1表示已连接
    public int statusDev = 0;

    /**
     * Shared controller that holds the connected-device map keyed by MAC, the receive queue for
     * notifications, the isConnecting flag and the management activity used for toasts and screen
     * refresh.
     */
    private BlueToothDevControl blueToothDevControl;

    /**
     * Assigned by connect. Every send method and connecteErrorDo read its MAC, so they need
     * connect to have run first; in the send methods a null device ends in a printed, swallowed
     * exception.
     */
    private BleDevice bleDevice;

    /**
     * Write target chosen by initUuid. While either write UUID is empty, sendMessage discards
     * frames without writing.
     */
    private String uuid_service_write = "";

    /**
     * Notify target chosen by initUuid and used by initNotify; it stays empty if no characteristic
     * with NOTIFY was found.
     */
    private String uuid_service_notify = "";

    private String uuid_characteristic_write = "";

    private String uuid_characteristic_notify = "";

    /**
     * Starts at -1 and changes only through setCurStatus; setStatusDev compares against this
     * value, not against statusDev.
     */
    private int curStatus;

    /**
     * 是否是测试模式
     */
    private boolean testFlag = false;

    /**
     * Drains sendMessageQueue for the life of this object; it is started in the constructor.
     */
    private SendMsgThread sendMsgThread;

    /**
     * Capacity 1024. put in the send methods blocks while the queue is full, which would hold the
     * caller, including the polling timer thread, until the sender thread takes a frame.
     */
    public ArrayBlockingQueue<BlueToothMessage> sendMessageQueue = new ArrayBlockingQueue<BlueToothMessage>(1024);

    //计时器
    Timer autoRebootTimer;

    /**
     * The sender thread starts here, before any connection, so a frame it takes before initUuid
     * has filled the write UUIDs is discarded by sendMessage.
     */
    public BlueToothDevClient(BlueToothDevControl blueToothDevControl){
        this.blueToothDevControl = blueToothDevControl;
        this.curStatus = -1;
        this.sendMsgThread = new SendMsgThread();
        this.sendMsgThread.start();
    }

    public void setCurStatus(int curStatus) {
        this.curStatus = curStatus;
    }

    /**
     * Broadcasts the status for this device's MAC through the controller unless it equals
     * curStatus. It updates neither curStatus nor statusDev, so while curStatus is -1 every call
     * broadcasts; for example each notification calls setStatusDev(1) and broadcasts again.
     */
    public void setStatusDev(int statusDev) {
        if(this.curStatus == statusDev){
            return;
        }
        blueToothDevControl.sendDevStatusBroadAction(this.bleDevice.getMac(),statusDev);
    }

    /**
     * If BleManager already reports the device as connected, only isConnecting is cleared: no
     * callback is registered, so this call sets up no UUIDs, notifications or polling. Otherwise
     * isConnecting stays true until failure, cleanup, or the end of the delayed success step.
     */
    public void connect(BleDevice bleDevice){
        this.bleDevice = bleDevice;
        blueToothDevControl.isConnecting = true;
        if (BleManager.getInstance().isConnected(this.bleDevice)) {
            blueToothDevControl.isConnecting = false;
        }else{
            BleManager.getInstance().connect(this.bleDevice, new BleGattCallback() {
                @Override
                public void onStartConnect() {

                }

                @Override
                public void onConnectFail(BleDevice bleDevice, BleException exception) {
                    Toast toast = Toast.makeText(blueToothDevControl.devManageActivity, "", Toast.LENGTH_SHORT);
                    toast.setText(""+blueToothDevControl.devManageActivity.getString(R.string.devManageCellViewMsg6)+"");
                    toast.show();
                    Log.i("",exception.toString());
                    // A failed connect ends in the same cleanup as a disconnect, so the MAC leaves
                    // the shared maps and the top screen is refreshed.
                    blueToothDevControl.devManageActivity.showConnectFail();
                    connecteErrorDo();
                    blueToothDevControl.isConnecting = false;
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    // The entry is made before the delay. connecteErrorDo removes it by MAC, and
                    // the delayed step compares the map entry with this client, so a drop or a
                    // newer client for the same MAC in between cancels the rest.
                    blueToothDevControl.getConnectedDevice().put(bleDevice.getMac(),BlueToothDevClient.this);
                    // The UUIDs must be chosen before initNotify runs and before any write can go
                    // out.
                    initUuid(gatt);
                    // The MTU result is only logged; nothing below waits for it.
                    initMTU();
                    // The rest follows two seconds later. This callback runs on the main thread, so
                    // the rest is posted instead of sleeping there.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // A link lost meanwhile has already been cleaned up by connecteErrorDo.
                        if (blueToothDevControl.getConnectedDevice().get(bleDevice.getMac()) != BlueToothDevClient.this) {
                            return;
                        }
                        // Notifications are requested before initConnectAfter, whose timer sends
                        // its first query one second later.
                        initNotify();
                        initConnectAfter();
                        // Toast errors are swallowed here so that isConnecting is still cleared
                        // below.
                        try{
                            Toast toast = Toast.makeText(blueToothDevControl.devManageActivity, "", Toast.LENGTH_SHORT);

                            toast.setText(blueToothDevControl.devManageActivity.getString(R.string.devStr)
                                    +"("+bleDevice.getName()+")"+ blueToothDevControl.devManageActivity.getString(R.string.devConnected));
                            toast.show();
                        }catch (Exception e){

                        }
                        blueToothDevControl.isConnecting = false;
                    }, 2 * 1000);
                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                    // isActiveDisConnected is not checked, so every disconnect reported here gets
                    // the toast and the full cleanup.
                    Toast toast = Toast.makeText(blueToothDevControl.devManageActivity, "", Toast.LENGTH_SHORT);
                    toast.setText(""+blueToothDevControl.devManageActivity.getString(R.string.devStr)+"("+device.getName()+")"+blueToothDevControl.devManageActivity.getString(R.string.devDisConneted)+"");
                    toast.show();
                    connecteErrorDo();
                }
            });
        }
    }

    /**
     * Cleanup shared by a failed connect and a dropped link. Polling stops first so no more query
     * frames are queued. Then the stored BloodFullTime is reset and saved, and the MAC is removed
     * from the connected map and the activity's status map, which the delayed success step and
     * other map readers see.
     */
    private  void connecteErrorDo(){
        if(autoRebootTimer != null){
            autoRebootTimer.cancel();
        }
        initDevBloodFulltime(bleDevice.getMac());
        blueToothDevControl.isConnecting = false;
        blueToothDevControl.getConnectedDevice().remove(bleDevice.getMac());
        // Logs only while the activity's isUndoBinding flag is false. The flag is reset further
        // down, and only when there is a current activity.
        if(!blueToothDevControl.devManageActivity.isUndoBinding){
            log.error(""+bleDevice.getMac());
        }

        blueToothDevControl.devManageActivity.currentDevStatusInfoHashMap.remove(bleDevice.getMac());

        // Disconnects any client still in the map whose device has the same MAC.
        Iterator<BlueToothDevClient> iterator = blueToothDevControl.getConnectedDevice().values().iterator();
        while(iterator.hasNext()) {
            BlueToothDevClient blueToothDevClient = iterator.next();
            if(blueToothDevClient.getBleDevice().getMac().equals(bleDevice.getMac())){
                blueToothDevClient.disConnect();
            }
        }
        // With no current activity nothing is refreshed and isUndoBinding keeps its value. Each
        // listed screen gets its own refresh call; any other screen is left by starting
        // DevManageActivity.
        if(ActivityControlApplication.getInstance().getCurrentActivity() != null){
                blueToothDevControl.devManageActivity.isUndoBinding = false;
                //当前页面是否是首页如果是，刷新首页提示信息
                if( ActivityControlApplication.getInstance().getCurrentActivity() instanceof DevManageActivity ){
                    blueToothDevControl.devManageActivity.initDevListView();
                }else if( ActivityControlApplication.getInstance().getCurrentActivity() instanceof DevConnectedViewActivity ){
                    ((DevConnectedViewActivity)ActivityControlApplication.getInstance().getCurrentActivity()).onPowerDisconnected();
                }else if( ActivityControlApplication.getInstance().getCurrentActivity() instanceof DevConnectingViewActivity){
                    ((DevConnectingViewActivity)ActivityControlApplication.getInstance().getCurrentActivity()).onPowerDisconnected();
                }else if( ActivityControlApplication.getInstance().getCurrentActivity() instanceof DevNoConnectViewActivity){
                    ((DevNoConnectViewActivity)ActivityControlApplication.getInstance().getCurrentActivity()).onPowerDisconnected();
                }else if( ActivityControlApplication.getInstance().getCurrentActivity() instanceof DevSearchViewActivity){
                    ((DevSearchViewActivity)ActivityControlApplication.getInstance().getCurrentActivity()).onPowerDisconnected();
                }else{
                    Intent intent = new Intent(blueToothDevControl.devManageActivity, DevManageActivity.class);
                    blueToothDevControl.devManageActivity.startActivity(intent);
                }
        }
    }

    /**
     * 设置血液冲盈时间为0
     * @param devMac
     */
    private void initDevBloodFulltime(String devMac){
        // A null or empty MAC resets BloodFullTime to "0" on every configured device; otherwise
        // only entries whose devFlag equals the MAC are reset. The config is saved in both cases,
        // even when no entry matched.
        if(devMac == null || devMac.equals("")){
            for (BlueToothDevInfo dbi:Configs.blueToothDevInfoConfig.getBlueToothDevInfolist()) {
                log.info("{}血液时间设置为0", devMac);
                dbi.setBloodFullTime("0");
            }
        }else{
            for (BlueToothDevInfo dbi:Configs.blueToothDevInfoConfig.getBlueToothDevInfolist()) {
                if(dbi.getDevFlag().equals(devMac)){
                    log.info("{}血液时间设置为0", devMac);
                    dbi.setBloodFullTime("0");
                }
            }
        }
        BlueToothDevXmlControl.getInstance().saveLocationConfig(Configs.blueToothDevInfoConfig);
    }

    private void initConnectAfter(){
        // String.valueOf turns a null MAC into the text "null" rather than throwing.
        String devMac = String.valueOf(bleDevice.getMac());
        // A MAC present in the saved device list starts polling through bindSuccess; any other MAC
        // gets status 0 and no timer.
        for (BlueToothDevInfo dbi:Configs.blueToothDevInfoConfig.getBlueToothDevInfolist()) {
            if(dbi.getDevFlag().equals(devMac)){
                bindSuccess();
                return;
            }
        }
        this.setStatusDev(0);
    }

    /**
     * Any earlier timer is cancelled first, so repeated calls leave a single polling timer. The
     * Timer is a daemon, so it does not keep the process alive. schedule(task, 1000, 1000) sends
     * the first query one second after this call and then repeats with a fixed one-second delay,
     * so a late run pushes later runs back instead of bunching them.
     */
    public void bindSuccess() {
        log.error("定时器发送----启动定时器");
        if (autoRebootTimer != null) {
            autoRebootTimer.cancel();
        }
        autoRebootTimer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // An exception escaping a TimerTask would end the Timer's thread and every later
                // poll; catching it here keeps polling alive.
                try {
                    log.error("定时器发送----发送状态查询命令");
                    sendQueryCmd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        autoRebootTimer.schedule(task, 1000, 1000);
    }

    /**
     * 从连接发现的服务中取可通知和可写的特征
     */
    private void initUuid(BluetoothGatt gatt){
        // Every characteristic of every service is checked, and later matches overwrite earlier
        // ones, so the last notifying and the last writable characteristic in discovery order win.
        // A characteristic with both NOTIFY and WRITE sets both pairs. If nothing matches, the
        // fields keep their previous values, which are empty at first.
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    uuid_service_notify = service.getUuid().toString();
                    uuid_characteristic_notify = characteristic.getUuid().toString();
                }
                if ((characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    uuid_service_write = service.getUuid().toString();
                    uuid_characteristic_write = characteristic.getUuid().toString();
                }
            }
        }
    }

    private void initMTU(){
        // Requests an MTU of 30 bytes. Both outcomes are only logged, and frames are queued and
        // written the same either way.
        BleManager.getInstance().setMtu(this.bleDevice, 30, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                log.info(""+exception.toString());
            }

            @Override
            public void onMtuChanged(int mtu) {
                log.info(""+mtu);
            }
        });
    }

    /**
     * 打开通知操作
     */
    private void initNotify(){
        // Subscribes on the notify pair chosen by initUuid. Success and failure are only logged,
        // and nothing retries.
        BleManager.getInstance().notify(
                this.bleDevice,
                this.uuid_service_notify,
                this.uuid_characteristic_notify,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        log.info(""+ bleDevice.getName()+")打开通知操作成功...");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        log.info(""+ bleDevice.getName()+")打开通知操作失败...");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Each notification is wrapped with the MAC and device and handed to the
                        // controller's receive queue. put blocks while that queue is full, and an
                        // interrupt is rethrown unchecked.
                        BlueToothMessage btMsg  = new BlueToothMessage();
                        btMsg.setDevMac(bleDevice.getMac());
                        btMsg.setData(data);
                        btMsg.setBleDevice(bleDevice);
                        log.error(""+ bleDevice.getName()+"");
                        // Any incoming data, even an empty array, reports status 1.
                        setStatusDev(1);
                        try {
                            blueToothDevControl.recvMessageQueue.put(btMsg);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        if(data.length > 0){
                            BlueToothDevClient.byteArrayToHexString(data);
                        }
                    }
                });
    }

    /**
     * Writes two lowercase hex digits per byte with no separator: {0x0A, (byte)0xFF} gives "0aff",
     * and an empty array gives "". Masking with 0xFF keeps negative bytes from sign-extending;
     * without it, 0xFF would print as "ffffffff".
     */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for (byte b : bytes) {
            // 将byte转成无符号整数（0-255）
            int unsignedInt = b & 0xFF;
            // 转成十六进制字符串
            String hex = Integer.toHexString(unsignedInt);
            // 确保每个字节都输出为两位十六进制数
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }

        return sb.toString();
    }

    /**
     * Defaults for the test* fields. sendPressConfigCmd, sendTimedtimeConfigCmd,
     * sendIntervaltimeConfigCmd, sendRunStatusConfigCmd and sendBloodFullTimeConfigCmd each store
     * the value they send in the matching field, sendQueryCmd also sets testBloodTime, and the
     * getters below return these fields.
     */
    byte testPress = (byte)0x8C;

    /**
     * This is an int filled by widening a byte in sendIntervaltimeConfigCmd, so a value above 127
     * arrives negative: (byte)0x96 becomes -106.
     */
    int testJiangeTime = 60;

    byte testDingshiTime = (byte)0x96;

    byte testRunStatus = (byte)0x01;

    byte testBloodTime = (byte)0x00;

    public byte getTestPress() {
        return testPress;
    }

    public int getTestJiangeTime() {
        return testJiangeTime;
    }

    public byte getTestDingshiTime() {
        return testDingshiTime;
    }

    public byte getTestRunStatus() {
        return testRunStatus;
    }

    public byte getTestBloodTime() {
        return testBloodTime;
    }

    /**
     * Builds a 7-byte frame: two header bytes from the short 21930, sender id 0, command bytes
     * 0x02 and 0x01, data 0x00, then the fixed byte 0xFC written as given rather than computed by
     * xorChecksum. The bindSuccess timer calls this once a second.
     */
    public void sendQueryCmd() {
        try {
            log.info("发送状态查询命令");
            byte[] data=new byte[7];
            MessageLetter ml = MessageLetter.wrap(data, 0, 7);
            byte senId=(byte)0x00;
            byte cmdHb =(byte)0x02;
            byte cmdLb =(byte)0x01;
            byte msgData=(byte)0x00;
            byte checkSum =(byte)0xFC;
            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdHb);
            ml.setByte(cmdLb);
            ml.setByte(msgData);
            ml.setByte(checkSum);

            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);
            sendMessageQueue.put(btMsg);

            // After the frame is queued, testBloodTime becomes 0x1E for an empty MAC and 0x32
            // otherwise.
            if(bleDevice.getMac().equals("")){
                testBloodTime = (byte)0x1E;
            }else{
                testBloodTime = (byte)0x32;
            }
            // In test mode an empty-data message for this device also goes onto the controller's
            // receive queue, as if a notification had arrived.
            if(testFlag){
                BlueToothMessage btMsg1 = new BlueToothMessage();
                btMsg1.setDevMac(bleDevice.getMac());
                btMsg1.setData(new byte[]{});
                btMsg1.setBleDevice(bleDevice);
                try {
                    blueToothDevControl.recvMessageQueue.put(btMsg1);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as sendQueryCmd, but with data byte 0x01 and a computed checksum; the preset
     * 0xFD is overwritten before it is written.
     */
    public void sendQuerySerialCmd() {
        try {
            byte[] data = new byte[7];
            MessageLetter ml = MessageLetter.wrap(data, 0, 7);
            byte senId = (byte) 0x00;
            byte cmdHb = (byte) 0x02;
            byte cmdLb = (byte) 0x01;
            byte msgData = (byte) 0x01;
            byte checkSum = (byte) 0xFD;

            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdHb);
            ml.setByte(cmdLb);
            ml.setByte(msgData);
            // xorChecksum runs over all 7 bytes while the last one is still zero, so the result is
            // the XOR of bytes 0 to 5.
            checkSum = (byte) xorChecksum(data);
            ml.setByte(checkSum);

            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);
            sendMessageQueue.put(btMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the same frame that sendHeartConfigCmd((byte) 0) queues: command 0x02 0x0A, data 0x00
     * and an XOR checksum. Unlike that method, it also feeds an empty message to the receive queue
     * in test mode.
     */
    public void sendConnectCmd() {
        try {
            byte[] data = new byte[7];
            MessageLetter ml = MessageLetter.wrap(data, 0, 7);
            byte senId = (byte) 0x00;
            byte cmdHb = (byte) 0x02;
            byte cmdLb = (byte) 0x0A;
            byte msgData = (byte) 0x00;
            byte checkSum = (byte) 0x0A;

            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdHb);
            ml.setByte(cmdLb);
            ml.setByte(msgData);
            checkSum = (byte) xorChecksum(data);
            ml.setByte(checkSum);

            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);
            sendMessageQueue.put(btMsg);
            if(testFlag){
                BlueToothMessage btMsg1 = new BlueToothMessage();
                btMsg1.setDevMac(bleDevice.getMac());
                btMsg1.setData(new byte[]{});
                btMsg1.setBleDevice(bleDevice);
                try {
                    blueToothDevControl.recvMessageQueue.put(btMsg1);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String stringToHex(String str) {
        StringBuilder sb = new StringBuilder();
        for (char ch : str.toCharArray()) {
            sb.append(String.format("", (int)ch));
        }
        return sb.toString().trim();
    }

    /**
     * The int model is narrowed to its low 8 bits, so 2 and 258 both become 0x02. The command
     * bytes are 0x02 0x02, and the preset 0xFF is replaced by the XOR checksum.
     */
    public void sendModelConfigCmd(int model) {
        try {
            byte[] data = new byte[7];
            MessageLetter ml = MessageLetter.wrap(data, 0, 7);
            byte senId = (byte) 0x00;
            byte cmdHb = (byte) 0x02;
            byte cmdLb = (byte) 0x02;
            byte msgData = (byte) model;
            byte checkSum = (byte) 0xFF;


            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdHb);
            ml.setByte(cmdLb);
            ml.setByte(msgData);
            checkSum = (byte) xorChecksum(data);
            ml.setByte(checkSum);

            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);
            sendMessageQueue.put(btMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses pairs of hex digits: "0AFF" gives [10, 255] and an empty string gives an empty array.
     * An odd length throws IllegalArgumentException, and a pair that is not hex throws
     * NumberFormatException.
     */
    public static int[] stringToIntArray(String hexString) {
        if (hexString.length() % 2 != 0) {
            throw new IllegalArgumentException("The hex string must have an even number of characters.");
        }

        int[] byteArray = new int[hexString.length() / 2];

        for (int i = 0; i < hexString.length(); i += 2) {
            String byteString = hexString.substring(i, i + 2);
            byteArray[i / 2] = Integer.parseInt(byteString, 16);
        }

        return byteArray;
    }

    /**
     * Scans left to right. Two adjacent digits become one byte holding their decimal value, a lone
     * digit becomes its character code, and any other character becomes the low 8 bits of its
     * char. For "AB12C3": 'A' gives 65, 'B' 66, "12" 12, 'C' 67, and the lone '3' gives 51, five
     * bytes in all. Pairing is greedy, so "123" gives 12 then 51.
     */
    public byte[] convertSerialToByteArray(String input) {
        if (input == null || input.isEmpty()) {
            return new byte[0]; // 返回空数组
        }

        List<Byte> byteList = new ArrayList<>();

        int i = 0;
        while (i < input.length()) {
            char currentChar = input.charAt(i);

            // 检查是否为数字，如果是则转换为相应的byte
            if (Character.isDigit(currentChar)) {
                // 检查下一个字符是否也是数字
                if (i + 1 < input.length() && Character.isDigit(input.charAt(i + 1))) {
                    // 将两个字符组成一个数字
                    byte byteValue = (byte) Integer.parseInt(input.substring(i, i + 2));
                    byteList.add(byteValue);
                    i += 2; // 跳过两个字符
                } else {
                    // 单个数字字符直接转换为byte
                    byte byteValue = (byte) currentChar;
                    byteList.add(byteValue);
                    i++; // 跳过一个字符
                }
            } else {
                // 如果是字符，则直接转换为byte
                byte byteValue = (byte) currentChar;
                byteList.add(byteValue);
                i++; // 跳过一个字符
            }
        }

        // 将List<Byte>转换为byte数组
        byte[] result = new byte[byteList.size()];
        for (i = 0; i < byteList.size(); i++) {
            result[i] = byteList.get(i);
        }

        return result;
    }

    /**
     * Builds a 13-byte frame: two header bytes, sender id 0, command 0x08 0x08, the bytes from
     * convertSerialToByteArray, then the XOR checksum directly after them. Seven serial bytes fill
     * the frame exactly. Fewer put the checksum earlier and leave zero bytes after it, which do
     * not change the XOR.
     */
    public void sendSerialConfigCmd(String serial) {
        try {
            log.error("",serial);
            byte[] data = new byte[13];
            MessageLetter ml = MessageLetter.wrap(data, 0, 13);
            byte senId = (byte) 0x00; // 发送序列
            byte cmdHb = (byte) 0x08; // 高字节命令
            byte cmdLb = (byte) 0x08; // 低字节命令

            byte checkSum = (byte) 0xFF; // 校验和

            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdHb);
            ml.setByte(cmdLb);
            byte[] msgData_serial = convertSerialToByteArray(serial);
            for (byte b:msgData_serial){
                ml.setByte(b);
            }

            checkSum = (byte) xorChecksum(data);
            ml.setByte(checkSum);
            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);
            sendMessageQueue.put(btMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送蓝牙名称
    public void sendBlueNameConfigCmd(String blueName) {
        // The frame length is the ASCII name length plus 6: two header bytes, sender id, a length
        // byte, 0x0F, the name, then the checksum. For "AB" that is 8 bytes with length byte 3.
        // getBytes encodes characters outside US-ASCII as '?'.
        try {
            log.info("发送蓝牙名称：{}", blueName);

            // 将 blueName 转换为 ASCII 字节数组
            byte[] blueNameBytes = blueName.getBytes(StandardCharsets.US_ASCII);

            // 确定字节数组的总长度
            int totalLength = blueNameBytes.length + 6; // 6 是固定字节数

            // 创建字节数组
            byte[] data = new byte[totalLength];

            // 使用 MessageLetter 包装字节数组
            MessageLetter ml = MessageLetter.wrap(data, 0, totalLength);

            // 设置头
            byte senId = (byte) 0x00;
            // The length byte holds the name length plus one, cast to byte, so a 255-byte name
            // gives 0.
            byte cmdLb = (byte) (blueNameBytes.length + 1);
            byte cmdContent = (byte) 0x0F;
            byte checkSum = (byte) 0x00;

            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdLb);
            ml.setByte(cmdContent);
            // 设置命令内容
            for (byte b : blueNameBytes) {
                ml.setByte(b);
            }
            // 计算校验和
            checkSum = (byte) xorChecksum(data);

             // The checksum was computed while this last slot was still zero, so it covers every
             // byte before it.
             ml.setByte(checkSum);

            // 创建蓝牙消息
            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);

            // 将消息放入发送队列
            sendMessageQueue.put(btMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pressmodel is stored in testPress before the frame is built, so getTestPress returns the
     * last requested value even if queueing fails. The command bytes are 0x02 0x03.
     */
    public void sendPressConfigCmd(byte pressmodel) {
        try {
            testPress = pressmodel;
            byte[] data = new byte[7];
            MessageLetter ml = MessageLetter.wrap(data, 0, 7);
            byte senId = (byte) 0x00;
            byte cmdHb = (byte) 0x02;
            byte cmdLb = (byte) 0x03;
            byte msgData = pressmodel;
            byte checkSum = (byte) 0x00;

            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdHb);
            ml.setByte(cmdLb);
            ml.setByte(msgData);
            checkSum = (byte) xorChecksum(data);
            ml.setByte(checkSum);

            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);
            sendMessageQueue.put(btMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores timedtime in testDingshiTime and queues command 0x02 0x04 with it as the data byte.
     */
    public void sendTimedtimeConfigCmd(byte timedtime) {
        try {
            testDingshiTime = timedtime;
            byte[] data = new byte[7];
            MessageLetter ml = MessageLetter.wrap(data, 0, 7);
            byte senId = (byte) 0x00;
            byte cmdHb = (byte) 0x02;
            byte cmdLb = (byte) 0x04;
            byte msgData = timedtime;
            byte checkSum = (byte) 0x00;

            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdHb);
            ml.setByte(cmdLb);
            ml.setByte(msgData);
            checkSum = (byte) xorChecksum(data);
            ml.setByte(checkSum);

            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);
            sendMessageQueue.put(btMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the widened byte in testJiangeTime and queues command 0x02 0x05 with it as the data
     * byte.
     */
    public void sendIntervaltimeConfigCmd(byte intervaltime) {
        try {
            testJiangeTime = intervaltime;
            log.error("发送时间间隔设置----"+bleDevice.getMac()+"----"+intervaltime);
            byte[] data = new byte[7];
            MessageLetter ml = MessageLetter.wrap(data, 0, 7);
            byte senId = (byte) 0x00;
            byte cmdHb = (byte) 0x02;
            byte cmdLb = (byte) 0x05;
            byte msgData = intervaltime;
            byte checkSum = (byte) 0x00;

            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdHb);
            ml.setByte(cmdLb);
            ml.setByte(msgData);
            checkSum = (byte) xorChecksum(data);
            ml.setByte(checkSum);

            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);
            sendMessageQueue.put(btMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A zero value returns right after the log, so nothing is queued and testBloodTime keeps its
     * old value. Any other value is stored and sent with command 0x02 0x0B.
     */
    public void sendBloodFullTimeConfigCmd(byte filltime) {
        try {
            log.error("发送血液充盈时间----"+bleDevice.getMac()+"----"+filltime);
            if(filltime == 0){
                return;
            }

            testBloodTime = filltime;
            byte[] data = new byte[7];
            MessageLetter ml = MessageLetter.wrap(data, 0, 7);
            byte senId = (byte) 0x00;
            byte cmdHb = (byte) 0x02;
            byte cmdLb = (byte) 0x0B;
            byte msgData = filltime;
            byte checkSum = (byte) 0x00;

            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdHb);
            ml.setByte(cmdLb);
            ml.setByte(msgData);
            checkSum = (byte) xorChecksum(data);
            ml.setByte(checkSum);

            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);
            sendMessageQueue.put(btMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Stores status in testRunStatus and queues command 0x02 0x06 with it as the data byte.
     */
    public void sendRunStatusConfigCmd(byte status) {
        try {
            log.error("发送运行状态设置----"+bleDevice.getMac()+"----"+status);
            testRunStatus = status;
            byte[] data = new byte[7];
            MessageLetter ml = MessageLetter.wrap(data, 0, 7);
            byte senId = (byte) 0x00;
            byte cmdHb = (byte) 0x02;
            byte cmdLb = (byte) 0x06;
            byte msgData = status;
            byte checkSum = (byte) 0x00;

            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdHb);
            ml.setByte(cmdLb);
            ml.setByte(msgData);
            checkSum = (byte) xorChecksum(data);
            ml.setByte(checkSum);

            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);
            sendMessageQueue.put(btMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues command 0x02 0x09 with data 0x00. In test mode it also puts an empty message on the
     * receive queue, like sendQueryCmd does.
     */
    public void sendRestConfigCmd() {
        try {
            byte[] data = new byte[7];
            MessageLetter ml = MessageLetter.wrap(data, 0, 7);
            byte senId = (byte) 0x00;
            byte cmdHb = (byte) 0x02;
            byte cmdLb = (byte) 0x09;
            byte msgData = (byte) 0x00;
            byte checkSum = (byte) 0x00;

            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdHb);
            ml.setByte(cmdLb);
            ml.setByte(msgData);
            checkSum = (byte) xorChecksum(data);
            ml.setByte(checkSum);

            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);
            sendMessageQueue.put(btMsg);
            if(testFlag){
                BlueToothMessage btMsg1 = new BlueToothMessage();
                btMsg1.setDevMac(bleDevice.getMac());
                btMsg1.setData(new byte[]{});
                btMsg1.setBleDevice(bleDevice);
                try {
                    blueToothDevControl.recvMessageQueue.put(btMsg1);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues command 0x02 0x90 with data 0x00. It touches no test field and adds no test-mode
     * message.
     */
    public void sendCmdAck() {
        try {
            byte[] data = new byte[7];
            MessageLetter ml = MessageLetter.wrap(data, 0, 7);
            byte senId = (byte) 0x00;
            byte cmdHb = (byte) 0x02;
            byte cmdLb = (byte) 0x90;
            byte msgData = (byte) 0x00;
            byte checkSum = (byte) 0x00;

            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdHb);
            ml.setByte(cmdLb);
            ml.setByte(msgData);
            checkSum = (byte) xorChecksum(data);

            ml.setByte(checkSum);

            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);
            sendMessageQueue.put(btMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues command 0x02 0x0A with heart as the data byte; with 0 this is the frame
     * sendConnectCmd builds.
     */
    public void sendHeartConfigCmd(byte heart) {
        try {
            byte[] data = new byte[7];
            MessageLetter ml = MessageLetter.wrap(data, 0, 7);
            byte senId = (byte) 0x00;
            byte cmdHb = (byte) 0x02;
            byte cmdLb = (byte) 0x0A;
            byte msgData = heart;
            byte checkSum = (byte) 0x00;

            ml.setShort((short) 21930); // 设置前2个字节
            ml.setByte(senId);
            ml.setByte(cmdHb);
            ml.setByte(cmdLb);
            ml.setByte(msgData);
            checkSum = (byte) xorChecksum(data);
            ml.setByte(checkSum);

            BlueToothMessage btMsg = new BlueToothMessage();
            btMsg.setDevMac(bleDevice.getMac());
            btMsg.setData(data);
            btMsg.setBleDevice(bleDevice);
            sendMessageQueue.put(btMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * XORs every byte of the array, including slots not yet written. Bytes are sign-extended to
     * int, so the result can be negative, but the callers' (byte) cast keeps the low 8 bits, which
     * equal the XOR of the raw bytes. {0x01, 0x02} gives 3; {(byte)0x80} gives -128 as an int and
     * 0x80 after the cast.
     */
    public int xorChecksum(byte[] data) {
        int checksum = 0;
        for (byte b : data) {
            checksum ^= b; // 执行异或操作
        }
        return checksum; // 返回校验和
    }

    /**
     * Discards the frame while either write UUID is empty, that is, before initUuid has found a
     * writable characteristic. The write is asynchronous: success is ignored and failure is only
     * logged, so a lost frame is not sent again.
     */
    public void sendMessage(BlueToothMessage bluetoothBoxMessage){
        if(this.uuid_service_write == null || this.uuid_service_write.equals("")){
            return;
        }

        if(this.uuid_characteristic_write == null || this.uuid_characteristic_write.equals("")){
            return;
        }
        BleManager.getInstance().write(this.bleDevice,
                this.uuid_service_write,
                this.uuid_characteristic_write,
                bluetoothBoxMessage.getData(),
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {

                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        log.info("发送数据到设备失败"+uuid_service_write+"--"+uuid_characteristic_write);
                        log.info("发送数据到设备失败"+exception.toString());
                    }
                });
    }

    /**
     * Cancels and clears the polling timer before asking BleManager to drop the link, so no
     * further query frame is queued by the timer. The sender thread keeps running.
     */
    public void disConnect(){
        log.error("开始关闭蓝牙" + bleDevice.getName());
        if(autoRebootTimer != null){
            autoRebootTimer.cancel();
            autoRebootTimer = null;
        }
        BleManager.getInstance().disconnect(this.bleDevice);
    }

    /**
     * Sole consumer of sendMessageQueue, so frames go out in queue order, one at a time.
     */
    private class SendMsgThread extends Thread {

        /**
         * The flag is volatile so that a closeThread call from another thread is seen by the loop.
         * It is checked only between messages, so a thread blocked in take exits only after it
         * takes and handles one more message.
         */
        private volatile boolean endFlag = false;

        public SendMsgThread() {

        }

        public void closeThread() {
            endFlag = true;
        }

        @Override
        public void run() {
            while (!endFlag) {
                try {
                    // take blocks until a frame is queued.
                    BlueToothMessage message = sendMessageQueue.take();
                    log.info(""+message.getDevMac()+""+ByteArray.getDisplayString(message.getData(),0,message.getData().length));
                    // Messages whose MAC is "-1" are skipped without being written.
                    if(message == null || message.getDevMac().equals("-1")){
                        continue;
                    }
                    // The 100 ms sleep before each write keeps at least that gap between
                    // consecutive writes.
                    Thread.sleep(100);
                    sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
