/*
 * Covers Settings' notification switch and logout. Turning notifications off must reach both the
 * server's user and the first ProfileDBModel in the default Realm, and a relaunched Settings must
 * show the box off. Logging out must start the login screen, finish Settings and clear the stored
 * token, refresh token and user info.
 */
package com.galbeto.dateles.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.galbeto.dateles.Backend;
import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.ui.myprofile.MeTabTest;
import com.galbeto.dateles.ui.setting.activity.SettingActivity;
import com.galbeto.dateles.ui.sign.activity.LoginMainActivity;

import org.junit.Test;

import io.realm.Realm;

/** Settings: the notifications switch and logging out. */
public class SettingTest extends MeTabTest {

    @Test
    public void notificationsTurnedOffAreSavedAndShownOff() throws Exception {
        Backend.Account ann = member("j26ann", 30);
        SettingActivity settings = openSettings(ann);
        CheckBox box = settings.findViewById(R.id.cbNotification);
        // A member starts with notifications on.
        assertTrue(box.isChecked());
        box.performClick();
        waitFor("notifications off on the server", () -> onServer(ann).noticeMessage == 0);
        // The local Realm copy must change as well as the server.
        waitFor("notifications off in the store", () ->
                Realm.getDefaultInstance().where(ProfileDBModel.class).findAll().get(0).realmGet$noticeMessage() == 0);

        // Relaunching from the same intent gives a fresh screen, which must show the saved state.
        SettingActivity again = launch(settings.getIntent());
        assertFalse(((CheckBox) again.findViewById(R.id.cbNotification)).isChecked());
    }

    @Test
    public void logOutClearsTheUserAndOpensTheLoginScreen() throws Exception {
        SettingActivity settings = openSettings(member("j30ann", 30));
        settings.findViewById(R.id.lnlLogout).performClick();
        Intent next = nextStarted(settings);
        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
        // Settings closes itself rather than staying behind the login screen.
        assertTrue(settings.isFinishing());
        assertNull(UserSP.getInstance().getToken());
        assertNull(UserSP.getInstance().getRefreshToken());
        assertNull(UserSP.getInstance().getUserInfo());
    }
}
