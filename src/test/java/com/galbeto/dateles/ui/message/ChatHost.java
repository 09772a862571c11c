package com.galbeto.dateles.ui.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.MyMessage;
import com.galbeto.dateles.manager.AppManager;
import com.galbeto.dateles.message.messages.MsgListAdapter;
import com.galbeto.dateles.ui.message.activity.ChatActivity;
import com.galbeto.dateles.websocket.WebSocketService;
import com.galbeto.dateles.widget.ChatView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The host's part for the chat under Robolectric (the service binding), and another phone's chat
 * connection. It extends AppTest only to reach the harness's sign-in and launch.
 */
abstract class ChatHost extends AppTest {
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Creates the app's WebSocketService and answers the chat's bindService with it, as Android would. */
    static void bindService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebSocketService.class);
        WebSocketService service = Robolectric.buildService(WebSocketService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, WebSocketService.class), service.onBind(intent));
    }

    /** The intent of ChatActivity.start for the chat with partner, its service binding ready to be answered. */
    static Intent chatWith(Backend.Account partner, String chatRoomId) {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        ChatActivity.start(caller, partner.name, chatRoomId, partner.userId, "");
        bindService();
        return shadowOf(caller).getNextStartedActivity();
    }

    /** Bob's phone says text to ann and gets its echo; then ann signs in to open their chat by the intent returned. */
    static Intent chatAfter(Backend.Account ann, Backend.Account bob, Phone bobPhone, String text) {
        bobPhone.say(ann.userId, text);
        waitFor("bob's echo", () -> bobPhone.got(text));
        signIn(ann);
        return chatWith(bob, bobPhone.frames.get(0).get("chatroom_id").getAsString());
    }

    /** Whether the server has a chat connection of who (asked as asker). */
    static boolean online(Backend.Account who, Backend.Account asker) {
        return Backend.get("/app/user/detail/" + who.userId, asker).getAsJsonObject().get("isOnline").getAsInt() == 1;
    }

    @SuppressWarnings("unchecked")
    static MsgListAdapter<MyMessage> messages(ChatActivity chat) {
        return (MsgListAdapter<MyMessage>) ((ChatView) chat.findViewById(R.id.chat_view)).getMessageListView().getAdapter();
    }

    /** The texts of the chat's messages, newest first. */
    static List<String> texts(ChatActivity chat) {
        return messages(chat).getMessageList().stream().map(MyMessage::getText).collect(Collectors.toList());
    }

    /** Another user's phone: its own chat WebSocket, keeping the frames it receives. */
    static final class Phone extends WebSocketListener {
        final List<JsonObject> frames = new CopyOnWriteArrayList<>();
        private final WebSocket socket;

        Phone(Backend.Account account) {
            socket = HTTP.newWebSocket(new Request.Builder().url(AppManager.getBaseUrl().replaceFirst("^http", "ws")
                    + "ws?token=" + account.token).build(), this);
        }

        void say(String toUid, String text) {
            say(toUid, text, "1", null);
        }

        /** Says text as a message of the type ("1" text, "2" image, "3" audio), with the url of its file if any. */
        void say(String toUid, String text, String type, String url) {
            JsonObject frame = new JsonObject();
            frame.addProperty("type", "say");
            frame.addProperty("to_uid", toUid);
            frame.addProperty("content", text);
            frame.addProperty("message_type", type);
            frame.addProperty("url", url);
            frame.addProperty("local_id", "" + System.nanoTime());
            socket.send(frame.toString());
        }

        boolean got(String content) {
            return frames.stream().anyMatch(f -> content.equals(f.get("content").getAsString()));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            frames.add(JsonParser.parseString(text).getAsJsonObject());
        }
    }
}
