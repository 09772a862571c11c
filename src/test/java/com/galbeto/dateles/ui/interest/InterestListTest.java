/*
 * Registers users who share one interest bit, signs in and opens the Interest tab, then drives
 * SmartRefreshLayout's load more and refresh. The first test checks paging by lastId (20 rows,
 * then one more), that a refresh starts over at the first page, and that a row opens
 * UserProfileActivity with that user's id. The offline test checks that both gestures end while
 * the server is down. withInterest, pull and name also serve the other tests.
 */
package com.galbeto.dateles.ui.interest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.userprofile.activity.UserProfileActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;

/** The Interest tab's spark list, its pages by lastId, pull to refresh and a row's profile. */
public class InterestListTest extends AppTest {
    /**
     * The server starts once and keeps its users across tests, so each test uses its own interest
     * bit and name prefix to see only its own users.
     */
    static final int COOKING = 32768, RUNNING = 16;

    public static Backend.Account withInterest(String name, int interest) throws Exception {
        // Age is fixed at 30, inside the default 18 to 99 range.
        Backend.Account a = Backend.register(name, 30);
        // Sets the interest through the profile update form, after registration.
        Backend.call("POST", "/app/user/info", a.token, Map.of("basicInfo[interest]", "" + interest));
        return a;
    }

    @Test
    public void pagesFollowTheLastRowRefreshStartsOverAndARowOpensTheProfile() throws Exception {
        Backend.Account me = withInterest("j10me", COOKING);
        Backend.Account first = withInterest("j10u00", COOKING);
        // Names run j10u01 to j10u20, zero-padded, giving 21 users besides me.
        for (int i = 1; i <= 20; i++) withInterest(String.format("j10u%02d", i), COOKING);
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_interest).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // The first page holds 20 rows.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);

        pull(refresh::autoLoadMore);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 21);
        // The expected rows run in registration order, j10u00 first and j10u20 last.
        assertEquals("j10u20", name(list, 20));

        pull(refresh::autoRefresh);
        // A refresh replaces the 21 rows with a fresh first page instead of adding to them.
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 20);

        assertEquals("j10u00", name(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lnlContent).performClick();
        Intent profile = nextStarted(main);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The intent carries a "data" bundle whose userId must equal the registered id string.
        assertEquals(first.userId, profile.getBundleExtra("data").getString("userId"));
    }

    @Test
    public void offlineARefreshAndALoadMoreEnd() throws Exception {
        Backend.Account me = withInterest("j10offme", RUNNING);
        withInterest("j10offann", RUNNING);
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_interest).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        waitFor("the rows", () -> list.getAdapter().getItemCount() > 0);
        offline(() -> {
            // Each wait passes only if the layout leaves its refreshing or loading state after the
            // failed request.
            pull(refresh::autoRefresh);
            waitFor("the refresh to end", () -> !refresh.isRefreshing());
            pull(refresh::autoLoadMore);
            waitFor("the load more to end", () -> !refresh.isLoading());
        });
    }

    /** A pull on the list (the library's own gesture start), with the time its animations take. */
    public static void pull(Runnable gesture) {
        // The second before lets any running animation finish; the second after lets the new
        // gesture's animation run and start its request. Both advance the looper's clock, not real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        gesture.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static String name(RecyclerView list, int position) {
        // RecyclerView binds only rows in view, so without the scroll the view holder can stay
        // null.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvName))
                .getText().toString();
    }
}
