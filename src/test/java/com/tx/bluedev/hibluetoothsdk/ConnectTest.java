/*
 * Drives the connect flow against test cuffs. It binds a new device from the list through the
 * connecting, connected and control screens, and follows the no-connect screen that a silent
 * device leads to after its timeout. It also covers the search screen's wait for a link status.
 * Time is advanced through the main looper, and device traffic is checked by the frames each cuff
 * received.
 */
package com.tx.bluedev.hibluetoothsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tx.bluedev.hibluetoothsdk.ui.DevConnectedViewActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevConnectingViewActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevControlActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevManageActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevManageCellView;
import com.tx.bluedev.hibluetoothsdk.ui.DevNoConnectViewActivity;
import com.tx.bluedev.hibluetoothsdk.ui.DevSearchViewActivity;
import com.tx.bluedev.hibluetoothsdk.util.BlueToothDevControl;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevInfoConfig;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevXmlControl;
import com.tx.bluedev.hibluetoothsdk.util.config.BroadBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs 6, 7 and 18: binding a new device, a connection that does not come, the search screen. */
public class ConnectTest extends CuffTestBase {

    static final String MAC = "00:11:22:33:44:05";

    /**
     * Searches from the list and taps the row with that advertised name; the connecting screen
     * must be the next one started.
     */
    private DevConnectingViewActivity tapNewDevice(Cuff cuff) {
        DevManageActivity list = deviceList();
        search(list);
        row(list, "MI-5008-0005").devManageCellViewBinding.devManageCellTitle.performClick();
        return next(DevConnectingViewActivity.class);
    }

    @Test
    public void newDeviceIsBoundThenUsed() {
        Cuff cuff = new Cuff(MAC, "MI-5008-0005");
        // The cuff does not answer the connect by itself, so the test brings the link up with
        // notifyConnection and can time the main thread's work.
        cuff.answersConnect = false;
        DevConnectingViewActivity connecting = tapNewDevice(cuff);

        // The link comes up without holding the main thread, which draws the connecting screen.
        waitFor("a link asked for", () -> !shadowOf(cuff.device).getBluetoothGatts().isEmpty());
        shadowOf(cuff.gatt()).notifyConnection(MAC);
        long start = System.currentTimeMillis();
        // Runs every task the link posted to the main looper now, and times how long that takes.
        shadowOf(Looper.getMainLooper()).idle();
        long held = System.currentTimeMillis() - start;
        // One second is the limit for the main looper's work after the link comes up.
        assertTrue("main thread held " + held + " ms", held < 1000);

        waitFor("bind command", () -> cuff.got(frame(0x0A, 0)));
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle);
        assertEquals(connecting.getString(R.string.devConnectingBangdingTishi), prompt.getText().toString());
        // The binding must reach the stored config, read back through loadConfig, not only memory.
        waitFor("saved binding", () -> {
            BlueToothDevInfoConfig saved = BlueToothDevXmlControl.getInstance().loadConfig();
            return saved != null && saved.getBlueToothDevInfolist().stream().anyMatch(info -> info.getDevFlag().equals(MAC));
        });

        DevConnectedViewActivity connected = awaitScreen(DevConnectedViewActivity.class);
        // The connecting screen has left and its title timer with it.
        TextView title = connecting.findViewById(R.id.dev_connecting_title);
        String left = title.getText().toString();
        long end = System.currentTimeMillis() + 2500;
        // Waits up to 2.5 s for the old screen's title to change; a title that stays the same
        // shows its timer was stopped.
        waitFor("2.5 s", () -> !title.getText().toString().equals(left) || System.currentTimeMillis() > end);
        assertEquals(left, title.getText().toString());
        connected.findViewById(R.id.use_button).performClick();
        DevControlActivity control = next(DevControlActivity.class);
        assertEquals(MAC, control.getIntent().getStringExtra("bluetoothmac"));

        // Back on the list, the new cuff's row reads bound and offers Unbind.
        control.onBackPressed();
        // Pause and resume make the list rebuild its rows in onResume, which picks up the new
        // binding.
        listController.pause().resume();
        DevManageCellView row = row(listController.get(), "MI-5008-0005");
        assertEquals(control.getString(R.string.devManageBangDingStr), row.devManageCellViewBinding.devManageCellImageLine2.getText().toString());
        assertEquals(View.VISIBLE, row.devManageCellViewBinding.devManageCellTitleLine2.getVisibility());
    }

    @Test
    public void silentDeviceGivesNoConnectScreenWithRetryAndReturn() throws Exception {
        Cuff cuff = new Cuff(MAC, "MI-5008-0005");
        // With no bind answer and no status reply, the connecting screen runs into its timeout.
        cuff.answersBind = false;
        cuff.statusReply = null;
        tapNewDevice(cuff);
        waitFor("bind command", () -> cuff.got(frame(0x0A, 0)));

        // Twenty seconds of looper time is enough to reach the no-connect screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        DevNoConnectViewActivity noConnect = next(DevNoConnectViewActivity.class);
        noConnect.findViewById(R.id.use_button).performClick();
        // Retry sends the bind command a second time and reopens the connecting screen.
        waitFor("second bind command", () -> cuff.count(frame(0x0A, 0)) == 2);
        next(DevConnectingViewActivity.class);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        noConnect = next(DevNoConnectViewActivity.class);
        noConnect.findViewById(R.id.return_button).performClick();
        // Return leads back to the list, and the link is dropped and removed from the connected
        // map.
        backToList();
        waitFor("disconnected", () -> !shadowOf(cuff.gatt()).isConnected());
        assertFalse(BlueToothDevControl.getInstance().getConnectedDevice().containsKey(MAC));
    }

    @Test
    public void screensClosedBeforeTheirTimeOutStartNothing() {
        Intent connecting = new Intent(app, DevConnectingViewActivity.class).putExtra("bluetoothmac", MAC);
        // Each screen runs its whole lifecycle before any timeout; a link status for the same MAC
        // and 21 s of looper time must still start no screen.
        Robolectric.buildActivity(DevConnectingViewActivity.class, connecting).setup().pause().stop().destroy();
        Intent search = new Intent(app, DevSearchViewActivity.class).putExtra("bluetoothmac", MAC);
        Robolectric.buildActivity(DevSearchViewActivity.class, search).setup().pause().stop().destroy();
        app.sendBroadcast(new Intent(Configs.devStatusAction).setPackage(app.getPackageName())
                .putExtra("DevLinkStatus", new BroadBean(MAC, 0, false)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void searchScreenWaitsForThatDevicesLinkStatus() {
        Cuff cuff = new Cuff(MAC, "MI-5008-0005");
        DevManageActivity list = deviceList();
        search(list);
        Intent intent = new Intent(app, DevSearchViewActivity.class).putExtra("bluetoothmac", MAC);
        Robolectric.buildActivity(DevSearchViewActivity.class, intent).setup();
        // A link status for another MAC must not move the search screen on.
        list.sendDevStatusBroadAction(new com.tx.bluedev.hibluetoothsdk.util.config.BroadBean("00:11:22:33:44:99", 0, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Connecting the watched MAC takes the app to the connecting screen for that MAC, with the
        // device in the connected map.
        list.connectDevice(MAC);
        DevConnectingViewActivity connecting = awaitScreen(DevConnectingViewActivity.class);
        assertEquals(MAC, connecting.getIntent().getStringExtra("bluetoothmac"));
        assertTrue(BlueToothDevControl.getInstance().getConnectedDevice().containsKey(MAC));
    }
}
