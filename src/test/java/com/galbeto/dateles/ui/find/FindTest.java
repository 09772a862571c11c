/*
 * Drives the Find tab's card stack with synthetic touch drags. swipeAll reads each top card's name
 * and percent, swipes the chosen name right and every other card left, and waits for the next card
 * or page until lnlEmpty shows. The first test checks the percents, that a second page was
 * reached, and through Backend that the like was stored and swiped users leave the search. The
 * offline test checks that the loader hides when the first load or the next page fails.
 */
package com.galbeto.dateles.ui.find;

import static com.galbeto.dateles.ui.interest.InterestListTest.withInterest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.widget.cardstackview.CardStackLayoutManager;
import com.galbeto.dateles.widget.cardstackview.CardStackView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** The Find tab's card stack of spark results, swiped right (like) and left (pass), page after page. */
public class FindTest extends AppTest {
    /**
     * Each is a power of two, so masks like GAMING | PHOTOGRAPHY = 196608 keep every interest in
     * its own bit.
     */
    static final int GAMING = 131072, PHOTOGRAPHY = 65536, TRAVEL = 2048;

    /** Drags the top card by dx pixels as a finger would. */
    public static void swipe(View stack, float dx) {
        // Every event shares the down time t; the moves come at t+10 to t+50 ms and the release at
        // t+60.
        long t = SystemClock.uptimeMillis();
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f;
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five steps of dx/5 each: with dx 200 the finger is at x+40, x+80 … x+200, a gradual drag
        // rather than a jump.
        for (int i = 1; i <= 5; i++) {
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Swipes every card, the named user's to the right and any other to the left, until the empty state. */
    public static Map<String, String> swipeAll(MainActivity main, String liked) {
        CardStackView stack = main.findViewById(R.id.cardView);
        View empty = main.findViewById(R.id.lnlEmpty);
        CardStackLayoutManager cards = (CardStackLayoutManager) stack.getLayoutManager();
        Map<String, String> percents = new HashMap<>();
        // The loop ends only when the empty state shows; if it never does, a waitFor inside times
        // out.
        while (empty.getVisibility() != View.VISIBLE) {
            // Read before the swipe so the check below can require that the top moved by exactly
            // one.
            int top = cards.getTopPosition();
            // After a new page, the top card's view may not be laid out yet.
            waitFor("the top card", () -> cards.findViewByPosition(top) != null);
            View card = cards.findViewByPosition(top);
            String name = ((TextView) card.findViewById(R.id.tvName)).getText().toString();
            percents.put(name, ((TextView) card.findViewById(R.id.tvPercent)).getText().toString());
            // Half the stack's width, to the right for the liked name and to the left otherwise;
            // with liked null every card is passed.
            swipe(stack, name.equals(liked) ? stack.getWidth() / 2f : -stack.getWidth() / 2f);
            // Asserted without idling the looper, so the drag itself must advance the top
            // position.
            assertEquals(top + 1, cards.getTopPosition());
            // A top position equal to the item count means every loaded card is gone; the wait
            // lasts until a new page adds cards or the empty state appears.
            waitFor("the next card or the next page", () -> cards.getTopPosition() < stack.getAdapter().getItemCount()
                    || empty.getVisibility() == View.VISIBLE);
        }
        return percents;
    }

    @Test
    public void cardsShowTheMatchAndSwipesLikeOrPassUntilTheEmptyState() throws Exception {
        Backend.Account me = withInterest("j9me", GAMING | PHOTOGRAPHY);
        withInterest("j9ann", GAMING | PHOTOGRAPHY);
        withInterest("j9bob", GAMING);
        for (int i = 0; i < 19; i++) withInterest("j9u" + i, GAMING); // 21 cards: two pages
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardStackView stack = main.findViewById(R.id.cardView);
        waitFor("the cards", () -> stack.getVisibility() == View.VISIBLE);

        Map<String, String> percents = swipeAll(main, "j9ann");
        // ann shares both of my two interests and bob shares one, so the expected percents are 100
        // and 50.
        assertEquals("100", percents.get("j9ann"));
        assertEquals("50", percents.get("j9bob"));
        assertTrue("the second page's card", percents.containsKey("j9u18"));
        assertEquals(View.GONE, stack.getVisibility());

        // Polled, since the like reaches the server asynchronously after the swipe.
        waitFor("the like on the server", () -> Backend.get("/app/swiped/list?lastId=0", me).toString().contains("\"j9ann\""));
        // A fresh spark search must leave out both swiped users, the liked one and the passed one.
        String found = Backend.get("/app/find?searchType=spark&lastId=0&interest=" + (GAMING | PHOTOGRAPHY), me).toString();
        assertTrue(found, !found.contains("\"j9ann\"") && !found.contains("\"j9bob\""));
    }

    @Test
    public void offlineTheLoaderEndsOnTheFirstLoadAndAfterTheLastCard() throws Exception {
        Backend.Account me = withInterest("j9offme", TRAVEL);
        withInterest("j9offann", TRAVEL);
        signIn(me);
        offline(() -> {
            // Built while offline, so the profile request fails; the loader must still hide.
            View loading = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.flLoading);
            waitFor("the loader to end without the profile", () -> loading.getVisibility() == View.GONE);
        });
        // Built again online so ann's card loads.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardStackView stack = main.findViewById(R.id.cardView);
        waitFor("ann's card", () -> stack.getLayoutManager().findViewByPosition(0) != null);
        offline(() -> {
            // Passing the only card forces a request for the next page, which fails while offline.
            swipe(stack, -stack.getWidth() / 2f);
            waitFor("the loader to end without the next page", () -> stack.getVisibility() == View.GONE
                    && main.findViewById(R.id.flLoading).getVisibility() == View.GONE);
        });
    }
}
