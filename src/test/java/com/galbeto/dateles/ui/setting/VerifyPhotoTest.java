/*
 * Sends a camera photo from VerifyPhotoActivity, opened from the Me tab. It checks the success
 * dialog's text and that the account's avatar stays 0. It then checks that the dialog's confirm
 * button finishes the screen.
 */
package com.galbeto.dateles.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.myprofile.MeTabTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A camera photo sent for verification from VerifyPhotoActivity. */
public class VerifyPhotoTest extends MeTabTest {

    @Test
    public void aCameraPhotoIsSentForVerificationAndOkCloses() throws Exception {
        Backend.Account ann = member("j25ann", 30);
        MainActivity main = openMeTab(ann);
        meTab(main).findViewById(R.id.tvVerify).performClick();
        Activity verify = launch(nextStarted(main));
        // The camera button starts the picker without a bottom sheet, so only confirmPicked
        // follows.
        verify.findViewById(R.id.ivCamera).performClick();
        confirmPicked(verify);

        // The upload finishes later, so the test polls for the dialog.
        waitFor("the success dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Photo uploaded successfully", ((TextView) tip.findViewById(R.id.content_tv)).getText().toString());
        // sent as a verification photo (type 2): it does not become the profile photo
        assertEquals(0, onServer(ann).avatar);
        tip.findViewById(R.id.tv_confirm).performClick();
        // Confirming the dialog closes the screen.
        assertTrue(verify.isFinishing());
    }
}
