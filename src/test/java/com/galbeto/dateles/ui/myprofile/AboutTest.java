/*
 * Checks the two About texts saved from the Me tab. The save helper taps a Me tab row, launches
 * the editor it starts, checks Save is disabled until there is text, then saves and waits for the
 * editor to finish. After both saves, the test requires the same texts on the Me tab, on the
 * server's user record and in the stored ProfileDBModel.
 */
package com.galbeto.dateles.ui.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;

import org.junit.Test;

import io.realm.Realm;
import server.ServerState;

/** About me and About my match, saved from the Me tab. */
public class AboutTest extends MeTabTest {

    /** Opens the editor behind the row, checks Save waits for text, saves the text and waits for the editor to close. */
    private static void save(MainActivity main, int row, String about) throws Exception {
        // row is the id of the Me tab row, and each row opens its own editor.
        meTab(main).findViewById(row).performClick();
        Activity editor = launch(nextStarted(main));
        assertFalse(editor.findViewById(R.id.save_bt).isEnabled());
        ((EditText) editor.findViewById(R.id.edit_et)).setText(about);
        assertTrue(editor.findViewById(R.id.save_bt).isEnabled());
        editor.findViewById(R.id.save_bt).performClick();
        waitFor("the editor to close", editor::isFinishing);
    }

    @Test
    public void bothTextsAreSavedOnTheServerInTheStoreAndOnMyProfile() throws Exception {
        Backend.Account ann = member("j22ann", 30);
        MainActivity main = openMeTab(ann);
        save(main, R.id.lnlAboutMe, "I like hiking");
        save(main, R.id.lnlAboutMatch, "Someone kind");

        assertEquals("I like hiking", text(meTab(main), R.id.tvAboutMe));
        assertEquals("Someone kind", text(meTab(main), R.id.tvAboutMatch));
        ServerState.User me = onServer(ann);
        assertEquals("I like hiking", me.about);
        assertEquals("Someone kind", me.matchAbout);
        // Only the first stored profile is read, so this assumes the store holds only ann's
        // profile.
        ProfileDBModel stored = Realm.getDefaultInstance().where(ProfileDBModel.class).findAll().get(0);
        assertEquals("I like hiking", stored.realmGet$aboutMe());
        assertEquals("Someone kind", stored.realmGet$matchAbout());
    }
}
