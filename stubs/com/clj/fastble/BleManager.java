/*
 * Stand-in for the FastBle library (com.clj.fastble), which no registry here serves: only the
 * members this app calls, doing their work through Android's own Bluetooth LE API.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Scans, connects and talks to Bluetooth LE devices. Every callback of the app runs on the main
 * thread, and so does all the work with the gatt objects.
 */
public class BleManager {

    private static final String TAG = "BleManager";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BleManager instance;

    public static BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();
    private Application context;
    private BluetoothAdapter adapter;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private Scan currentScan;
    private boolean logEnabled;
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private long operateTimeout = 5000;

    public void init(Application application) {
        context = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = Math.max(count, 0);
        reConnectInterval = Math.max(interval, 0);
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public boolean isBlueEnable() {
        return adapter != null && adapter.isEnabled();
    }

    @SuppressWarnings("deprecation")
    public void enableBluetooth() {
        if (adapter != null) {
            adapter.enable();
        }
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    /** Starts a scan with the current rule; a scan still running is finished first. */
    public void scan(BleScanCallback callback) {
        // A scan that is still running is ended and a new one begins; FastBle itself refuses a
        // second scan while one runs and only reports onScanStarted(false).
        cancelScan();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            callback.onScanStarted(false);
            callback.onScanFinished(new ArrayList<>());
            return;
        }
        currentScan = new Scan(scanner, scanRuleConfig, callback);
        callback.onScanStarted(true);
        scanner.startScan(null, new android.bluetooth.le.ScanSettings.Builder().build(), currentScan);
        if (scanRuleConfig.getScanTimeOut() > 0) {
            mainHandler.postDelayed(currentScan.timeout, scanRuleConfig.getScanTimeOut());
        }
    }

    /** Ends the running scan, which then reports what it found. */
    public void cancelScan() {
        if (currentScan != null) {
            currentScan.finish();
        }
    }

    /**
     * Returns nothing and never checks that Bluetooth is on; FastBle's connect returns the
     * BluetoothGatt, and when Bluetooth is off it reports onConnectFail at once.
     */
    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        mainHandler.post(() -> {
            Connection connection = new Connection(bleDevice, callback);
            connections.put(bleDevice.getMac(), connection);
            callback.onStartConnect();
            connection.open();
        });
    }

    public boolean isConnected(BleDevice bleDevice) {
        Connection connection = connections.get(bleDevice.getMac());
        return connection != null && connection.connected;
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection connection : connections.values()) {
            if (connection.connected) {
                devices.add(connection.device);
            }
        }
        return devices;
    }

    public void disconnect(BleDevice bleDevice) {
        mainHandler.post(() -> {
            Connection connection = connections.get(bleDevice.getMac());
            if (connection != null) {
                connection.close();
            }
        });
    }

    /**
     * Any mtu goes to requestMtu here; FastBle reports onSetMTUFailure without asking the gatt
     * when the mtu is above 512 or below 23.
     */
    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        mainHandler.post(() -> {
            Connection connection = connected(bleDevice);
            if (connection == null || connection.mtuCallback != null || !connection.gatt.requestMtu(mtu)) {
                callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_GATT, "mtu request not started"));
                return;
            }
            connection.mtuCallback = callback;
            mainHandler.postDelayed(connection.mtuTimeout, operateTimeout);
        });
    }

    public void notify(BleDevice bleDevice, String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        mainHandler.post(() -> {
            Connection connection = connected(bleDevice);
            BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, characteristicUuid);
            if (characteristic == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "notify not opened on " + characteristicUuid));
                return;
            }
            // A characteristic without the client config descriptor still gets onNotifySuccess
            // here, and success never waits for the descriptor write; FastBle fails the notify
            // when that descriptor is missing and reports success only after the descriptor write
            // completes.
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
            if (descriptor != null) {
                boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
                connection.gatt.writeDescriptor(descriptor, indicate
                        ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            connection.notifyCallbacks.put(characteristic.getUuid(), callback);
            callback.onNotifySuccess();
        });
    }

    /** Writes data in packets of the split-write size, each after the one before has been written. */
    public void write(BleDevice bleDevice, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        mainHandler.post(() -> {
            Connection connection = connected(bleDevice);
            BluetoothGattCharacteristic characteristic = connection == null ? null : connection.find(serviceUuid, characteristicUuid);
            if (characteristic == null || data == null || data.length == 0) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "nothing to write to " + characteristicUuid));
                return;
            }
            int total = (data.length + splitWriteNum - 1) / splitWriteNum;
            for (int i = 0; i < total; i++) {
                byte[] packet = Arrays.copyOfRange(data, i * splitWriteNum, Math.min(data.length, (i + 1) * splitWriteNum));
                connection.packets.add(new Packet(characteristic, packet, i + 1, total, callback));
            }
            connection.writeNext();
        });
    }

    private Connection connected(BleDevice bleDevice) {
        Connection connection = connections.get(bleDevice.getMac());
        return connection != null && connection.connected ? connection : null;
    }

    private void log(String message) {
        if (logEnabled) {
            Log.i(TAG, message);
        }
    }

    private class Scan extends ScanCallback {
        final BluetoothLeScanner scanner;
        final BleScanRuleConfig rule;
        final BleScanCallback callback;
        final Map<String, BleDevice> found = new LinkedHashMap<>();
        final Runnable timeout = this::finish;

        Scan(BluetoothLeScanner scanner, BleScanRuleConfig rule, BleScanCallback callback) {
            this.scanner = scanner;
            this.rule = rule;
            this.callback = callback;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            mainHandler.post(() -> {
                if (currentScan != this || found.containsKey(device.getAddress()) || !rule.matches(device.getName())) {
                    return;
                }
                BleDevice bleDevice = new BleDevice(device);
                found.put(device.getAddress(), bleDevice);
                callback.onScanning(bleDevice);
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            mainHandler.post(() -> {
                if (currentScan == this) {
                    log("scan failed: " + errorCode);
                    finish();
                }
            });
        }

        void finish() {
            mainHandler.removeCallbacks(timeout);
            currentScan = null;
            scanner.stopScan(this);
            callback.onScanFinished(new ArrayList<>(found.values()));
        }
    }

    private static class Packet {
        final BluetoothGattCharacteristic characteristic;
        final byte[] data;
        final int current;
        final int total;
        final BleWriteCallback callback;

        Packet(BluetoothGattCharacteristic characteristic, byte[] data, int current, int total, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.data = data;
            this.current = current;
            this.total = total;
            this.callback = callback;
        }
    }

    /** One device's link; its gatt callbacks are handed to the main thread. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final ArrayDeque<Packet> packets = new ArrayDeque<>();
        final Runnable connectTimeout = () -> failed("connect timeout");
        final Runnable mtuTimeout = () -> mtuDone(0, false);
        BluetoothGatt gatt;
        Packet writing;
        BleMtuChangedCallback mtuCallback;
        boolean connected;
        boolean activeDisconnect;
        int retriesLeft = reConnectCount;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void open() {
            mainHandler.postDelayed(connectTimeout, connectOverTime);
            gatt = device.getDevice().connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
        }

        /** A connection attempt failed: tries again while retries are left, else reports the failure. */
        void failed(String reason) {
            log(device.getMac() + ": " + reason);
            mainHandler.removeCallbacks(connectTimeout);
            drop();
            if (retriesLeft-- > 0) {
                mainHandler.postDelayed(() -> {
                    if (connections.get(device.getMac()) == this) {
                        open();
                    }
                }, reConnectInterval);
            } else {
                connections.remove(device.getMac());
                callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_TIMEOUT, reason));
            }
        }

        void close() {
            activeDisconnect = true;
            if (connected) {
                gatt.disconnect();
            } else {
                mainHandler.removeCallbacks(connectTimeout);
                connections.remove(device.getMac());
                drop();
            }
        }

        /** Forgets the current gatt, so its late callbacks are ignored, and closes it. */
        private void drop() {
            BluetoothGatt old = gatt;
            gatt = null;
            if (old != null) {
                old.disconnect();
                old.close();
            }
        }

        BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid) {
            try {
                BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
                return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        @SuppressWarnings("deprecation")
        void writeNext() {
            while (writing == null && !packets.isEmpty()) {
                Packet packet = packets.poll();
                packet.characteristic.setValue(packet.data);
                if (gatt != null && gatt.writeCharacteristic(packet.characteristic)) {
                    writing = packet;
                } else {
                    packet.callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "write not started"));
                }
            }
        }

        void mtuDone(int mtu, boolean success) {
            BleMtuChangedCallback done = mtuCallback;
            mtuCallback = null;
            mainHandler.removeCallbacks(mtuTimeout);
            if (done == null) {
                return;
            }
            if (success) {
                done.onMtuChanged(mtu);
            } else {
                done.onSetMTUFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "mtu not changed"));
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            mainHandler.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!connected && !g.discoverServices()) {
                        failed("service discovery not started");
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (connected) {
                        connected = false;
                        connections.remove(device.getMac());
                        gatt = null;
                        g.close();
                        callback.onDisConnected(activeDisconnect, device, g, status);
                    } else {
                        failed("disconnected while connecting, status " + status);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            mainHandler.post(() -> {
                if (g != gatt || connected) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    failed("service discovery failed, status " + status);
                    return;
                }
                mainHandler.removeCallbacks(connectTimeout);
                connected = true;
                callback.onConnectSuccess(device, g, status);
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            mainHandler.post(() -> mtuDone(mtu, status == BluetoothGatt.GATT_SUCCESS));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            mainHandler.post(() -> {
                Packet packet = writing;
                writing = null;
                if (packet != null) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        packet.callback.onWriteSuccess(packet.current, packet.total, packet.data);
                    } else {
                        packet.callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "write status " + status));
                    }
                }
                writeNext();
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            byte[] data = value == null ? new byte[0] : value.clone();
            mainHandler.post(() -> {
                BleNotifyCallback notifyCallback = notifyCallbacks.get(characteristic.getUuid());
                if (notifyCallback != null) {
                    notifyCallback.onCharacteristicChanged(data);
                }
            });
        }
    }
}
