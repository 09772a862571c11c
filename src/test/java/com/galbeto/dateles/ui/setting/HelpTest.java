/*
 * Opens Feedback from Settings and checks that Save is off until text is typed. It sends the text,
 * waits for the screen to close, and checks the server's newest feedback entry: the user id, "3"
 * and the typed text.
 */
package com.galbeto.dateles.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.galbeto.dateles.Backend;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.myprofile.MeTabTest;
import com.galbeto.dateles.ui.setting.activity.SettingActivity;

import org.junit.Test;

import java.util.List;


/** Feedback sent from Settings. */
public class HelpTest extends MeTabTest {

    @Test
    public void sendWaitsForTextThenTheFeedbackReachesTheServer() throws Exception {
        Backend.Account ann = member("j29ann", 30);
        SettingActivity settings = openSettings(ann);
        settings.findViewById(R.id.lnlFeedback).performClick();
        Activity help = launch(nextStarted(settings));
        // Nothing typed yet, so Save is disabled.
        assertFalse(help.findViewById(R.id.save_bt).isEnabled());
        ((EditText) help.findViewById(R.id.edit_et)).setText("More filters please");
        assertTrue(help.findViewById(R.id.save_bt).isEnabled());
        help.findViewById(R.id.save_bt).performClick();
        waitFor("the screen to close", help::isFinishing);

        List<String[]> feedback = server.state().feedback;
        // Only the newest entry is compared, since the list may hold entries from earlier sends.
        assertArrayEquals(new String[]{ann.userId, "3", "More filters please"}, feedback.get(feedback.size() - 1));
    }
}
