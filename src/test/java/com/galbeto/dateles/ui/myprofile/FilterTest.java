/*
 * Tests FilterActivity. The first test changes gender, the age range and place, and saves. The
 * place comes back as an answered result with country, state and city. Reopening must show the
 * saved values, and edits dropped through back must leave them unchanged. The second test checks
 * that each account gets back the filter it saved, with a user who saved nothing seeing the
 * default range.
 */
package com.galbeto.dateles.ui.myprofile;

import static com.galbeto.dateles.ui.interest.FilterInterestTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.LocationData;
import com.galbeto.dateles.ui.myprofile.activity.FilterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The browse filter (FilterActivity) from the Find tab: saved as a FilterBean, back drops the edits. */
public class FilterTest extends AppTest {

    /**
     * Starts FilterActivity directly, without going through the Find tab.
     */
    static FilterActivity open() throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class));
    }

    static String age(Activity filter) {
        return ((TextView) filter.findViewById(R.id.tvAge)).getText().toString();
    }

    static LocationData place(int type, String name) {
        LocationData place = new LocationData();
        place.type = type;
        // Every place gets id "1". Type and name set its level and the text shown.
        place.id = "1";
        place.name = name;
        return place;
    }

    @Test
    public void genderAgesAndPlaceAreSavedAndBackPutsThemBack() throws Exception {
        signIn(Backend.register("j12me", 30));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnChangeFilter).performClick();
        FilterActivity filter = launch(nextStarted(main));
        // "18 -  99" is the default range text, with two spaces.
        assertEquals("18 -  99", age(filter));
        // After this tap and a save, the reopened filter shows tag "1" unselected and tag "2"
        // selected.
        filter.getWindow().getDecorView().findViewWithTag("1").performClick();
        View bar = filter.findViewById(R.id.rsbAge);
        drag(bar, 1, bar.getWidth() / 2f);
        String range = age(filter);
        filter.findViewById(R.id.lnlLocation).performClick();
        // ChooseLocationActivity's answer: country, state and city.
        ShadowActivity.IntentForResult pick = shadowOf(filter).getNextStartedActivityForResult();
        ArrayList<LocationData> places = new ArrayList<>();
        places.add(place(1, "United States"));
        places.add(place(2, "California"));
        places.add(place(3, "Los Angeles"));
        // The places are passed in order country, state, city, and the filter shows them reversed:
        // "Los Angeles, California, United States".
        shadowOf(filter).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", places));
        filter.findViewById(R.id.tvSave).performClick();
        // Save finishes the activity at once.
        assertTrue(filter.isFinishing());

        FilterActivity again = open();
        assertNotEquals("18 -  99", range);
        assertEquals(range, age(again));
        assertFalse(again.getWindow().getDecorView().findViewWithTag("1").isSelected());
        assertTrue(again.getWindow().getDecorView().findViewWithTag("2").isSelected());
        assertEquals("Los Angeles, California, United States",
                ((TextView) again.findViewById(R.id.tvLocation)).getText().toString());
        CheckBox anywhere = again.findViewById(R.id.cbLocationAny);
        assertFalse(anywhere.isChecked());

        anywhere.performClick();
        // The first activity's bar width is reused here, which assumes both bars have the same
        // width.
        drag(again.findViewById(R.id.rsbAge), bar.getWidth() - 1, bar.getWidth() * 0.8f);
        // Back drops the "anywhere" tick and the new range, so the last open still shows the saved
        // values.
        again.findViewById(R.id.back_iv).performClick();
        FilterActivity last = open();
        assertEquals(range, age(last));
        assertFalse(((CheckBox) last.findViewById(R.id.cbLocationAny)).isChecked());
    }

    @Test
    public void eachUserGetsBackTheFilterTheySaved() throws Exception {
        Backend.Account ann = Backend.register("j12ann", 30);
        Backend.Account bob = Backend.register("j12bob", 30);
        signIn(ann);
        FilterActivity filter = open();
        View bar = filter.findViewById(R.id.rsbAge);
        drag(bar, 1, bar.getWidth() / 2f);
        String range = age(filter);
        filter.findViewById(R.id.tvSave).performClick();

        signIn(bob);
        // Bob saved no filter, so he sees the default range.
        assertEquals("18 -  99", age(open()));
        signIn(ann);
        // Signing in as ann again brings back her saved range.
        assertEquals(range, age(open()));
    }
}
