/*
 * Seeds users with different interests, plus one aged 95, and passes every first Find result. It
 * then opens the filter from the Find tab, picks interests through ChooseInterestActivity in
 * filter mode, and lowers the upper age by dragging the seek bar. After the filter is saved,
 * Find's cards and the Interest tab's rows must both reload from the first page with only the
 * matching users. drag and names are helpers for these steps.
 */
package com.galbeto.dateles.ui.interest;

import static com.galbeto.dateles.ui.interest.ChooseInterestTest.chip;
import static com.galbeto.dateles.ui.interest.ChooseInterestTest.chipTexts;
import static com.galbeto.dateles.ui.interest.InterestListTest.withInterest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.find.FindTest;
import com.galbeto.dateles.ui.find.adapter.CardViewAdapter;
import com.galbeto.dateles.ui.interest.activity.ChooseInterestActivity;
import com.galbeto.dateles.ui.interest.activity.FilterInterestActivity;
import com.galbeto.dateles.widget.cardstackview.CardStackView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The spark filter from the Find tab; Find and Interest reload with what it saves. */
public class FilterInterestTest extends AppTest {
    /**
     * Powers of two like FindTest's flags, so any set of them adds up to a unique mask.
     */
    static final int DINING = 1024, MOVIES = 4096, DANCING = 8192, READING = 16384;

    /** Drags the seek bar from one x to another, as a finger would. */
    public static void drag(View bar, float fromX, float toX) {
        // All three events share the down time, and the single move jumps straight to toX.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        // Each name scrolls the list to its row, so this binds every row in turn and leaves the
        // list scrolled to the end.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) names.add(InterestListTest.name(rows, i));
        return names;
    }

    @Test
    public void newInterestsAndAgesReloadFindAndInterestFromTheFirstPage() throws Exception {
        Backend.Account me = withInterest("j11me", MOVIES);
        withInterest("j11ann", READING);
        // Registered at age 95, above the range the drag later sets, so the age filter must drop
        // this user.
        Backend.Account old = Backend.register("j11old", 95);
        Backend.call("POST", "/app/user/info", old.token, Map.of("basicInfo[interest]", "" + DANCING));
        withInterest("j11bob", MOVIES);
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardStackView stack = main.findViewById(R.id.cardView);
        waitFor("bob's card", () -> stack.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tab_interest).performClick();
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        // Loaded before the filter changes, so the later check shows a reload rather than a first
        // load.
        waitFor("bob's row", () -> names(rows).contains("j11bob"));
        main.findViewById(R.id.tab_find).performClick();
        // With no liked name every card is passed, leaving Find at its empty state before
        // filtering.
        FindTest.swipeAll(main, null);

        main.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.ivFilter).performClick();
        FilterInterestActivity filter = launch(nextStarted(main));
        TextView age = filter.findViewById(R.id.tvAge);
        // The default range is 18 to 99, printed with two spaces before the upper bound.
        assertEquals("18 -  99", age.getText().toString());
        filter.findViewById(R.id.mFlowLayout).performClick();
        ChooseInterestActivity choose = launch(nextStarted(filter));
        View save = choose.findViewById(R.id.tvSave);
        // The chooser opens with MOVIES, my interest, chosen: this tap drops it, so after the next
        // two taps only two are chosen.
        chip(choose, "" + MOVIES).performClick();
        chip(choose, "" + READING).performClick();
        chip(choose, "" + DANCING).performClick();
        assertFalse("two interests can't be saved", save.isEnabled());
        chip(choose, "" + DINING).performClick();
        save.performClick();
        assertTrue(choose.isFinishing());
        // Filter mode hands the choice back to the filter and saves nothing to the profile.
        assertEquals("#Reading #Dancing #Dining", chipTexts(filter.findViewById(R.id.mFlowLayout)));
        // The server still holds my original MOVIES.
        assertEquals(MOVIES, onServer(me).interest);

        View bar = filter.findViewById(R.id.rsbAge);
        // Moves the thumb from the bar's last pixel to its middle. The exact age depends on the
        // bar's layout, so the check accepts any upper bound from 50 to 69.
        drag(bar, bar.getWidth() - 1, bar.getWidth() / 2f);
        String range = age.getText().toString();
        assertTrue(range, range.matches("18 -  [5-6]\\d"));
        filter.findViewById(R.id.tvSave).performClick();
        assertTrue(filter.isFinishing());

        waitFor("ann's card", () -> stack.getVisibility() == View.VISIBLE);
        List<String> cards = new ArrayList<>();
        ((CardViewAdapter) stack.getAdapter()).getDataList().forEach(card -> cards.add(card.userName));
        // ann (READING, age 30) matches; old is above the new age bound, and bob's MOVIES is no
        // longer chosen.
        assertTrue(cards.toString(), cards.contains("j11ann") && !cards.contains("j11old") && !cards.contains("j11bob"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list's refresh animation
        main.findViewById(R.id.tab_interest).performClick();
        // Waits until bob's row is gone, as the sign that the list reloaded.
        waitFor("the new rows", () -> !names(rows).contains("j11bob"));
        assertTrue(names(rows).toString(), names(rows).contains("j11ann") && !names(rows).contains("j11old"));
    }
}
