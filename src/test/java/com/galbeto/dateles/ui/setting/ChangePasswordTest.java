/*
 * Reaches the change-password screen through the Me tab, Settings and the account row, then fills
 * its three fields. One test shows that a matching new password closes the screen, after which the
 * server accepts only the new password. The other shows three things: Send stays off while a field
 * is empty, and a mismatch or a wrong old password each raise a tip dialog. In that test the
 * server keeps "secret1".
 */
package com.galbeto.dateles.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.dateles.Backend;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.myprofile.MeTabTest;
import com.galbeto.dateles.ui.setting.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

/** Changing the password from Settings. */
public class ChangePasswordTest extends MeTabTest {

    /**
     * Each step launches the intent the screen before it started, because Robolectric records
     * started activities rather than running them.
     */
    private static Activity openChangePassword(Backend.Account account) throws Exception {
        SettingActivity settings = openSettings(account);
        settings.findViewById(R.id.lnlAccount).performClick();
        return launch(nextStarted(settings));
    }

    /**
     * Fills the old, new and repeated password in that order, then always clicks Send, so each
     * caller checks the outcome itself.
     */
    private static void send(Activity screen, String old, String password, String again) {
        ((EditText) screen.findViewById(R.id.old_pwd_et)).setText(old);
        ((EditText) screen.findViewById(R.id.new_pwd_et)).setText(password);
        ((EditText) screen.findViewById(R.id.again_pwd)).setText(again);
        screen.findViewById(R.id.send_btn).performClick();
    }

    /** Waits for a tip dialog, returns its text and closes it. */
    private static String tip() {
        // The latest dialog must also be showing, so a tip closed by an earlier call is not read a
        // second time.
        waitFor("a tip", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        String text = ((TextView) tip.findViewById(R.id.content_tv)).getText().toString();
        // Closing the tip lets the next call wait for a fresh dialog.
        tip.findViewById(R.id.tv_confirm).performClick();
        return text;
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        Backend.Account ann = member("j27ann", 30);
        Activity screen = openChangePassword(ann);
        send(screen, "secret1", "newpass1", "newpass1");
        waitFor("the screen to close", screen::isFinishing);
        // serverLogin throws IOException when refused. Success with the new password and failure
        // with the old one prove the change reached the server.
        serverLogin(ann, "newpass1");
        assertThrows(IOException.class, () -> serverLogin(ann, "secret1"));
    }

    @Test
    public void sendWaitsForAllFieldsAndMistakesAreShownInADialog() throws Exception {
        Backend.Account bob = member("j27bob", 30);
        Activity screen = openChangePassword(bob);
        send(screen, "secret1", "newpass1", "");
        // An empty repeat field keeps Send disabled.
        assertFalse(screen.findViewById(R.id.send_btn).isEnabled());

        send(screen, "secret1", "newpass1", "newpass2");
        assertEquals("The passwords do not match", tip());
        send(screen, "wrong-one", "newpass1", "newpass1");
        assertEquals("Wrong password", tip());
        // Neither mistake closes the screen.
        assertFalse(screen.isFinishing());
        // The server still holds the original password after both failed attempts.
        assertEquals("secret1", onServer(bob).password);
    }
}
