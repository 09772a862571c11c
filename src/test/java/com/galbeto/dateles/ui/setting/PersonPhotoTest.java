/*
 * Checks that PersonPhotoActivity, opened from the Me tab, adds a camera photo through the add
 * tile at grid position 0. The photo must appear as the avatar on the server and in the Me tab's
 * grid. Its tile at position 1 must open ImagePagerActivity, and its delete icon must remove it.
 * The offline test shows the grid with no server, and a failed upload leaves only the add tile.
 */
package com.galbeto.dateles.ui.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.Backend;
import com.galbeto.dateles.ImagePagerActivity;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.myprofile.MeTabTest;
import com.galbeto.dateles.ui.setting.activity.PersonPhotoActivity;
import com.galbeto.dateles.ui.setting.adapter.PhotoAlbumAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServerState;

/** PersonPhotoActivity adds a camera photo, opens it in the pager and deletes it. */
public class PersonPhotoTest extends MeTabTest {

    @Test
    public void aCameraPhotoIsUploadedShownAndDeleted() throws Exception {
        Backend.Account ann = member("j24ann", 30);
        MainActivity main = openMeTab(ann);
        meTab(main).findViewById(R.id.lnlPhoto).performClick();
        Activity photos = launch(nextStarted(main));
        RecyclerView grid = photos.findViewById(R.id.recyclerView);

        // Position 0 is the add tile, which opens the camera or album sheet; row 0 is the camera.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        pickAndConfirm(photos, 0);
        ServerState.User user = onServer(ann);
        // The first photo uploaded becomes the avatar, so a non-zero id shows it arrived.
        waitFor("the photo on the server", () -> user.avatar != 0);
        RecyclerView myPhotos = meTab(main).findViewById(R.id.photoList);
        waitFor("the photo in my profile", () -> myPhotos.getAdapter().getItemCount() == 1);

        waitFor("the photo's tile", () -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pager = nextStarted(photos);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager gets the photo's index among the photos, 0, which is one less than its grid
        // position of 1 because the add tile comes first.
        assertEquals(0, pager.getIntExtra("position", -1));
        // the add tile's row, recycled for the photo
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(0);
        ((PhotoAlbumAdapter) grid.getAdapter()).onBindViewHolder((BaseRecyclerViewHolder) row, 1);
        // A holder first bound as the add tile must show avatar_iv once it is bound to a photo.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.avatar_iv).getVisibility());

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_iv).performClick();
        // Deleting clears the avatar and leaves the add tile alone in the grid.
        waitFor("the photo deleted", () -> user.avatar == 0 && grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void offlineTheGridShowsAndAFailedUploadLeavesIt() throws Exception {
        signIn(Backend.register("j24bob", 30));
        offline(() -> {
            Activity photos = Robolectric.buildActivity(PersonPhotoActivity.class).setup().get();
            ViewGroup screen = photos.findViewById(R.id.progressCombineView);
            waitFor("the grid shown", () -> screen.getChildAt(screen.getChildCount() - 1).getVisibility() == View.GONE);
            RecyclerView grid = photos.findViewById(R.id.recyclerView);
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            // pickAndConfirm throws checked exceptions that this lambda cannot pass on, so they
            // are rethrown unchecked.
            try {
                pickAndConfirm(photos, 0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // With the upload failed, the grid is back to just the add tile.
            waitFor("the failed upload gone", () -> grid.getAdapter().getItemCount() == 1);
        });
    }
}
