/*
 * Tests the control screen against a bound, connected test cuff. It covers what the screen shows
 * from status, device-info and run-state frames, and the frames its buttons, spinners and dialogs
 * send. It also covers renaming, serial entry, query, refresh and factory reset, the language
 * switch, alarms, and how the blood-fill times of two devices are compared. Native graphics mode
 * makes views draw real bitmaps, so button and battery colours can be read from pixels.
 */
package com.tx.bluedev.hibluetoothsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tx.bluedev.hibluetoothsdk.ui.DevControlActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevManageActivity;
import com.tx.bluedev.hibluetoothsdk.util.BlueToothDevControl;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevInfo;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevXmlControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

/** Jobs 10 to 14 and 16: the control screen and the blood-fill times of two devices. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlTest extends CuffTestBase {

    static final String MAC = "00:11:22:33:44:07";

    private Cuff cuff;

    /**
     * Kept so the language test can read the screen that the controller holds after recreation.
     */
    private ActivityController<DevControlActivity> screen;

    /** Opens the control screen of a bound, connected cuff; the app's own query timer is stopped. */
    private DevControlActivity control(byte[] status) {
        cuff = new Cuff(MAC, "MI-5008-0007");
        cuff.statusReply = status;
        DevManageActivity list = connectedBound(cuff, "MI-5008-Kit");
        BlueToothDevControl.getInstance().getConnectedDevice().get(MAC).getAutoRebootTimer().cancel();
        // Tapping the row of the connected bound cuff starts the control screen; the test then
        // builds it from that started intent so its lifecycle runs under the controller.
        row(list, "MI-5008-Kit").devManageCellViewBinding.devManageCellTitle.performClick();
        screen = Robolectric.buildActivity(DevControlActivity.class, started(DevControlActivity.class)).setup();
        DevControlActivity control = screen.get();
        // The screen queries its cuff as it opens; that reply lands before a test's own frames.
        cuff.settle();
        return control;
    }

    private static String shown(DevControlActivity control, int id) {
        return ((TextView) control.findViewById(id)).getText().toString();
    }

    private static int colour(View view) {
        BitmapDrawable drawable = (BitmapDrawable) (view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground());
        // Samples one pixel four in from the left at half height and masks off alpha, giving a
        // plain RGB value such as 0x64B5F6.
        return drawable.getBitmap().getPixel(4, drawable.getBitmap().getHeight() / 2) & 0xFFFFFF;
    }

    private void click(DevControlActivity control, int id) {
        control.findViewById(id).performClick();
        // Idles the main looper so work posted by the click runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the latest dialog; dialogs hand clicks on through the looper. */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a spinner item as a user would; the spinner reports it at its next layout. */
    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void screenFollowsStatusDevInfoAndRunState() {
        // Of the status values, 50 appears as 50mmHg, 30 as the interval in seconds and the last,
        // 25, as the blood-fill time; the timer spinner lands on item 6.
        DevControlActivity control = control(status(3, 50, 30, 90, 2, 1, 2, 25));
        assertEquals("50mmHg", shown(control, R.id.dev_control_pressure_title2));
        assertEquals("30" + control.getString(R.string.second), shown(control, R.id.dev_control_interval_time));
        assertEquals("25" + control.getString(R.string.second), shown(control, R.id.dev_control_blood_full_time));
        assertEquals(6, ((Spinner) control.findViewById(R.id.dev_control_timer)).getSelectedItemPosition());
        assertEquals(0xFB8C00, colour(control.findViewById(R.id.dev_control_battery)));
        assertEquals(0x64B5F6, colour(control.findViewById(R.id.dev_control_button_up2)));
        assertEquals(0xEEEEEE, colour(control.findViewById(R.id.dev_control_button_down2)));
        assertFalse(control.findViewById(R.id.dev_run_start).isEnabled());
        assertTrue(control.findViewById(R.id.dev_run_pause).isEnabled());

        // A device-info frame and then a run-state frame; each is acked with frame(0x90, 0), the
        // 55 becomes the shown pressure, the timer moves to item 7, and the run state enables
        // Start and disables Pause.
        cuff.send(new byte[]{0x55, (byte) 0xAA, 0x00, 0x02, 0x0C, 55, 120});
        cuff.send(new byte[]{0x55, (byte) 0xAA, 0x00, 0x01, 0x0D, 0x02});
        waitFor("two acks", () -> cuff.count(frame(0x90, 0)) == 2);
        waitFor("dev info shown", () -> shown(control, R.id.dev_control_pressure_title2).equals("55mmHg"));
        assertEquals(7, ((Spinner) control.findViewById(R.id.dev_control_timer)).getSelectedItemPosition());
        assertTrue(control.findViewById(R.id.dev_run_start).isEnabled());
        assertFalse(control.findViewById(R.id.dev_run_pause).isEnabled());
    }

    @Test
    public void buttonsSendTheirFrames() {
        DevControlActivity control = control(status(3, 50, 30, 90, 5, 1, 2, 0));
        // Cleared so only the frames caused by the clicks below are compared.
        cuff.written.clear();
        // The mode already active (double foot) asks nothing and sends nothing, though running.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(control, R.id.dev_control_button_up2);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        click(control, R.id.dev_control_button_down2);
        // Cancelling the mode dialog sends nothing; confirming it sends the two frames that lead
        // the expected list.
        answer(DialogInterface.BUTTON_NEGATIVE);
        click(control, R.id.dev_control_button_down2);
        answer(DialogInterface.BUTTON_POSITIVE);
        click(control, R.id.dev_control_pressure2);
        click(control, R.id.dev_control_pressure1);
        pick(control.findViewById(R.id.dev_control_timer), 3);
        click(control, R.id.dev_control_interval_add);
        click(control, R.id.dev_control_interval_minus);
        click(control, R.id.dev_run_pause);
        click(control, R.id.dev_run_start);
        click(control, R.id.dev_run_stop);

        // In click order, the confirmed mode change gives frame(6, 3) then frame(2, 4), and the
        // two pressure buttons give 60 then 45. Timer item 3 gives 40, and the interval steps by
        // 10 from the reported 30 to 40 and back to 30. Pause, Start and Stop give frame(6, 2),
        // frame(6, 1) and frame(6, 3).
        byte[][] expected = {frame(6, 3), frame(2, 4), frame(3, 60), frame(3, 45), frame(4, 40),
                frame(5, 40), frame(5, 30), frame(6, 2), frame(6, 1), frame(6, 3)};
        // Left out: queries.
        Supplier<String> sent = () -> Arrays.deepToString(cuff.written.stream()
                .filter(f -> f[4] != 0x01).toArray());
        waitFor("all frames", () -> sent.get().equals(Arrays.deepToString(expected)));
    }

    @Test
    public void aModeReportedOffLeavesTheOthersToPick() {
        // Single foot reported with another type: every mode button is drawn unselected.
        DevControlActivity control = control(status(2, 130, 30, 90, 5, 3, 1, 0));
        click(control, R.id.dev_control_button_up2);
        // With no mode drawn as selected, tapping double foot sends frame(2, 3) without any dialog
        // being answered.
        waitFor("double foot", () -> cuff.got(frame(2, 3)));
    }

    @Test
    public void screenOpensForADeviceNoLongerConnected() {
        deviceList();
        Intent intent = new Intent(app, DevControlActivity.class).putExtra("bluetoothmac", MAC);
        DevControlActivity control = Robolectric.buildActivity(DevControlActivity.class, intent).setup().get();
        // No connected device has this MAC, yet the screen still opens, with an empty name field.
        assertEquals("", ((EditText) control.findViewById(R.id.dev_control_dev_name)).getText().toString());
    }

    @Test
    public void renameSerialQueryRefreshAndReset() {
        DevControlActivity control = control(status(1, 45, 20, 20, 5, 3, 1, 0));
        ((EditText) control.findViewById(R.id.dev_control_dev_name)).setText("AB12");
        click(control, R.id.dev_dev_name_button);
        // The typed suffix is sent with the name prefix added: the 12-character name gives an
        // 18-byte frame with command 0x0F at byte 4 and the name from byte 5.
        byte[] name = "MI-5008-AB12".getBytes();
        waitFor("name frame", () -> cuff.written.stream().anyMatch(f -> f.length == name.length + 6 && f[4] == 0x0F
                && new String(f, 5, name.length).equals("MI-5008-AB12")));
        BlueToothDevInfo saved = BlueToothDevXmlControl.getInstance().loadConfig().getBlueToothDevInfolist().get(0);
        // The new name is also written to the stored config.
        assertEquals("MI-5008-AB12", saved.getDevLocalName());

        EditText serial = control.findViewById(R.id.dev_control_dev_serial);
        serial.setText("12A-34");
        click(control, R.id.dev_dev_serial_button);
        // A six-character serial is refused with the devControlMs1 toast.
        assertEquals(control.getString(R.string.devControlMs1), ShadowToast.getTextOfLatestToast());
        serial.setText("12A-3456789012");
        click(control, R.id.dev_dev_serial_button);
        // The full serial is packed two digits per byte with the letter kept as a character and
        // the dash dropped: 12A-3456789012 becomes 12, 'A', 34, 56, 78, 90, 12 after the header
        // bytes.
        waitFor("serial frame", () -> cuff.got(sealed(0x55, 0xAA, 0, 8, 8, 12, 'A', 34, 56, 78, 90, 12)));

        serial.setText("");
        // Queries are counted from here: the query button adds one, refresh adds another, and the
        // confirmed factory reset sends frame(9, 0) followed by a third.
        long queries = cuff.count(frame(1, 0));
        click(control, R.id.dev_dev_query_button);
        // The query reply fills the cleared serial field back in.
        waitFor("serial shown", () -> serial.getText().toString().equals("12A-3456789012"));
        click(control, R.id.dev_dev_update_button);
        waitFor("refresh query", () -> cuff.count(frame(1, 0)) == queries + 2);

        click(control, R.id.dev_dev_factory_button);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("reset, then a query", () -> cuff.got(frame(9, 0)) && cuff.count(frame(1, 0)) == queries + 3);
    }

    @Test
    public void languageSwitchIsSavedAndScreenRecreated() {
        DevControlActivity control = control(status(1, 45, 20, 20, 5, 3, 1, 0));
        Spinner language = control.findViewById(R.id.dev_control_language);
        // Item 1 is the language in use at the start; picking item 0 saves en to the stored config
        // and recreates the screen.
        assertEquals(1, language.getSelectedItemPosition());
        pick(language, 0);
        assertEquals("en", BlueToothDevXmlControl.getInstance().loadConfig().getLanguage());
        assertEquals("Device control", control.getString(R.string.devControlTitle));
        assertTrue(control.isDestroyed());
        DevControlActivity recreated = screen.get();
        assertEquals("Run", shown(recreated, R.id.dev_control_run));
        // In English the name and serial buttons are hidden.
        assertEquals(View.GONE, recreated.findViewById(R.id.dev_dev_name_button).getVisibility());
        assertEquals(View.GONE, recreated.findViewById(R.id.dev_dev_serial_button).getVisibility());
    }

    @Test
    public void reportedTimerIsNotWrittenBackButAPickedOneIs() {
        DevControlActivity control = control(status(1, 45, 20, 30, 5, 3, 1, 0));
        Spinner timer = control.findViewById(R.id.dev_control_timer);
        // A reported timer of 60 minutes moves the spinner to item 5, and after 100 ms no timer
        // frame (command 0x04) has been written; a user pick of item 3 sends frame(4, 40).
        cuff.send(status(1, 45, 20, 60, 5, 3, 1, 0));
        waitFor("reported 60 min shown", () -> timer.getSelectedItemPosition() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(cuff.written.stream().anyMatch(f -> f[4] == 0x04));
        pick(timer, 3);
        waitFor("picked timer", () -> cuff.got(frame(0x04, 40)));
    }

    @Test
    public void alarmShownOncePerTextAckedAndAlarm10Closes() {
        DevControlActivity control = control(status(1, 45, 20, 20, 5, 3, 1, 0));
        byte[] alarm3 = {0x55, (byte) 0xAA, 0x00, 0x01, 0x07, 0x03};
        // The same alarm sent twice is acked twice but shown in one dialog only.
        cuff.send(alarm3);
        cuff.send(alarm3);
        waitFor("acks", () -> cuff.count(frame(0x90, 0)) == 2);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(control.getString(R.string.devControlAlarm3),
                ((TextView) shown.findViewById(R.id.dialog_text_view)).getText().toString());
        assertEquals(1, ShadowAlertDialog.getShownDialogs().stream().filter(d -> d.isShowing()).count());

        // Closed with the back key, the alarm shows again when it comes again.
        shown.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        cuff.send(alarm3);
        waitFor("alarm 3 again", () -> ShadowAlertDialog.getLatestAlertDialog() != shown);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();

        // Alarm 10 opens its own dialog; confirming it finishes the control screen, and the device
        // keeps statusDev 10.
        cuff.send(new byte[]{0x55, (byte) 0xAA, 0x00, 0x01, 0x07, 0x0A});
        waitFor("alarm 10", () -> ShadowAlertDialog.getLatestAlertDialog() != again);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(control.isFinishing());
        assertEquals(10, BlueToothDevControl.getInstance().getConnectedDevice().get(MAC).statusDev);
    }

    /**
     * Binds two cuffs under saved names and taps both rows, each cuff reporting its own blood-fill
     * time as the last status value.
     */
    private Cuff[] twoDevices(int aTime, int bTime) {
        Cuff a = new Cuff(MAC, "MI-5008-0007");
        Cuff b = new Cuff("00:11:22:33:44:08", "MI-5008-0008");
        a.statusReply = status(1, 45, 20, 20, 5, 3, 1, aTime);
        b.statusReply = status(1, 45, 20, 20, 5, 3, 1, bTime);
        DevManageActivity list = deviceList();
        bind(a.mac, "MI-5008-A");
        bind(b.mac, "MI-5008-B");
        search(list);
        row(list, "MI-5008-A").devManageCellViewBinding.devManageCellTitle.performClick();
        row(list, "MI-5008-B").devManageCellViewBinding.devManageCellTitle.performClick();
        return new Cuff[]{a, b};
    }

    @Test
    public void twoDevicesBloodFillTimesArePulledApart() {
        Cuff[] ab = twoDevices(10, 20);
        Cuff a = ab[0];
        Cuff b = ab[1];
        // The reported times 10 and 20 s are 10 s apart, so the cuff that reported 20 is sent 13
        // with command 0x0B. The other cuff gets no such frame, and the config stores 10 and 13.
        waitFor("13 s sent to the device that reported 20", () -> b.got(frame(0x0B, 13)));
        assertFalse(a.written.stream().anyMatch(f -> f[4] == 0x0B));
        waitFor("saved times", () -> Configs.blueToothDevInfoConfig.getBlueToothDevInfolist().stream()
                .allMatch(p -> p.getBloodFullTime().equals(p.getDevFlag().equals(MAC) ? "10" : "13")));
    }

    @Test
    public void bloodFillTimesWithinFiveSecondsAreKept() {
        Cuff[] ab = twoDevices(10, 14);
        // The times 10 and 14 s are only 4 s apart, so both are stored as reported and no 0x0B
        // frame goes to either cuff.
        waitFor("both times saved", () -> Configs.blueToothDevInfoConfig.getBlueToothDevInfolist().stream()
                .allMatch(p -> p.getBloodFullTime().equals(p.getDevFlag().equals(MAC) ? "10" : "14")));
        assertFalse(ab[0].written.stream().anyMatch(f -> f[4] == 0x0B));
        assertFalse(ab[1].written.stream().anyMatch(f -> f[4] == 0x0B));
    }
}
