package com.galbeto.dateles.ui.myprofile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.myprofile.fragment.MyProfileFragment;
import com.galbeto.dateles.ui.setting.activity.SettingActivity;
import com.galbeto.dateles.ui.sign.LoginTest;
import com.galbeto.dateles.ui.sign.activity.LoginMainActivity;

import java.io.IOException;
import java.util.Map;

/** Base of the Me tab's tests: the Me tab of MainActivity, and the device's part of a photo pick. */
public abstract class MeTabTest extends AppTest {

    /** A user as sign-up leaves one: registered, with three interests (Football, Basketball, Tennis). */
    protected static Backend.Account member(String name, int age) throws Exception {
        Backend.Account account = Backend.register(name, age);
        Backend.call("POST", "/app/user/info", account.token, Map.of("basicInfo[interest]", "7"));
        return account;
    }

    /**
     * Logs the account in on the login screen (which also seeds the location lists, as on the device),
     * opens the Me tab of MainActivity and waits for the profile to be drawn.
     */
    protected static MainActivity openMeTab(Backend.Account account) throws Exception {
        LoginMainActivity login = LoginTest.loginView();
        LoginTest.logIn(login, account.name, account.password);
        MainActivity main = launch(nextStarted(login));
        main.findViewById(R.id.tab_me).performClick();
        TextView name = meTab(main).findViewById(R.id.tvName);
        waitFor("my profile", () -> account.name.equals(name.getText().toString()));
        return main;
    }

    /** Opens Settings from the account's Me tab. */
    protected static SettingActivity openSettings(Backend.Account account) throws Exception {
        MainActivity main = openMeTab(account);
        meTab(main).findViewById(R.id.tvSetting).performClick();
        return launch(nextStarted(main));
    }

    /** Chooses row (0 camera, 1 album) of the open bottom sheet, then does as confirmPicked. */
    protected static void pickAndConfirm(Activity host, int row) throws Exception {
        sheetRow(row);
        confirmPicked(host);
    }

    /**
     * Answers the system camera or gallery the host's picker started (answerPicker) and confirms
     * the photo on the PhotoPreviewActivity the host opens next.
     */
    protected static void confirmPicked(Activity host) throws Exception {
        answerPicker(host);
        Intent previewIntent = nextStarted(host);
        Activity preview = launch(previewIntent);
        preview.findViewById(R.id.confirm_tv).performClick();
        shadowOf(host).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
    }

    /** Logs in on the server with the password, as any phone would; throws when the server refuses. */
    protected static void serverLogin(Backend.Account account, String password) throws IOException {
        Backend.call("POST", "/app/login/account", account.token, Map.of("username", account.name, "password", password));
    }

    /** The Me tab's view (the Find tab's cards hold views of the same ids). */
    protected static View meTab(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyProfileFragment) return tab.getView();
        }
        throw new AssertionError("no Me tab");
    }

}
