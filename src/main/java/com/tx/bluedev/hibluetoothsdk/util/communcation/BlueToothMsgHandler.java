/*
 * Decodes frames received from Bluetooth devices and reacts to each one by type. The decoding runs
 * through a single MessageLetter cursor whose reads must follow the wire order. handleMsg reads
 * the common header and dispatches on the message type. Each handler reads its own payload,
 * broadcasts the values through BlueToothDevControl, and in most cases sends an acknowledgement.
 * Query replies also reconcile the stored blood-full times of connected devices. Those times live
 * in the shared Configs.blueToothDevInfoConfig list, which is persisted through
 * BlueToothDevXmlControl.
 */
package com.tx.bluedev.hibluetoothsdk.util.communcation;

import com.tx.bluedev.hibluetoothsdk.util.BlueToothDevControl;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.bean.BlueToothDevStatusInfo;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevInfo;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevXmlControl;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class BlueToothMsgHandler {

    /**
     * Controller used for broadcasts, acknowledgements and connected-device lookups; several
     * methods below go through BlueToothDevControl.getInstance() instead.
     */
    BlueToothDevControl blueToothDevControl;

    public BlueToothMsgHandler(BlueToothDevControl blueToothDevControl) {
        this.blueToothDevControl = blueToothDevControl;
    }

    /**
     * Synchronized, so frames for all devices are handled one at a time on this instance and the
     * shared config list is not changed concurrently from here.
     */
    public synchronized void handleMsg(BlueToothMessage message) {
        try {
            log.info("\u63a5\u6536\u5230\u8bbe\u5907" + message.getDevMac() + "\u6570\u636e:" + ByteArray.getDisplayString(message.getData(), 0, message.getData().length));
            MessageLetter msg = MessageLetter.wrap(message.getData(), 0, message.getData().length);
            // Every get call advances the cursor, so the unused header fields must still be read
            // to position it at the message type and payload.
            short msgHead = msg.getShort();
            byte borrowType = msg.getByte();
            byte encryptFlag = msg.getByte();
            byte msgType = msg.getByte();
            // Each case reads the rest of the payload from the same cursor; unknown types are
            // ignored without an acknowledgement.
            switch (msgType) {
                case 1:
                    handleQuery(message.getDevMac(), msg);
                    break;
                case 13:
                    log.info("\u63a5\u6536\u5230\u8bbe\u5907" + message.getDevMac() + "\u5de5\u4f5c\u72b6\u6001:" + ByteArray.getDisplayString(message.getData(), 0, message.getData().length));
                    handleRunStatus(message.getDevMac(), msg);
                    break;
                case 12:
                    log.info("\u63a5\u6536\u5230\u8bbe\u5907" + message.getDevMac() + "\u8bbe\u5907\u7aef\u53c2\u6570\u4fee\u6539\u4fe1\u606f:" + ByteArray.getDisplayString(message.getData(), 0, message.getData().length));
                    handleDevInfo(message.getDevMac(), msg);
                    break;
                case 7:
                    handleAlarm(message.getDevMac(), msg);
                    break;
                case 14:
                    // register the device in the local configuration if it is not known yet
                    if (!Configs.blueToothDevInfoConfig.getBlueToothDevInfolist().stream().anyMatch(p -> p.getDevFlag().equals(message.getDevMac()))) {
                        BlueToothDevInfo blueToothDevInfo = new BlueToothDevInfo();
                        blueToothDevInfo.setDevFlag(message.getDevMac());
                        // The local name is set only when the managed-device map knows this
                        // address; otherwise the new entry has no name.
                        if (BlueToothDevControl.getInstance().getManagerBlueDevHashMap().containsKey(message.getDevMac())) {
                            blueToothDevInfo.setDevLocalName(BlueToothDevControl.getInstance().getManagerBlueDevHashMap().get(message.getDevMac()).getName());
                        }
                        Configs.blueToothDevInfoConfig.getBlueToothDevInfolist().add(blueToothDevInfo);
                        // Saves the whole config right after adding the entry, so the new device
                        // survives a restart.
                        BlueToothDevXmlControl.getInstance().saveLocationConfig(Configs.blueToothDevInfoConfig);
                    }
                    log.info("\u63a5\u6536\u5230\u8bbe\u5907" + message.getDevMac() + "\u84dd\u7259\u8bf7\u6c42\u6210\u529f:" + ByteArray.getDisplayString(message.getData(), 0, message.getData().length));
                    // Assumes the device is still in the connected map; if not, the lookup gives
                    // null and the exception is caught below.
                    BlueToothDevClient blueToothDevClient = blueToothDevControl.getConnectedDevice().get(message.getDevMac());
                    blueToothDevClient.bindSuccess();
                    // Marks the client as bound first, then broadcasts status 1 for this address.
                    blueToothDevControl.sendDevStatusBroadAction(message.getDevMac(), 1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the reported run status and acknowledges it.
     */
    private void handleRunStatus(String devMac, MessageLetter msg) {
        // The payload is a single byte, passed through as it is.
        byte workState = msg.getByte();
        blueToothDevControl.sendRunStatusBroadAction(devMac, workState, true);
        blueToothDevControl.sendCmdAck(devMac);
    }

    /**
     * Broadcasts parameters changed on the device side and acknowledges them.
     */
    private void handleDevInfo(String devMac, MessageLetter msg) {
        byte powerLevel = msg.getByte();
        // Read unsigned so 0xC8 gives 200 rather than -56; the range is 0 to 255.
        int timeInterval = msg.getUnsignedByte();
        blueToothDevControl.sendPressBroadAction(devMac, powerLevel, true);
        blueToothDevControl.sendDingShiTimeBroadAction(devMac, timeInterval, true);
        blueToothDevControl.sendCmdAck(devMac);
    }

    /**
     * Shows the reported alarm and acknowledges it.
     */
    private void handleAlarm(String devMac, MessageLetter msg) {
        byte alarmType = msg.getByte();
        blueToothDevControl.showAlarmMessage(alarmType);
        blueToothDevControl.sendCmdAck(devMac);
    }

    /**
     * Parses a query response and broadcasts the resulting device status.
     */
    private void handleQuery(String devMac, MessageLetter msg) {
        // Only a reply whose first payload byte is 0 is parsed; any other value ends the method
        // with no broadcast.
        if (msg.getByte() == 0) {
            // The serial number is built from three consecutive reads: getCommonString(1), one raw
            // byte cast to a char, then getCommonString(5).
            String serialNum = new StringBuffer().append(msg.getCommonString(1)).append((char) msg.getByte())
                    .append(msg.getCommonString(5)).toString();
            byte workModel = msg.getByte();
            byte press = msg.getByte();
            byte timeCircle = msg.getByte();
            // The reads below follow wire order, which differs from the order of the setters that
            // come later.
            int timeFlag = msg.getUnsignedByte();
            byte level = msg.getByte();
            byte runStatus = msg.getByte();
            byte alarmFlag = msg.getByte();
            byte type = msg.getByte();
            byte bloodFullTime = msg.getByte();
            short resultFlag = msg.getShort();
            BlueToothDevStatusInfo statusInfo = new BlueToothDevStatusInfo();
            statusInfo.setDevMac(devMac);
            statusInfo.setSerialNum(serialNum);
            statusInfo.setWorkModel(workModel);
            statusInfo.setPress(press);
            statusInfo.setTimeCircle(timeCircle);
            statusInfo.setTimeFlag(timeFlag);
            statusInfo.setLevel(level);
            statusInfo.setRunStatus(runStatus);
            statusInfo.setAlarmFlag(alarmFlag);
            statusInfo.setResultFlag(resultFlag);
            statusInfo.setType(type);
            int curBloodFullTime;
            // A reported value of 0 skips reconciliation and saving, so curBloodFullTime stays 0
            // and no config is sent.
            if (bloodFullTime != 0) {
                curBloodFullTime = updateBloodTime(devMac, bloodFullTime);
                // Persists the entries updateBloodTime changed in the shared list.
                BlueToothDevXmlControl.getInstance().saveLocationConfig(Configs.blueToothDevInfoConfig);
            } else {
                curBloodFullTime = bloodFullTime;
            }
            // When reconciliation changed the value, it is pushed to the device and broadcast.
            // Otherwise the device's own timeCircle is broadcast instead.
            if (bloodFullTime != curBloodFullTime) {
                sendBloodFullTimeConfigCmd(devMac, curBloodFullTime);
                blueToothDevControl.sendTimeJiangeBroadAction(devMac, curBloodFullTime, false);
            } else {
                blueToothDevControl.sendTimeJiangeBroadAction(devMac, timeCircle, false);
            }
            statusInfo.setBloodFullTime((byte) curBloodFullTime);
            log.error("--------------\u8840\u6db2\u65f6\u95f4---{}-------------------", curBloodFullTime);
            // The full status goes out first, followed by the individual timer, pressure and
            // run-status broadcasts.
            blueToothDevControl.sendAllStatusBroadAction(statusInfo);
            blueToothDevControl.sendDingShiTimeBroadAction(devMac, timeFlag, false);
            blueToothDevControl.sendPressBroadAction(devMac, press, false);
            blueToothDevControl.sendRunStatusBroadAction(devMac, runStatus, false);
        }
    }

    /**
     * Adjusts the blood-full time depending on whether more than one device is connected.
     *
     * @param mac           device mac
     * @param bloodFullTime reported blood-full time
     * @return the blood-full time to use for the given device
     */
    private int updateBloodTime(String mac, int bloodFullTime) {
        // AtomicInteger is used because the forEach lambda below cannot assign a local. It stays 0
        // if mac has no entry in the list.
        AtomicInteger curBloodFullTime = new AtomicInteger();
        List<BlueToothDevInfo> blueToothDevInfolist = Configs.blueToothDevInfoConfig.getBlueToothDevInfolist();
        // a single connected device keeps its own value
        if (blueToothDevControl.getConnectedDevice().size() == 1) {
            blueToothDevInfolist.stream().filter(p -> p.getDevFlag().equals(mac)).findFirst().ifPresent(p -> p.setBloodFullTime(String.valueOf(bloodFullTime)));
            return bloodFullTime;
        }
        // Takes the first stored entry with a different address that is also connected, or 0 if
        // there is none. A non-numeric stored value makes parseInt throw, and handleMsg catches
        // the exception.
        int otherBloodTime = blueToothDevInfolist.stream()
                .filter(p -> !p.getDevFlag().equals(mac))
                .filter(p -> BlueToothDevControl.getInstance().getConnectedDevice().containsKey(p.getDevFlag()))
                .mapToInt(p -> Integer.parseInt(p.getBloodFullTime()))
                .findFirst().orElse(0);
        log.error("curBool----{}-otherBloodtime-{}", bloodFullTime, otherBloodTime);
        int minBloodTime = Math.min(bloodFullTime, otherBloodTime);
        int maxBloodTime=Math.max(bloodFullTime, otherBloodTime);
        // A large gap caps the higher value at the lower value plus 3. For example, reports of 10
        // and 20 give min 10 and max 13, while 10 and 14 keep max 14.
        if (Math.abs(bloodFullTime - otherBloodTime) > 5&&otherBloodTime!=0) {
            maxBloodTime = minBloodTime + 3;
        }
        log.error("curBool----{}-minBloodtime-{}-maxBloodtime-{}", bloodFullTime, minBloodTime, maxBloodTime);
        int finalMaxBloodTime = maxBloodTime;
        // Visits every stored entry, connected or not. The reporting device keeps its value if it
        // is the minimum and otherwise gets the max; every other entry gets whichever of min or
        // max the reporter did not get. For example, with current 20 and other 10, the reporter
        // becomes 13 and the others 10. With no other device connected (other is 0) and a report
        // of 8, the reporter keeps 8 and the others become 0.
        blueToothDevInfolist.forEach(p -> {
            int curSetTime = bloodFullTime;
            if (p.getDevFlag().equals(mac)) {
                if (curSetTime != minBloodTime) {
                    curSetTime = finalMaxBloodTime;
                }
                curBloodFullTime.set(curSetTime);
            } else {
                if (curSetTime == minBloodTime) {
                    curSetTime = finalMaxBloodTime;
                } else {
                    curSetTime = minBloodTime;
                }
            }
            // resend the configuration when the stored non-zero value differs
            if (Integer.parseInt(p.getBloodFullTime()) != curSetTime && Integer.parseInt(p.getBloodFullTime()) != 0) {
                sendBloodFullTimeConfigCmd(p.getDevFlag(), curSetTime);
            }
            // Updates the list in memory only; handleQuery saves it afterwards.
            p.setBloodFullTime(String.valueOf(curSetTime));
            log.error("mac----{}-bloodTime-{}", p.getDevFlag(), p.getBloodFullTime());
        });
        // If mac had no entry, this returns 0; handleQuery then sees a difference from the
        // non-zero report and sends 0.
        return curBloodFullTime.get();
    }

    /**
     * Sends the stored blood-full time to the device when it differs from the given value.
     *
     * @param mac       device mac
     * @param bloodTime value currently on the device
     */
    private void checkAndSendConfig(String mac, int bloodTime) {
        try {
            log.error("\u5224\u65ad\u65f6\u95f4\u95f4\u9694\u548c\u8840\u6db2\u662f\u5426\u4e00\u81f4\uff0c\u4e0d\u4e00\u81f4\u5219\u53d1\u9001\u65b0\u7684\u914d\u7f6e---MAC--" + mac + "---\u539f\u6765\u8bbe\u5907\u6570\u636e\uff1a" + bloodTime);
            Configs.blueToothDevInfoConfig.getBlueToothDevInfolist().stream().filter(p -> p.getDevFlag().equals(mac)).findFirst().ifPresent(p -> {
                int curSetTime = Integer.parseInt(p.getBloodFullTime());
                log.error("\u4e0d\u4e00\u81f4\u5219\u53d1\u9001\u65b0\u7684\u914d\u7f6e---MAC--" + mac + "---\u539f\u6765\u8bbe\u5907\u6570\u636e\uff1a" + bloodTime);
                if (curSetTime != bloodTime && BlueToothDevControl.getInstance().getConnectedDevice().containsKey(p.getDevFlag())) {
                    BlueToothDevControl.getInstance().getConnectedDevice().get(p.getDevFlag()).sendBloodFullTimeConfigCmd((byte) curSetTime);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the blood-full time to a connected device.
     */
    private void sendBloodFullTimeConfigCmd(String devMac, int bloodFullTime) {
        log.error("\u8bbe\u5907\uff1a{}\u8bbe\u7f6e\u8840\u6db2\u65f6\u95f4-{}", devMac, bloodFullTime);
        // Sends only to a device that is currently connected, with a non-null client; otherwise
        // the value is dropped silently. The cast keeps the low 8 bits.
        if (BlueToothDevControl.getInstance().getConnectedDevice().containsKey(devMac)) {
            BlueToothDevClient client = BlueToothDevControl.getInstance().getConnectedDevice().get(devMac);
            if (client != null) {
                client.sendBloodFullTimeConfigCmd((byte) bloodFullTime);
            }
        }
    }

}
