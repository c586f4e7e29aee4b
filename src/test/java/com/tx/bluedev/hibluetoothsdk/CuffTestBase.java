package com.tx.bluedev.hibluetoothsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tx.bluedev.hibluetoothsdk.ui.DevManageActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevManageCellView;
import com.tx.bluedev.hibluetoothsdk.ui.LoginActivity;
import com.tx.bluedev.hibluetoothsdk.util.BlueToothDevControl;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.communcation.BlueToothDevClient;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevInfo;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevInfoConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts every test as a fresh process would, and plays cuffs through Robolectric's Bluetooth
 * shadows: a cuff answers scans, offers one service with a write and a notify characteristic,
 * keeps every frame the app writes, and answers queries and bind requests while it is "awake".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CuffTestBase {

    /**
     * The service and the two characteristics that offerService gives every played cuff; the app
     * reaches its cuff only under these.
     */
    static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");

    protected Application app;

    /** The one device list of a test. */
    static ActivityController<DevManageActivity> listController;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric keeps static state between tests of one run; a new process would not.
        setStatic("com.tx.bluedev.hibluetoothsdk.util.BlueToothDevControl", "instance", null);
        // A new instance starts with no connections and no scan, so nothing from the test before
        // can answer callbacks in this one.
        setStatic("com.clj.fastble.BleManager", "instance", null);
        setStatic("com.tx.bluedev.hibluetoothsdk.util.config.FileHelper", "instance", null);
        // Tests add to the device list, the rename map and the password, so each is put back to
        // the values a first start would load.
        Configs.blueToothDevInfoConfig = new BlueToothDevInfoConfig();
        Configs.devNewNameMap.clear();
        Configs.curConfigLanguage = "zh";
        // deviceList types this code, so a change here must also change deviceList.
        Configs.runPassword = "123456";
        Configs.isBlueSearchByName = true;
        // Granted up front, so the app's permission checks pass and no request dialog becomes the
        // latest dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // All-files access: Environment.isExternalStorageManager reads the first external dir.
        ShadowEnvironment.addExternalDir("storage");
        // Each test starts with Bluetooth on, so scans and connects find an enabled adapter.
        adapter().enable();
    }

    /** Stops the query timers and worker threads the test left running, as a process end would. */
    @After
    public void endProcess() throws Exception {
        // Read through reflection, not getInstance, so a test that never made a control does not
        // get one made here.
        Field f = BlueToothDevControl.class.getDeclaredField("instance");
        f.setAccessible(true);
        BlueToothDevControl control = (BlueToothDevControl) f.get(null);
        if (control != null) {
            // The values are copied first, so a client can leave the map while the loop
            // disconnects it.
            for (BlueToothDevClient client : new ArrayList<>(control.getConnectedDevice().values())) {
                client.disConnect();
            }
            control.releaseResource();
        }
    }

    /**
     * Only for static fields: the null target is used as the owner.
     */
    private static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    static BluetoothAdapter adapter() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSystemService(BluetoothManager.class).getAdapter();
    }

    /**
     * Runs the main looper, its clock following real time as on a phone, and waits for the app's
     * worker threads until the condition holds.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        // Fifteen seconds of wall time. Each round idles 20 ms of looper time and sleeps about 20
        // ms, so the looper clock keeps pace with real time. That gives at most about 375 rounds
        // before the error.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Frame from the app: 55 AA 00 02 cmd value xor. */
    static byte[] frame(int cmd, int value) {
        // For example, frame(0x01, 0) gives 55 AA 00 02 01 00 FC: 55^AA=FF, ^00=FF, ^02=FD,
        // ^01=FC, ^00=FC.
        return sealed(0x55, 0xAA, 0x00, 0x02, cmd, value);
    }

    /** The given bytes followed by the xor of them all. */
    static byte[] sealed(int... bytes) {
        // The last byte starts at 0 and takes each byte in turn. Each int keeps only its low 8
        // bits, so sealed() with no bytes gives the single byte 00.
        byte[] f = new byte[bytes.length + 1];
        for (int i = 0; i < bytes.length; i++) {
            f[i] = (byte) bytes[i];
            f[bytes.length] ^= f[i];
        }
        return f;
    }

    /** A query reply (type 1) with the given fields; the serial reads 12A3456789012. */
    static byte[] status(int workMode, int press, int interval, int timer, int level, int run, int type, int bloodTime) {
        // No xor byte is added, unlike frame. The 24 bytes are 6 of header and status (byte 5,
        // where 0 means no error), 7 of serial, 7 fields with a 0 at index 19, then type,
        // bloodTime and two zeros.
        return new byte[]{0x55, (byte) 0xAA, 0x00, 0x02, 0x01, 0x00,
                12, 'A', 34, 56, 78, 90, 12,
                (byte) workMode, (byte) press, (byte) interval, (byte) timer, (byte) level, (byte) run, 0,
                (byte) type, (byte) bloodTime, 0, 0};
    }

    /** One played cuff. */
    class Cuff {
        /**
         * A cuff must be made before search runs, because its scan result is only registered here.
         */
        final String mac;
        final BluetoothDevice device;
        /**
         * Appended from the write path while waitFor conditions stream over it; the copy-on-write
         * list lets them iterate while entries are added.
         */
        final List<byte[]> written = new CopyOnWriteArrayList<>();
        BluetoothGattCharacteristic notify;
        /**
         * When false, the gatt never hears of a connection, so the app's connect runs into its
         * timeout.
         */
        volatile boolean answersConnect = true;
        volatile boolean answersBind = true;
        /**
         * A null here makes the cuff ignore queries. The default reports workMode 1, press 45,
         * interval 20, timer 20, level 5, run 3, type 1 and bloodTime 0.
         */
        volatile byte[] statusReply = status(1, 45, 20, 20, 5, 3, 1, 0);

        Cuff(String mac, String name) {
            this.mac = mac;
            device = adapter().getRemoteDevice(mac);
            shadowOf(device).setName(name);
            shadowOf(adapter().getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
            shadowOf(device).setGattConnectionInterceptor(this::offerService);
        }

        /**
         * Runs on every connectGatt, so each reconnect gets a fresh service and notify points at
         * the newest characteristic.
         */
        private void offerService(BluetoothGatt gatt) {
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
                @Override
                public boolean setValue(byte[] value) {
                    // Cloned, so later changes to the caller's array do not alter what was
                    // recorded.
                    written.add(value.clone());
                    answer(value);
                    return super.setValue(value);
                }
            };
            notify = new BluetoothGattCharacteristic(NOTIFY,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
            ShadowBluetoothGatt shadow = Shadow.extract(gatt);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(notify);
            // Without this, no connected state reaches the gatt callback.
            if (answersConnect) {
                shadow.notifyConnection(mac);
            }
        }

        private void answer(byte[] value) {
            // Only the exact query frame 55 AA 00 02 01 00 FC gets a status, and only the exact
            // bind frame gets the 6-byte reply, which carries no xor byte.
            if (Arrays.equals(value, frame(0x01, 0)) && statusReply != null) {
                send(statusReply);
            } else if (Arrays.equals(value, frame(0x0A, 0)) && answersBind) {
                send(new byte[]{0x55, (byte) 0xAA, 0x00, 0x01, 0x0E, 0x00});
            }
        }

        /**
         * The newest gatt, so after reconnects this is the live link. It throws if the app never
         * connected.
         */
        BluetoothGatt gatt() {
            List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
            return gatts.get(gatts.size() - 1);
        }

        /** The cuff notifies a frame to the app. */
        void send(byte[] data) {
            BluetoothGatt gatt = gatt();
            ShadowBluetoothGatt shadow = Shadow.extract(gatt);
            // Calls the app side's callback directly, as the phone's stack would on a
            // notification.
            shadow.getGattCallback().onCharacteristicChanged(gatt, notify, data);
        }

        /** Waits until the app has written nothing to this cuff for 300 ms, its replies handled. */
        void settle() {
            // An array, so the lambda can move the mark each time a new frame shows up.
            long[] last = {written.size(), System.currentTimeMillis()};
            waitFor("a quiet link", () -> {
                if (written.size() != last[0]) {
                    last[0] = written.size();
                    last[1] = System.currentTimeMillis();
                }
                return System.currentTimeMillis() - last[1] > 300;
            });
        }

        void drop() {
            ShadowBluetoothGatt shadow = Shadow.extract(gatt());
            // The app sees a disconnect it did not ask for.
            shadow.notifyDisconnection(mac);
        }

        /**
         * Compares whole recorded packets, so a frame split into several packets never matches.
         */
        boolean got(byte[] frame) {
            return written.stream().anyMatch(f -> Arrays.equals(f, frame));
        }

        long count(byte[] frame) {
            return written.stream().filter(f -> Arrays.equals(f, frame)).count();
        }
    }

    /**
     * Only adds to the in-memory config and saves nothing to the file; it must happen before
     * search, so the row shows this name.
     */
    static void bind(String mac, String name) {
        BlueToothDevInfo info = new BlueToothDevInfo();
        info.setDevFlag(mac);
        info.setDevLocalName(name);
        Configs.blueToothDevInfoConfig.getBlueToothDevInfolist().add(info);
    }

    /** Texts of all TextViews (buttons included) under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only a TextView's own visibility is checked, so visible children of a hidden group are
        // still listed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Opens the screen that the app started last, as Android would; it must be of the given type. */
    static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened only once.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The screen that the app started last, which must be of the given type. */
    static Intent started(Class<?> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The app starts the list again. It is singleTask, so Android hands the intent to the one list
     * and brings it to the front; Robolectric has no launch modes, so the test does that.
     */
    static void backToList() throws Exception {
        ComponentName list = new ComponentName(app(), DevManageActivity.class);
        // Guards the imitation below: if the manifest drops singleTask, this test is no longer
        // what Android does.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app().getPackageManager().getActivityInfo(list, 0).launchMode);
        // The app may start the list from a later callback, so the test waits until an intent is
        // queued.
        waitFor("the list started", () -> shadowOf(app()).peekNextStartedActivity() != null);
        listController.pause().newIntent(started(DevManageActivity.class)).resume();
    }

    /** Starts the app after its first run and logs in with the given code. */
    static LoginActivity launchAndType(String code) {
        // Skips the consent dialog and the permission check. commit writes at once, so the
        // activity reads these values in onCreate.
        app().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstRun", false).putBoolean("isCheckPermission", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        // The latest dialog is the password dialog that the login button opens.
        type(ShadowDialog.getLatestDialog(), code);
        return login;
    }

    static void type(Dialog dialog, String code) {
        // Each box gets one character, so code needs at least 6 characters or substring throws.
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    static DevManageActivity deviceList() {
        launchAndType("123456");
        listController = Robolectric.buildActivity(DevManageActivity.class, started(DevManageActivity.class)).setup();
        return listController.get();
    }

    /** Presses search and lets the 10 s scan run out. */
    static void search(DevManageActivity list) {
        list.binding.devManageSearchButton.performClick();
        // Eleven seconds of looper time outlasts the 10 s scan timeout. No real time passes, so
        // worker threads are not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }

    static DevManageCellView row(DevManageActivity list, String title) {
        ViewGroup rows = list.binding.devManageDownLayout;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every child of this layout must be a cell row, or the cast throws.
            DevManageCellView row = (DevManageCellView) rows.getChildAt(i);
            if (row.devManageCellViewBinding.devManageCellTitle.getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Logs in, finds the bound cuff and taps its row; returns once its status has arrived. */
    DevManageActivity connectedBound(Cuff cuff, String name) {
        DevManageActivity list = deviceList();
        bind(cuff.mac, name);
        search(list);
        // The row is titled by the bound name, not the advertised one. The first tap connects.
        row(list, name).devManageCellViewBinding.devManageCellTitle.performClick();
        waitFor("status of " + cuff.mac, () -> list.currentDevStatusInfoHashMap.containsKey(cuff.mac));
        return list;
    }

    /** Waits until the app starts the given screen, then opens it. */
    static <T extends Activity> T awaitScreen(Class<T> type) {
        // The app may start the screen from a later callback, not during the tap.
        waitFor(type.getSimpleName(), () -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(type);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
