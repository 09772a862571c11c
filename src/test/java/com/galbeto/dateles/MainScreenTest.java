/*
 * Signs in a new account, builds MainActivity and checks its five tab fragments, that the Me tab's
 * contact link switches back to Find with that tab selected, and that RefreshRedPointEvent shows
 * the Message dot only while the Message tab is not open.
 */
package com.galbeto.dateles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.galbeto.dateles.event.RefreshRedPointEvent;
import com.galbeto.dateles.ui.find.fragment.FindFragment;
import com.galbeto.dateles.ui.myprofile.fragment.MyProfileFragment;
import com.galbeto.dateles.utils.EventUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen's tabs, the switch the Me tab asks for, and the Message tab's dot. */
public class MainScreenTest extends AppTest {

    /**
     * Returns the first fragment not hidden, in the fragment manager's order, or null when every
     * one is hidden.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void tabsSwitchAndTheMessageDotShowsUntilTheTabIsOpened() throws Exception {
        signIn(Backend.register("j8main", 30));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All five tab fragments exist right after setup, not only the one shown.
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(main) instanceof FindFragment);

        main.findViewById(R.id.tab_me).performClick();
        waitFor("the Me tab", () -> shown(main) instanceof MyProfileFragment);
        main.findViewById(R.id.tvContact).performClick();
        waitFor("back on Find", () -> shown(main) instanceof FindFragment);
        assertTrue(main.findViewById(R.id.tab_find).isSelected());

        View dot = main.findViewById(R.id.message_dot);
        EventUtils.post(new RefreshRedPointEvent("Message"));
        // Checked without running the looper, so the dot must change during the post itself.
        assertEquals(View.VISIBLE, dot.getVisibility());
        main.findViewById(R.id.tab_message).performClick();
        assertEquals(View.GONE, dot.getVisibility());
        // While the Message tab is open, a new event must leave the dot hidden.
        EventUtils.post(new RefreshRedPointEvent("Message"));
        assertEquals(View.GONE, dot.getVisibility());
    }
}
