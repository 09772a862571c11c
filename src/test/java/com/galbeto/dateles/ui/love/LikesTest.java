package com.galbeto.dateles.ui.love;

import static com.galbeto.dateles.ui.interest.InterestListTest.name;
import static com.galbeto.dateles.ui.interest.InterestListTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** The Love tab's "Like me" and "I like" lists, paging, and a like back. */
public class LikesTest extends AppTest {

    /**
     * Makes from like to by calling the swipe endpoint with from's token and an empty body. The
     * tests use it both to create fans and to make a pair mutual.
     */
    static void like(Backend.Account from, Backend.Account to) throws Exception {
        Backend.call("PUT", "/app/swipe/" + to.userId, from.token, Map.of());
    }

    /**
     * Returns the view with id inside the row bound at position. findViewHolderForAdapterPosition
     * gives null for a row that is not laid out, so callers first wait for that row, as the second
     * test does before tapping.
     */
    static View icon(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Opens the Love tab as me and waits for its two lists, "Like me" and "I like". */
    static Fragment openLove(Backend.Account me) {
        // Signing in first means the MainActivity built next starts as me.
        signIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_love).performClick();
        Fragment love = main.getSupportFragmentManager().findFragmentByTag("tab2");
        // The two list fragments are checked only after this wait, so callers can index
        // getFragments() at 0 and 1.
        waitFor("the two lists", () -> love.getChildFragmentManager().getFragments().size() == 2);
        return love;
    }

    @Test
    public void likeMePagesAndALikeBackTurnsTheRowToChatAndTopsILike() throws Exception {
        Backend.Account me = Backend.register("j14me", 30);
        // Twenty fans, j14fan00 to j14fan19, plus bob and ann make 22 likers. The first page holds
        // 20 and load more adds the last 2.
        for (int i = 0; i < 20; i++) like(Backend.register(String.format("j14fan%02d", i), 30), me);
        Backend.Account bob = Backend.register("j14bob", 30), ann = Backend.register("j14ann", 30);
        like(bob, me);
        // Liking bob back makes bob a match. His row (position 1) shows the chat icon, while ann's
        // row (position 0) does not.
        like(me, bob);
        like(ann, me);
        Fragment love = openLove(me);
        List<Fragment> lists = love.getChildFragmentManager().getFragments();
        RecyclerView likeMe = lists.get(0).getView().findViewById(R.id.recyclerView);
        RecyclerView iLike = lists.get(1).getView().findViewById(R.id.recyclerView);
        waitFor("the first page of Like me", () -> likeMe.getAdapter().getItemCount() == 20);
        pull(((SmartRefreshLayout) likeMe.getParent())::autoLoadMore);
        waitFor("the second page", () -> likeMe.getAdapter().getItemCount() == 22);
        // Rows are newest first: ann at 0, bob at 1, then j14fan19 down to j14fan00. The first fan
        // to like lands last, at index 21.
        assertEquals("j14fan00", name(likeMe, 21));

        // Child 0 of tab_layout is the strip holding one view per tab, so its children 0 and 1
        // switch between the two lists.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) love.getView().findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitFor("I like", () -> iLike.getAdapter().getItemCount() == 1);
        tabs.getChildAt(0).performClick();
        assertEquals("j14ann", name(likeMe, 0));
        assertEquals(View.VISIBLE, icon(likeMe, 1, R.id.ivChat).getVisibility());
        assertEquals(View.GONE, icon(likeMe, 0, R.id.ivChat).getVisibility());
        // Liking ann back flips her row: the chat icon appears and the like icon goes.
        icon(likeMe, 0, R.id.ivLike).performClick();
        waitFor("the row to flip", () -> icon(likeMe, 0, R.id.ivChat).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, icon(likeMe, 0, R.id.ivLike).getVisibility());

        tabs.getChildAt(1).performClick();
        assertEquals(2, iLike.getAdapter().getItemCount());
        assertEquals("j14ann", name(iLike, 0));
        assertEquals("j14bob", name(iLike, 1));
        String mine = Backend.get("/app/swiped/list", me).toString();
        // The server's own swiped list must now name ann. The whole JSON is the failure message.
        assertTrue(mine, mine.contains("\"j14ann\""));
    }

    @Test
    public void aLikeBackShowsInAnEmptyILikeAndOfflineRefreshesAndPagesEnd() throws Exception {
        Backend.Account me = Backend.register("j14off", 30);
        like(Backend.register("j14offfan", 30), me);
        Fragment love = openLove(me);
        List<Fragment> lists = love.getChildFragmentManager().getFragments();
        RecyclerView likeMe = lists.get(0).getView().findViewById(R.id.recyclerView);
        RecyclerView iLike = lists.get(1).getView().findViewById(R.id.recyclerView);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) love.getView().findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitFor("the empty I like", () -> lists.get(1).getView().findViewById(R.id.empty_tv).isShown());
        tabs.getChildAt(0).performClick();
        waitFor("the fan", () -> likeMe.findViewHolderForAdapterPosition(0) != null);
        icon(likeMe, 0, R.id.ivLike).performClick();
        waitFor("the like in I like", () -> iLike.getAdapter().getItemCount() == 1);
        tabs.getChildAt(1).performClick();
        assertTrue(iLike.isShown());

        offline(() -> {
            for (int i = 0; i < 2; i++) {
                tabs.getChildAt(i).performClick();
                SmartRefreshLayout refresh = (SmartRefreshLayout) (i == 0 ? likeMe : iLike).getParent();
                pull(refresh::autoRefresh);
                // Each wait ends only once the layout leaves its refreshing or loading state.
                waitFor("the refresh to end", () -> !refresh.isRefreshing());
                pull(refresh::autoLoadMore);
                waitFor("the load more to end", () -> !refresh.isLoading());
            }
        });
    }
}
