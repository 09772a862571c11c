package com.galbeto.dateles.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.message.activity.ChatActivity;
import com.galbeto.dateles.ui.message.activity.ReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Job 19: the chat's sheet deletes the conversation, reports or blocks the other user. */
public class ReportTest extends AppTest {

    /** Opens the chat's sheet and taps its row at position. */
    private static void sheet(ChatActivity chat, int position) {
        chat.findViewById(R.id.report_iv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(position).performClick();
    }

    @Test
    public void sheetDeletesTheConversationReportsAndBlocks() throws Exception {
        Backend.Account ann = Backend.register("j19ann", 30), bob = Backend.register("j19bob", 31);
        ChatHost.Phone bobPhone = new ChatHost.Phone(bob);
        ChatActivity chat = launch(ChatHost.chatAfter(ann, bob, bobPhone, "hi"));
        sheet(chat, 0);
        waitFor("the chat to close", chat::isFinishing);
        assertEquals(0, Backend.call("GET", "/app/contact/list", ann.token, Map.of()).getAsJsonArray("data").size());

        ChatActivity again = launch(ChatHost.chatWith(bob, ""));
        sheet(again, 1);
        ReportActivity report = launch(nextStarted(again));
        RecyclerView reasons = report.findViewById(R.id.recyclerView);
        waitFor("the reasons", () -> reasons.getChildCount() == 5);
        assertFalse(report.findViewById(R.id.send_bt).isEnabled());
        reasons.getChildAt(2).performClick();
        assertTrue(report.findViewById(R.id.send_bt).isEnabled());
        report.findViewById(R.id.send_bt).performClick();
        waitFor("the report to be sent", report::isFinishing);

        sheet(again, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.report_bt).performClick();
        waitFor("the chat to close", again::isFinishing);
        assertEquals(1, Backend.call("GET", "/app/user/detail/" + bob.userId, ann.token, Map.of())
                .getAsJsonObject("data").get("isBlocked").getAsInt());
    }
}
