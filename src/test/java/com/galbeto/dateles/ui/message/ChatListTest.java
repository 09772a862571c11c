/*
 * Checks the Message tab's conversation list. Bob's Phone sends a message before ann signs in, so
 * the conversation already exists when the tab loads. The test then checks the row's nickname,
 * last text and count badge. Tapping the row must start a chat carrying bob's id. Once ann's chat
 * is open and she is online, a new message from bob must update the row's text, and the badge must
 * be gone.
 */
package com.galbeto.dateles.ui.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.interest.InterestListTest;
import com.galbeto.dateles.ui.message.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The Message tab lists the conversations, opens one, and follows its new messages. */
public class ChatListTest extends AppTest {

    @Test
    public void messageTabListsAConversationOpensItAndShowsItsNewMessage() throws Exception {
        Backend.Account ann = InterestListTest.withInterest("j17ann", 7), bob = Backend.register("j17bob", 31);
        ChatHost.Phone bobPhone = new ChatHost.Phone(bob);
        bobPhone.say(ann.userId, "hi from bob");
        // The echo shows the server has handled the message before ann's app asks for
        // conversations.
        waitFor("bob's echo", () -> bobPhone.got("hi from bob"));
        signIn(ann);
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tab_message).performClick();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("tab3").getView()
                .findViewById(R.id.recyclerView);
        // A child count of exactly one means bob's is the only conversation listed.
        waitFor("the conversation", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("j17bob", text(row, R.id.nickname_tv));
        assertEquals("hi from bob", text(row, R.id.message_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.num_tv).getVisibility());

        row.performClick();
        Intent open = nextStarted(main);
        // The chat intent carries the partner's id as "profId" inside its "data" bundle.
        assertEquals(bob.userId, open.getBundleExtra("data").getString("profId"));
        // The service binding is answered before launch, so the chat's bindService finds the
        // WebSocketService.
        ChatHost.bindService();
        ChatActivity chat = launch(open);
        waitFor("the history", () -> ChatHost.texts(chat).size() == 1);
        // The server must see ann's chat connection before bob writes again, so the next message
        // reaches her live.
        waitFor("ann online", () -> ChatHost.online(ann, bob));
        bobPhone.say(ann.userId, "are you there");
        waitFor("the row to follow", () -> text(list.getChildAt(0), R.id.message_tv).equals("are you there"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.num_tv).getVisibility());
    }
}
