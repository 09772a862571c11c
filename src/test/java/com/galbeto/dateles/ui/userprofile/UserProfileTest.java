/*
 * Tests another user's profile, both as UserProfileActivity and as UserProfileDialogFragment with
 * that user's moments. bob registers an account, sets its interests and about text and uploads two
 * photos through Backend calls. Each test signs in as a second user and checks what that user
 * sees. Server-side effects such as likes are confirmed with detail and moment, which query the
 * server as the viewer. The dialog test also covers reopening after an early dismissal, offline
 * loads that must end their spinners, and rebinding a recycled row.
 */
package com.galbeto.dateles.ui.userprofile;

import static com.galbeto.dateles.ui.interest.InterestListTest.pull;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.ImagePagerActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.event.LoadMoreCommentEvent;
import com.galbeto.dateles.event.LoadMoreMomentEvent;
import com.galbeto.dateles.ui.moment.activity.MomentDetailActivity;
import com.galbeto.dateles.ui.moment.adapter.MomentAdapter;
import com.galbeto.dateles.ui.userprofile.activity.UserProfileActivity;
import com.galbeto.dateles.ui.userprofile.activity.UserProfileDialogFragment;
import com.galbeto.dateles.ui.userprofile.fragment.UserProfileMomentFragment;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/** Another user's profile, as a screen and as a dialog with the user's moments. */
public class UserProfileTest extends AppTest {

    /**
     * Collects an encoded image from the shared jpeg writer into bytes for upload.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        jpeg(out);
        return out.toByteArray();
    }

    /** bob's profile: interests Football, Basketball and Tennis, an about text, two photos. */
    private static Backend.Account bob(String name) throws Exception {
        Backend.Account bob = Backend.register(name, 31);
        // Interest 7 is 1 + 2 + 4, three bits, which the profile shows as three chips.
        Backend.call("POST", "/app/user/info", bob.token, Map.of("basicInfo[interest]", "7",
                "basicInfo[about]", "I like tea"));
        // Two uploads of type 1 become the profile's two photos, giving two indicator dots and two
        // pager pages.
        Backend.upload("/app/post/photo?type=1", bob.token, "a.jpg", jpeg());
        Backend.upload("/app/post/photo?type=1", bob.token, "b.jpg", jpeg());
        return bob;
    }

    @Test
    public void profileShowsPhotosDetailsAndChipsAndLikesAndOpensChat() throws Exception {
        Backend.Account ann = Backend.register("j15ann", 30), bob = bob("j15bob");
        signIn(ann);
        // A bare started activity serves as the caller, so the intent UserProfileActivity.start
        // sends can be captured and launched.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserProfileActivity.start(caller, bob.userId);
        UserProfileActivity screen = launch(nextStarted(caller));
        View profile = screen.getWindow().getDecorView();
        // The profile loads asynchronously; the username text is the sign that it has arrived.
        waitFor("the profile", () -> text(profile, R.id.tvUsername).equals("j15bob"));
        // 31 is the age bob registered with.
        assertEquals("Age : 31", text(profile, R.id.tvAge));
        assertEquals("I like tea", text(profile, R.id.about_content));
        assertEquals(3, ((ViewGroup) profile.findViewById(R.id.mFlowLayout)).getChildCount());
        assertEquals(2, ((ViewGroup) profile.findViewById(R.id.circleIndicator)).getChildCount());

        ViewPager photos = profile.findViewById(R.id.vpPhoto);
        // Waits until the photo pager has made its pages, before clicking the first.
        waitFor("the photo pages", () -> photos.getChildCount() > 0);
        photos.getChildAt(0).performClick();
        Intent pager = nextStarted(screen);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        ViewPager images = ((ImagePagerActivity) launch(pager)).findViewById(R.id.image_pager);
        assertEquals(2, images.getAdapter().getCount());

        profile.findViewById(R.id.ivLike).performClick();
        // The like is checked on the server as ann sees bob, not on the screen.
        waitFor("the like on the server", () -> detail(bob, ann).get("isLiked").getAsInt() == 1);
        profile.findViewById(R.id.ivChat).performClick();
        // The chat screen gets its data in a bundle named "data", holding the profile id and the
        // title.
        Bundle chat = nextStarted(screen).getBundleExtra("data");
        assertEquals(bob.userId, chat.getString("profId"));
        assertEquals("j15bob", chat.getString("title"));
    }

    @Test
    public void dialogShowsTheUsersMomentsLikesThemAndOpensImagesAndComments() throws Exception {
        Backend.Account ann = Backend.register("j16ann", 30), bob = bob("j16bob");
        Backend.call("POST", "/app/post/moment", bob.token, Map.of("type", "1", "content", "Quiet day"));
        // This image moment is posted after the text one, so it is bob's newest.
        Backend.upload("/app/post/moment?type=1&content=Beach", bob.token, "m.jpg", jpeg());
        // moment returns the first moment in the list, the newest one, here "Beach".
        String beach = moment(bob, ann).get("momentId").getAsString();
        Backend.call("POST", "/app/post/moment/comment", ann.token, Map.of("momentId", beach, "content", "Nice!"));
        signIn(ann);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A dialog closed before its profile arrives, then opened again; a crash fails the test, as on a device.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler was = main.getUncaughtExceptionHandler();
        // While the handler is set, a crash on the main thread becomes an AssertionError and fails
        // the test.
        main.setUncaughtExceptionHandler((thread, crash) -> { throw new AssertionError(crash); });
        UserProfileDialogFragment closed = new UserProfileDialogFragment();
        closed.setUserId(bob.userId);
        closed.showNow(host.getSupportFragmentManager(), "closed");
        closed.dismiss();
        // Runs the removal of the dismissed dialog before the second dialog is shown.
        host.getSupportFragmentManager().executePendingTransactions();
        UserProfileDialogFragment dialog = new UserProfileDialogFragment();
        dialog.setUserId(bob.userId);
        dialog.show(host.getSupportFragmentManager(), "profile");
        // The moment list lives in a child fragment tagged "momentFragment", created only after
        // the profile loads, so the test waits until it exists with both moments.
        waitFor("the moments", () -> dialog.getChildFragmentManager().findFragmentByTag("momentFragment") != null
                && ((RecyclerView) dialog.getChildFragmentManager().findFragmentByTag("momentFragment").getView()
                .findViewById(R.id.recyclerView)).getChildCount() == 2);
        main.setUncaughtExceptionHandler(was);
        assertEquals("j16bob", text(dialog.getView(), R.id.tvUsername));
        View row = ((RecyclerView) dialog.getChildFragmentManager().findFragmentByTag("momentFragment").getView()
                .findViewById(R.id.recyclerView)).getChildAt(0);
        // Rows are newest first, so row 0 is the image moment.
        assertEquals("Beach", text(row, R.id.content_tv));

        row.findViewById(R.id.like_tv).performClick();
        waitFor("the like on the server", () -> moment(bob, ann).get("isLiked").getAsInt() == 1);
        assertEquals("1", text(row, R.id.like_tv));
        row.findViewById(R.id.like_tv).performClick();
        // The unlike is confirmed by the like count returning to 0.
        waitFor("the unlike on the server", () -> moment(bob, ann).get("likedNum").getAsInt() == 0);
        assertEquals("0", text(row, R.id.like_tv));

        row.findViewById(R.id.image_iv).performClick();
        assertEquals(ImagePagerActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        // A tap on the row itself, not on its image, opens the moment detail.
        row.performClick();
        MomentDetailActivity detail = launch(nextStarted(host));
        RecyclerView comments = detail.findViewById(R.id.comment_container).findViewById(R.id.recyclerView);
        waitFor("the comment", () -> comments.getChildCount() == 1);
        assertEquals("Nice!", text(comments.getChildAt(0), R.id.tvContent));

        // With no network, each failed load ends its spinner.
        RecyclerView list = (RecyclerView) row.getParent();
        SmartRefreshLayout moments = (SmartRefreshLayout) list.getParent();
        SmartRefreshLayout more = detail.findViewById(R.id.comment_container).findViewById(R.id.smartRefreshLayout);
        // A new moment fragment added only while offline, so its first load fails.
        UserProfileMomentFragment failed = new UserProfileMomentFragment();
        failed.setUserId(bob.userId);
        offline(() -> {
            pull(() -> EventUtils.post(new LoadMoreMomentEvent()));
            pull(() -> EventUtils.post(new LoadMoreCommentEvent()));
            host.getSupportFragmentManager().beginTransaction().add(failed, "failed").commitNow();
            ViewGroup state = failed.getView().findViewById(R.id.progressCombineView);
            // Done when neither refresh layout is still loading and the last child of the new
            // fragment's progress view is hidden.
            waitFor("the loads to end", () -> moments.getState() != RefreshState.Loading
                    && more.getState() != RefreshState.Loading
                    && state.getChildAt(state.getChildCount() - 1).getVisibility() == View.GONE);
        });

        // The row bound again, as when recycled, from a moment of two images to one without any.
        MomentAdapter adapter = (MomentAdapter) list.getAdapter();
        // Adds a copy of the first image so moment 0 has two images.
        adapter.getData(0).attachments.add(adapter.getData(0).attachments.get(0));
        BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) list.getChildViewHolder(row);
        // Binds moment 0 and then moment 1, the text-only "Quiet day", into the same holder, as a
        // recycled row would be.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // The nested image list must be hidden for a moment with no images, even after showing
        // two.
        assertEquals(View.GONE, row.findViewById(R.id.recyclerView).getVisibility());
    }

    /** who's profile, as asker sees it. */
    private static JsonObject detail(Backend.Account who, Backend.Account asker) {
        // The profile as the server returns it to asker, including whether asker has liked it.
        return Backend.get("/app/user/detail/" + who.userId, asker).getAsJsonObject();
    }

    /** bob's newest moment, as asker sees it. */
    private static JsonObject moment(Backend.Account bob, Backend.Account asker) {
        // The list's first entry, which these tests treat as bob's newest moment.
        return Backend.get("/app/moments?type=1&profId=" + bob.userId, asker).getAsJsonArray().get(0).getAsJsonObject();
    }
}
