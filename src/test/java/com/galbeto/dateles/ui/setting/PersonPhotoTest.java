package com.galbeto.dateles.ui.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.Backend;
import com.galbeto.dateles.ImagePagerActivity;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.myprofile.MeTabTest;

import org.junit.Test;

import server.ServerState;

/** Job 24: PersonPhotoActivity adds a camera photo, opens it in the pager and deletes it. */
public class PersonPhotoTest extends MeTabTest {

    @Test
    public void aCameraPhotoIsUploadedShownAndDeleted() throws Exception {
        Backend.Account ann = member("j24ann", 30);
        MainActivity main = openMeTab(ann);
        meTab(main).findViewById(R.id.lnlPhoto).performClick();
        Activity photos = launch(nextStarted(main));
        RecyclerView grid = photos.findViewById(R.id.recyclerView);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        pickAndConfirm(photos, 0);
        ServerState.User user = onServer(ann);
        waitFor("the photo on the server", () -> user.avatar != 0);
        RecyclerView myPhotos = meTab(main).findViewById(R.id.photoList);
        assertEquals(1, myPhotos.getAdapter().getItemCount());

        waitFor("the photo's tile", () -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pager = nextStarted(photos);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(0, pager.getIntExtra("position", -1));

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_iv).performClick();
        waitFor("the photo deleted", () -> user.avatar == 0 && grid.getAdapter().getItemCount() == 1);
    }
}
