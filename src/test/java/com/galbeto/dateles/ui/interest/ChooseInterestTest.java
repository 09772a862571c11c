/*
 * Opens ChooseInterestActivity from the Me tab's interest row and checks its rules on chips found
 * by tag, where a tag is an interest's bit value as a string. Save is enabled only with three to
 * six chips chosen, and a seventh tap is ignored. Saving writes the sum of the bits to the user on
 * the server and redraws the profile's chip list.
 */
package com.galbeto.dateles.ui.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.interest.activity.ChooseInterestActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * ChooseInterestActivity in profile mode (from the Me tab). Filter mode is on
 * FilterInterestTest's path, register mode ends SignUpTest.
 */
public class ChooseInterestTest extends AppTest {

    /**
     * Searches the whole window, so it returns the first view with that tag anywhere on the
     * screen.
     */
    static View chip(Activity screen, String key) {
        return screen.getWindow().getDecorView().findViewWithTag(key);
    }

    /**
     * Joins the tvContent texts with single spaces and trims the last one; an empty group gives
     * "".
     */
    static String chipTexts(ViewGroup chips) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < chips.getChildCount(); i++) {
            texts.append(((TextView) chips.getChildAt(i).findViewById(R.id.tvContent)).getText()).append(' ');
        }
        return texts.toString().trim();
    }

    @Test
    public void profileModeKeepsThreeToSixSavesTheSumAndRedrawsTheProfile() throws Exception {
        Backend.Account ann = Backend.register("j13profile", 30);
        // Set on the server before sign-in, so the profile loads with chips 1, 2 and 4 already
        // chosen.
        onServer(ann).interest = 1 | 2 | 4;
        signIn(ann);
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_me).performClick();
        // "tab4" is the tag under which MainActivity adds the Me tab's fragment.
        View me = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        waitFor("my profile", () -> "j13profile".equals(((TextView) me.findViewById(R.id.tvName)).getText().toString()));
        me.findViewById(R.id.lnlInterest).performClick();
        ChooseInterestActivity screen = launch(nextStarted(main));
        View save = screen.findViewById(R.id.tvSave);

        assertTrue(chip(screen, "1").isSelected() && chip(screen, "2").isSelected() && chip(screen, "4").isSelected());
        // Dropping 4 leaves only 1 and 2, below the minimum of three.
        chip(screen, "4").performClick();
        assertFalse(save.isEnabled());
        // The first four taps bring the count to six; the fifth would make seven.
        for (String key : new String[]{"32", "64", "128", "256", "512"}) {
            chip(screen, key).performClick();
        }
        assertFalse(chip(screen, "512").isSelected());
        assertTrue(save.isEnabled());
        save.performClick();
        waitFor("the chooser to close", screen::isFinishing);
        // 1 + 2 + 32 + 64 + 128 + 256 = 483, the bits still chosen.
        assertEquals(1 + 2 + 32 + 64 + 128 + 256, onServer(ann).interest);
        assertEquals("#Football #Basketball #Pop #Rock #Jazz #Classical", chipTexts(me.findViewById(R.id.mFlowLayout)));
    }
}
