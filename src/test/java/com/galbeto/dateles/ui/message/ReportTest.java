/*
 * Tests the three rows of the chat's sheet. Row 0 deletes the conversation, closes the chat and
 * leaves ann's contact list empty. Row 1 opens ReportActivity, where send stays disabled until a
 * reason is chosen, and sending records ann and bob on the server. Row 2 needs a confirm in a
 * dialog, then closes the chat and marks bob blocked for ann.
 */
package com.galbeto.dateles.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.message.activity.ChatActivity;
import com.galbeto.dateles.ui.message.activity.ReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The chat's sheet deletes the conversation, reports or blocks the other user. */
public class ReportTest extends AppTest {

    /** Opens the chat's sheet and taps its row at position. */
    private static void sheet(ChatActivity chat, int position) {
        chat.findViewById(R.id.report_iv).performClick();
        // sheetRow taps the row after report_iv has opened the sheet.
        sheetRow(position);
    }

    @Test
    public void sheetDeletesTheConversationReportsAndBlocks() throws Exception {
        Backend.Account ann = Backend.register("j19ann", 30), bob = Backend.register("j19bob", 31);
        ChatHost.Phone bobPhone = new ChatHost.Phone(bob);
        ChatActivity chat = launch(ChatHost.chatAfter(ann, bob, bobPhone, "hi"));
        sheet(chat, 0);
        waitFor("the chat to close", chat::isFinishing);
        assertEquals(0, Backend.get("/app/contact/list", ann).getAsJsonArray().size());

        // After the delete, the chat is reopened with an empty room id.
        ChatActivity again = launch(ChatHost.chatWith(bob, ""));
        sheet(again, 1);
        ReportActivity report = launch(nextStarted(again));
        RecyclerView reasons = report.findViewById(R.id.recyclerView);
        // Five reasons are listed. Send stays disabled until one, here the third, is chosen.
        waitFor("the reasons", () -> reasons.getChildCount() == 5);
        assertFalse(report.findViewById(R.id.send_bt).isEnabled());
        reasons.getChildAt(2).performClick();
        assertTrue(report.findViewById(R.id.send_bt).isEnabled());
        report.findViewById(R.id.send_bt).performClick();
        waitFor("the report to be sent", report::isFinishing);
        // The newest report is the last in the server's list, and its first two fields are the
        // reporter and the reported user.
        String[] sent = server.state().reports.get(server.state().reports.size() - 1);
        assertEquals(List.of(ann.userId, bob.userId), List.of(sent[0], sent[1]));

        sheet(again, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.report_bt).performClick();
        waitFor("the chat to close", again::isFinishing);
        assertEquals(1, Backend.get("/app/user/detail/" + bob.userId, ann).getAsJsonObject().get("isBlocked").getAsInt());
    }
}
