/*
 * Drives the device list against played cuffs. Each test logs in, lets cuffs answer scans and
 * frames, then checks the rows, the search button, toasts, dialogs and the frames each cuff
 * received. Most tests start from connectedBound, which leaves one bound cuff connected and its
 * status already in the list's status map. Work on the app's threads is awaited with waitFor. The
 * scan is timed only by the main looper's clock, so idling that looper moves a scan forward.
 */
package com.tx.bluedev.hibluetoothsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import com.tx.bluedev.hibluetoothsdk.ui.DevControlActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevManageActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevManageCellView;
import com.tx.bluedev.hibluetoothsdk.util.BlueToothDevControl;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.bean.BlueToothDevStatusInfo;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevXmlControl;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 5, 8, 9 and 15: search, a bound device, row actions and a lost device. */
public class DeviceListTest extends CuffTestBase {

    static final String MAC = "00:11:22:33:44:01";

    @Test
    public void searchMakesOneTitledRowPerNamedDevice() {
        // The list opens before any cuff exists, so every cuff below is found only by the search
        // this test starts.
        DevManageActivity list = deviceList();
        new Cuff(MAC, "MI-5008-0001");
        // A name without the cuff prefix; with search by name switched on in freshProcess, the
        // test expects this device to get no row.
        new Cuff("00:11:22:33:44:02", "Headphones");
        // Bound before its cuff appears, so the row for this address is expected to carry the
        // bound name rather than the advertised MI-5008-0003.
        bind("00:11:22:33:44:03", "MI-5008-Kit");
        new Cuff("00:11:22:33:44:03", "MI-5008-0003");
        // A renamed device: its row is expected to show this name instead of the advertised
        // MI-5008-0004.
        Configs.devNewNameMap.put("00:11:22:33:44:04", "MI-5008-New");
        new Cuff("00:11:22:33:44:04", "MI-5008-0004");

        Button button = list.binding.devManageSearchButton;
        button.performClick();
        // Two seconds into the scan it is still running, so the button is disabled and shows the
        // searching text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().startsWith(list.getString(R.string.devManageSearchingMsg)));
        // With 2 + 9 = 11 s idled, the 10 s scan has ended and the button is back to its start
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(button.isEnabled());
        assertEquals(list.getString(R.string.devManageSearchStartButton), button.getText().toString());

        // A second full search; the count of three rows shows it adds no repeated row for a device
        // the first scan already listed.
        search(list);
        Set<String> titles = new HashSet<>(texts(list.binding.devManageDownLayout));
        assertEquals(3, list.binding.devManageDownLayout.getChildCount());
        assertTrue(titles.containsAll(Set.of("MI-5008-0001", "MI-5008-Kit", "MI-5008-New")));
    }

    @Test
    public void boundRowConnectsThenSecondTapOpensControlWithLastStatus() {
        Cuff cuff = new Cuff(MAC, "MI-5008-0001");
        DevManageActivity list = connectedBound(cuff, "MI-5008-Kit");
        DevManageCellView row = row(list, "MI-5008-Kit");
        assertTrue(row.isConnected);
        // The first tap on a bound row only connects; it must start no screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The second tap, now that a status has arrived, opens the control screen and passes the
        // list's last status as the extra devStatusInfo.
        row.devManageCellViewBinding.devManageCellTitle.performClick();
        DevControlActivity control = next(DevControlActivity.class);
        BlueToothDevStatusInfo shown = (BlueToothDevStatusInfo) control.getIntent().getSerializableExtra("devStatusInfo");
        assertEquals(list.currentDevStatusInfoHashMap.get(MAC), shown);
    }

    @Test
    public void rowPowerTimerAndUnbind() {
        Cuff cuff = new Cuff(MAC, "MI-5008-0001");
        DevManageActivity list = connectedBound(cuff, "MI-5008-Kit");
        DevManageCellView row = row(list, "MI-5008-Kit");

        // Queries are counted before the tap, so the wait below needs a fresh query sent after the
        // run-on frame 06 01.
        long queries = cuff.count(frame(0x01, 0));
        row.devManageCellViewBinding.devManageCellControl.performClick();
        waitFor("run on, then a query", () -> cuff.got(frame(0x06, 1)) && cuff.count(frame(0x01, 0)) > queries);
        // From now on the cuff reports run status 1 (the sixth field), so the next query puts the
        // device in running state and the next tap sends run off, 06 03.
        cuff.statusReply = status(1, 45, 20, 20, 5, 1, 1, 0);
        waitFor("running status", () -> list.currentDevStatusInfoHashMap.get(MAC).getRunStatus() == 1);
        row.devManageCellViewBinding.devManageCellControl.performClick();
        waitFor("run off", () -> cuff.got(frame(0x06, 3)));

        row.devManageCellViewBinding.devManageCellTime.performClick();
        AlertDialog timer = ShadowAlertDialog.getLatestAlertDialog();
        // The third timer choice is expected to write 04 1E, a 30 minute timer.
        shadowOf(timer).clickOnItem(2);
        waitFor("30 min timer", () -> cuff.got(frame(0x04, 30)));

        row.devManageCellViewBinding.devManageCellTitleLine2.performClick();
        Dialog unbind = ShadowDialog.getLatestDialog();
        // Confirming unbind must disconnect the cuff, save a config with no bound device and leave
        // the gatt disconnected.
        unbind.findViewById(R.id.nobindingok).performClick();
        waitFor("disconnect", () -> !BlueToothDevControl.getInstance().getConnectedDevice().containsKey(MAC));
        List<?> saved = BlueToothDevXmlControl.getInstance().loadConfig().getBlueToothDevInfolist();
        assertTrue(saved.isEmpty());
        assertFalse(shadowOf(cuff.gatt()).isConnected());
    }

    @Test
    public void rowActionsNeedAReportedStatus() {
        // No bind and no tap on the title, so the cuff is never connected and no status arrives
        // for it.
        Cuff cuff = new Cuff(MAC, "MI-5008-0001");
        DevManageActivity list = deviceList();
        search(list);
        row(list, "MI-5008-0001").devManageCellViewBinding.devManageCellControl.performClick();
        assertEquals(list.getString(R.string.devManageCellViewMsg4), ShadowToast.getTextOfLatestToast());
        row(list, "MI-5008-0001").devManageCellViewBinding.devManageCellTime.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Neither refused action may write a single frame to the cuff.
        assertTrue(cuff.written.isEmpty());
    }

    @Test
    public void queryReplyWithErrorStatusIsDropped() {
        Cuff cuff = new Cuff(MAC, "MI-5008-0001");
        DevManageActivity list = connectedBound(cuff, "MI-5008-Kit");
        // Stopping this client's auto-reboot timer and emptying the map means only the frames sent
        // below can put a status into the map.
        BlueToothDevControl.getInstance().getConnectedDevice().get(MAC).getAutoRebootTimer().cancel();
        list.currentDevStatusInfoHashMap.clear();
        byte[] failed = status(2, 45, 20, 20, 5, 3, 1, 0);
        // Byte 5 of a query reply is its status byte; 1 marks this reply as failed.
        failed[5] = 1;
        cuff.send(failed);
        cuff.send(new byte[]{0x55, (byte) 0xAA, 0x00, 0x01, 0x0D, 0x02});
        // The app acks the later frame with 90 00; once that ack is seen, the earlier failed reply
        // has been handled, so an empty map shows it was dropped.
        waitFor("the run state ack after it", () -> cuff.got(frame(0x90, 0)));
        assertTrue(list.currentDevStatusInfoHashMap.isEmpty());
    }

    @Test
    public void lostDeviceRebuildsListOrLeavesScreen() {
        Cuff cuff = new Cuff(MAC, "MI-5008-0001");
        DevManageActivity list = connectedBound(cuff, "MI-5008-Kit");
        DevManageCellView before = row(list, "MI-5008-Kit");
        cuff.drop();
        // On a dropped link the app removes the device's status, shows the disconnected toast and
        // rebuilds the list.
        waitFor("device lost", () -> !list.currentDevStatusInfoHashMap.containsKey(MAC));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(list.getString(R.string.devDisConneted)));
        // A rebuilt list holds new row views, so the row found now must not be the one from before
        // the drop.
        assertFalse(row(list, "MI-5008-Kit") == before);
        assertFalse(row(list, "MI-5008-Kit").isConnected);
    }

    @Test
    public void lostDeviceOnTheControlScreenReturnsToTheOneList() throws Exception {
        Cuff cuff = new Cuff(MAC, "MI-5008-0001");
        DevManageActivity list = connectedBound(cuff, "MI-5008-Kit");
        row(list, "MI-5008-Kit").devManageCellViewBinding.devManageCellTitle.performClick();
        // The control screen is open when the link drops, so the app has to leave it and start the
        // list again.
        next(DevControlActivity.class);
        cuff.drop();
        backToList();
        // The list the app then holds must be the one already open, not a second copy.
        assertTrue(BlueToothDevControl.getInstance().devManageActivity == list);

        new Cuff("00:11:22:33:44:02", "MI-5008-0002");
        // A search after coming back must still run to its end, re-enable the button and list the
        // new cuff.
        search(list);
        assertTrue(list.binding.devManageSearchButton.isEnabled());
        row(list, "MI-5008-0002");
        assertFalse(row(list, "MI-5008-Kit").isConnected);
    }
}
