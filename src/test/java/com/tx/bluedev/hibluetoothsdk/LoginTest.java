/*
 * Covers the login screen: the consent dialog of a first run, with its agreement and privacy
 * links, and the password dialog with its change-password form. Consent tests build LoginActivity
 * without the prefs that launchAndType writes, so the app takes that start as its first run. The
 * others log in through launchAndType and check the error texts, the cleared boxes, the saved
 * password and the screen started next.
 */
package com.tx.bluedev.hibluetoothsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.tx.bluedev.hibluetoothsdk.ui.DevManageActivity;
import com.tx.bluedev.hibluetoothsdk.ui.LoginActivity;
import com.tx.bluedev.hibluetoothsdk.ui.PrivateInfoControlActivity;
import com.tx.bluedev.hibluetoothsdk.ui.ProtocalInfoControlActivity;
import com.tx.bluedev.hibluetoothsdk.util.Configs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Jobs 1 to 4: consent, first start, password login and password change. */
public class LoginTest extends CuffTestBase {

    private LoginActivity first;

    private Dialog consent() {
        // The activity is kept so that a test can check what it shows after the dialog closes.
        first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void consentLinksOpenAgreementAndPrivacy() {
        Dialog dialog = consent();
        TextView text = dialog.findViewById(R.id.tvTitle2);
        // The consent text must hold exactly two links: the first opens the agreement, the second
        // the privacy page.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(text);
        ProtocalInfoControlActivity agreement = next(ProtocalInfoControlActivity.class);
        // The return button of each page must finish that page.
        agreement.findViewById(R.id.dev_control_return).performClick();
        assertTrue(agreement.isFinishing());

        links[1].onClick(text);
        PrivateInfoControlActivity privacy = next(PrivateInfoControlActivity.class);
        privacy.findViewById(R.id.dev_control_return).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void agreeMakesConfigShowsLoginAndSavesFirstRun() {
        Dialog dialog = consent();
        dialog.findViewById(R.id.login_agree_button).performClick();

        // Agreeing must write the device config under external storage, which freshProcess
        // registers.
        File config = new File(Environment.getExternalStorageDirectory(), "hiBlueTooth/config/BlueToothDevConfig.xml");
        assertTrue(config.exists());
        assertFalse(dialog.isShowing());
        assertNotNull(first.findViewById(R.id.login_button));
        // The default of true makes a false result prove that the first-run flag was saved.
        assertFalse(app.getSharedPreferences("AppPrefs", 0).getBoolean("isFirstRun", true));
    }

    @Test
    public void rightCodeOpensDeviceListWrongCodeClearsBoxes() {
        // 654321 differs from the run password 123456 set in freshProcess, so the dialog must show
        // the error and clear the boxes.
        LoginActivity login = launchAndType("654321");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.invalid_password), ((TextView) dialog.findViewById(R.id.et7)).getText().toString());
        assertEquals("", ((EditText) dialog.findViewById(R.id.et1)).getText().toString());
        assertEquals("", ((EditText) dialog.findViewById(R.id.et6)).getText().toString());

        // The right code typed into the same dialog must start the device list.
        type(dialog, "123456");
        next(DevManageActivity.class);
    }

    @Test
    public void changePasswordChecksThenNewCodeLogsIn() {
        // A wrong code keeps the password dialog open, and the change-password form is reached
        // from it.
        LoginActivity login = launchAndType("000000");
        Dialog password = ShadowDialog.getLatestDialog();
        password.findViewById(R.id.dialogPasswordModifyPassword).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        TextView error = change.findViewById(R.id.eterror);

        // The form checks the new code's length first, then the old code, then that the two new
        // entries match; each case writes its own error.
        assertEquals(login.getString(R.string.password_length_error), submit(change, "123", "654321", "654321"));
        assertEquals(login.getString(R.string.password_not_match), submit(change, "111111", "654321", "654321"));
        assertEquals(login.getString(R.string.password_new_not_match), submit(change, "123456", "654321", "654320"));
        // A successful submit is expected to write no error, so the old message is cleared first
        // to make the check below meaningful.
        error.setText("");
        assertEquals("", submit(change, "123456", "654321", "654321"));
        assertFalse(change.isShowing());
        // The new code is saved in the preferences under keyRunPassword.
        assertEquals("654321", app.getSharedPreferences("AppPrefs", 0).getString("keyRunPassword", null));

        // The first dialog stays open, and the new code entered there must log in and become the
        // run password.
        type(password, "654321");
        next(DevManageActivity.class);
        assertEquals("654321", Configs.runPassword);
    }

    /**
     * Fills in the old code, the new code and its confirmation, presses OK, and returns the error
     * text that the form shows after the press.
     */
    private static String submit(Dialog change, String old, String fresh, String confirm) {
        ((EditText) change.findViewById(R.id.password_old)).setText(old);
        ((EditText) change.findViewById(R.id.password_new)).setText(fresh);
        ((EditText) change.findViewById(R.id.password_confirm)).setText(confirm);
        change.findViewById(R.id.set_passwd_ok).performClick();
        return ((TextView) change.findViewById(R.id.eterror)).getText().toString();
    }
}
