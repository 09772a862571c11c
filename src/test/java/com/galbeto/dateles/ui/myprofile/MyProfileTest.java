/*
 * Checks that the Me tab draws a member's profile from the server, then that a photo picked from
 * the album through the header becomes the avatar. The account gets its weight and relationship
 * values on the server first. While signed in, one photo is uploaded through ApiRepository. Only
 * then is the tab opened, so the photo grid starts with exactly that photo. The tab then shows the
 * grid, the interest chips, age, weight, relationship status and location.
 */
package com.galbeto.dateles.ui.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.AvatarData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.UserSP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import server.ServerState;

/** The Me tab shows the profile; a header photo picked from the album becomes the avatar. */
public class MyProfileTest extends MeTabTest {

    @Test
    public void profileIsShownAndAHeaderPhotoBecomesTheAvatar() throws Exception {
        Backend.Account ann = member("j21ann", 31);
        Backend.call("POST", "/app/user/info", ann.token,
                Map.of("basicInfo[weight]", "3", "basicInfo[marital]", "2"));
        // the avatar she has: a photo uploaded through the app's own API
        signIn(ann);
        // toBlocking().first() makes the upload finish before the tab loads. get(0) takes the
        // returned photo, whose PhotoId and Url are the baseline for the checks after the pick.
        AvatarData old = ApiRepository.getInstance().uploadPhoto(
                image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.jpg")).getPath(), "1")
                .toBlocking().first().get(0);
        MainActivity main = openMeTab(ann);
        View me = meTab(main);

        RecyclerView grid = me.findViewById(R.id.photoList);
        ViewGroup chips = me.findViewById(R.id.mFlowLayout);
        // One tile, for the photo uploaded above.
        assertEquals(1, grid.getAdapter().getItemCount());
        // Three chips, one for each interest that member posts.
        assertEquals(3, chips.getChildCount());
        assertEquals("#Football", ((TextView) chips.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("31", text(me, R.id.tvAge));
        // The weight and marital values posted above are drawn as these labels.
        assertEquals("60 - 69 kg", text(me, R.id.tvWeight));
        assertEquals("In a relationship", text(me, R.id.tvRelationStatus));
        assertEquals("Los Angeles, California, United States", text(me, R.id.tvLocation));

        // The header click opens the bottom sheet, and row 1 of it is the album.
        me.findViewById(R.id.flPhoto).performClick();
        pickAndConfirm(main, 1);
        ServerState.User user = onServer(ann);
        // The new photo's id is not known here, so the wait only checks that the avatar is no
        // longer the old photo.
        waitFor("the picked photo set as the avatar", () -> user.avatar != old.PhotoId);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The locally stored user must follow the server, not keep the old avatar's url.
        assertNotEquals(old.Url, UserSP.getInstance().getUserInfo().avatar);
    }
}
