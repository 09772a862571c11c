/*
 * Drives ChooseLocationActivity, started from the sign-up screen whose first launch fills the
 * location tables. Save must ask for the country, then the state, and stays disabled until a city
 * is chosen. The three picks then come back in the result as types 1 to 3. Changing the country
 * empties the state and city. A state with no city hides the city row and still saves.
 */
package com.galbeto.dateles.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.R;
import com.galbeto.dateles.data.db.DatabaseFactory;
import com.galbeto.dateles.data.model.dbmodel.StateDBModel;
import com.galbeto.dateles.data.model.response.LocationData;
import com.galbeto.dateles.ui.sign.activity.ChooseLocationActivity;
import com.galbeto.dateles.ui.sign.activity.LoginMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Country, state and city on ChooseLocationActivity, started as the sign-up screen starts it. */
public class ChooseLocationTest extends AppTest {

    /** Opens one picker and submits its first entry, as the user would. */
    private static void pick(Activity screen, int field) {
        // Index 0 picks the first entry of that field's list.
        pick(screen, field, 0);
    }

    /**
     * Clicks the field to open its picker, then chooses the entry at index.
     */
    private static void pick(Activity screen, int field, int index) {
        screen.findViewById(field).performClick();
        pick(index);
    }

    /**
     * Country first, since each later list depends on the level picked before it.
     */
    static void pickAll(ChooseLocationActivity screen) {
        pick(screen, R.id.country_tv);
        pick(screen, R.id.state_tv);
        pick(screen, R.id.city_tv);
    }

    @Test
    public void eachLevelIsRequiredAndTheThreeAreHandedBack() throws Exception {
        LoginMainActivity signUp = SignUpTest.signUpView(); // its first launch fills the location tables
        ChooseLocationActivity.start(signUp, 10001);
        ChooseLocationActivity screen = launch(nextStarted(signUp));
        View save = screen.findViewById(R.id.save_bt);

        save.performClick();
        // With nothing picked, Save asks for the country first.
        assertEquals("Country is requested", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.country_tv);
        save.performClick();
        assertEquals("State is requested", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.state_tv);
        // Once a state is picked, the city tip shows and Save stays off until a city is chosen.
        waitFor("the city tip", () -> screen.findViewById(R.id.city_tips).getVisibility() == View.VISIBLE);
        assertFalse(save.isEnabled());
        pick(screen, R.id.city_tv);
        assertTrue(save.isEnabled());
        save.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        @SuppressWarnings("unchecked")
        List<LocationData> result = (List<LocationData>) shadowOf(screen).getResultIntent().getSerializableExtra("data");
        String[] names = {"United States", "California", "Los Angeles"};
        // Entries come back in order, and type i + 1 gives 1 for the country, 2 for the state and
        // 3 for the city.
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, result.get(i).type);
            assertEquals("1", result.get(i).id);
            assertEquals(names[i], result.get(i).name);
        }
        // Saving with all three picked closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anotherCountryClearsTheStateAndTheCity() throws Exception {
        LoginMainActivity signUp = SignUpTest.signUpView();
        // Adds Wales to the country with id "3" so that a state with no cities exists; subscribe()
        // is what runs the insert.
        StateDBModel wales = new StateDBModel();
        wales.realmSet$couId("3");
        wales.realmSet$sttId("8");
        wales.realmSet$name("Wales");
        DatabaseFactory.getStateDao().insertOrUpdate(List.of(wales)).subscribe();
        ChooseLocationActivity.start(signUp, 10001);
        ChooseLocationActivity screen = launch(nextStarted(signUp));
        pickAll(screen);
        // Index 1 is Canada, which must clear the state and city picked for the first country.
        pick(screen, R.id.country_tv, 1); // Canada

        assertEquals("", ((TextView) screen.findViewById(R.id.state_tv)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.city_tv)).getText().toString());
        screen.findViewById(R.id.save_bt).performClick();
        // With the state cleared, Save asks for it again.
        assertEquals("State is requested", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.state_tv);
        assertEquals("Ontario", ((TextView) screen.findViewById(R.id.state_tv)).getText().toString());

        pick(screen, R.id.country_tv, 2); // United Kingdom
        pick(screen, R.id.state_tv, 2); // Wales, which has no city
        // Wales has no city, so the city row hides and Save goes through without one.
        waitFor("no city row", () -> screen.findViewById(R.id.city_rl).getVisibility() == View.GONE);
        screen.findViewById(R.id.save_bt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
