/*
 * Checks that each detail picked on PersonInfoActivity, opened from the Me tab, is saved and
 * redrawn on the tab. The first test picks entry 1 for age, weight, height, relationship and
 * occupation. It then picks a location on ChooseLocationActivity and hands its result back by
 * hand, and waits for both the server's user and the tab's text. The second test loads the screen
 * while offline, then picks an age once back online.
 */
package com.galbeto.dateles.ui.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.myprofile.MeTabTest;
import com.galbeto.dateles.ui.setting.activity.PersonInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServerState;

/** Each detail picked on PersonInfoActivity is saved, and My profile redraws it. */
public class PersonInfoTest extends MeTabTest {

    @Test
    public void pickedDetailsAndLocationAreSavedAndShownOnMyProfile() throws Exception {
        Backend.Account ann = member("j23ann", 30);
        MainActivity main = openMeTab(ann);
        View me = meTab(main);
        me.findViewById(R.id.lnlDetail).performClick();
        Activity info = launch(nextStarted(main));
        // The rows are clicked only after the loaded details show the account's age of 30.
        waitFor("my details", () -> "30".equals(text(info.getWindow().getDecorView(), R.id.tvAge)));
        for (int row : new int[]{R.id.lnlAge, R.id.lnlWeight, R.id.lnlHeight, R.id.lnlRelationStatus, R.id.lnlOccupation}) {
            info.findViewById(row).performClick();
            // Chooses entry 1 in the picker the row just opened.
            pick(1);
        }
        info.findViewById(R.id.lnlLocation).performClick();
        Intent choose = nextStarted(info);
        Activity location = launch(choose);
        for (int field : new int[]{R.id.country_tv, R.id.state_tv, R.id.city_tv}) {
            location.findViewById(field).performClick();
            // The country takes entry 1 and the state and city entry 0, so the location ends in
            // Canada.
            pick(field == R.id.country_tv ? 1 : 0);
        }
        location.findViewById(R.id.save_bt).performClick();
        // Robolectric does not deliver activity results on its own, so the location screen's
        // result is passed to info here.
        shadowOf(info).receiveResult(choose, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());

        ServerState.User user = onServer(ann);
        // Entry 1 of each picker is saved as these values, for example age 19 and country 2.
        waitFor("the details on the server", () -> user.age == 19 && user.weight == 2 && user.height == 2
                && user.marital == 2 && user.occupation == 2 && user.countryId == 2);
        waitFor("My profile redrawn", () -> "19".equals(text(me, R.id.tvAge))
                && "50 - 59 kg".equals(text(me, R.id.tvWeight))
                && "150 - 159 cm".equals(text(me, R.id.tvHeight))
                && "In a relationship".equals(text(me, R.id.tvRelationStatus))
                && "Engineer".equals(text(me, R.id.tvOccupation))
                && text(me, R.id.tvLocation).endsWith(", Canada"));
    }

    @Test
    public void offlineTheDetailsShowAndAPickIsSavedOnceBack() throws Exception {
        Backend.Account bob = Backend.register("j23bob", 30);
        signIn(bob);
        // A one-element array lets the lambda store the activity for use after offline returns.
        Activity[] info = new Activity[1];
        offline(() -> {
            info[0] = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
            ViewGroup screen = info[0].findViewById(R.id.progressCombineView);
            // The last child of progressCombineView is its loading or error cover, and it being
            // gone means the details are drawn.
            waitFor("the details shown", () -> screen.getChildAt(screen.getChildCount() - 1).getVisibility() == View.GONE);
        });
        info[0].findViewById(R.id.lnlAge).performClick();
        pick(1);
        // The pick is made after offline returns, and the age must then reach the server.
        waitFor("the age on the server", () -> onServer(bob).age == 19);
    }
}
