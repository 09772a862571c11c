/*
 * Walks from Settings into an FAQ list of five rows. Opening one answer must close the one opened
 * before, and the last row opens HelpActivity. The link inside the fourth answer leads to deleting
 * the account. The delete button turns on only once the password is entered. Deleting opens the
 * login screen, removes the user on the server, clears the stored user and makes the server login
 * fail.
 */
package com.galbeto.dateles.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.Backend;
import com.galbeto.dateles.R;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.ui.myprofile.MeTabTest;
import com.galbeto.dateles.ui.setting.activity.HelpActivity;
import com.galbeto.dateles.ui.setting.activity.SettingActivity;
import com.galbeto.dateles.ui.sign.activity.LoginMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

/** The FAQ list, its Help row, and deleting the account from the FAQ's link. */
public class FAQTest extends MeTabTest {

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out. Callers must
     * therefore wait for the row first, as the test does for position 4.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * An answer counts as open while its content_tv is visible.
     */
    private static boolean open(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.content_tv).getVisibility() == View.VISIBLE;
    }

    @Test
    public void oneAnswerOpensAtATimeAndTheLinkDeletesTheAccount() throws Exception {
        Backend.Account ann = member("j28ann", 30);
        SettingActivity settings = openSettings(ann);
        settings.findViewById(R.id.lnlFaq).performClick();
        Activity faq = launch(nextStarted(settings));
        RecyclerView list = faq.findViewById(R.id.recyclerView);
        // Requiring a holder at position 4 ensures that every row the test clicks is laid out.
        waitFor("the FAQ", () -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(4) != null);

        row(list, 0).performClick();
        waitFor("the first answer open", () -> open(list, 0));
        row(list, 3).performClick();
        // Opening row 3 must close row 0.
        waitFor("only the last answer open", () -> open(list, 3) && !open(list, 0));
        row(list, 4).performClick();
        // Row 4 is the Help entry, not an answer.
        assertEquals(HelpActivity.class.getName(), nextStarted(faq).getComponent().getClassName());

        // The link is a ClickableSpan in the answer's text. A view click cannot reach it, so the
        // first span's onClick is called directly.
        TextView answer = row(list, 3).findViewById(R.id.content_tv);
        ((Spanned) answer.getText()).getSpans(0, answer.length(), ClickableSpan.class)[0].onClick(answer);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.reason_et)).setText("Met someone");
        // A reason alone does not enable delete.
        assertFalse(dialog.findViewById(R.id.delete_bt).isEnabled());
        ((EditText) dialog.findViewById(R.id.password_et)).setText(ann.password);
        assertTrue(dialog.findViewById(R.id.delete_bt).isEnabled());
        dialog.findViewById(R.id.delete_bt).performClick();

        // After deletion the app goes back to the login screen.
        assertEquals(LoginMainActivity.class.getName(), nextStarted(faq).getComponent().getClassName());
        assertNull(onServer(ann));
        assertNull(UserSP.getInstance().getUserInfo());
        assertThrows(IOException.class, () -> serverLogin(ann, ann.password));
    }
}
