/*
 * Tests ChatActivity between two registered users. A ChatHost.Phone acts as the other user's
 * socket, and chatAfter or chatWith supply the launch intent with its service binding answered.
 * Assertions read message texts from the adapter, newest first. The cases cover sending and
 * receiving text, the order after reopening, the payment gate for a free user with an empty
 * conversation, and an image turning sent on its echo. They also cover received image sizes, the
 * proximity wake lock, audio shown as text, and unread counts for a conversation that is not open.
 */
package com.galbeto.dateles.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.data.db.DatabaseFactory;
import com.galbeto.dateles.data.model.MyMessage;
import com.galbeto.dateles.data.model.dbmodel.MessageUnReadCount;
import com.galbeto.dateles.message.commons.models.IMessage;
import com.galbeto.dateles.ui.interest.InterestListTest;
import com.galbeto.dateles.ui.message.activity.ChatActivity;
import com.galbeto.dateles.ui.payment.activity.PaymentActivity;
import com.galbeto.dateles.widget.ChatView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The chat between two users over the stand-in server's WebSocket. */
public class ChatTest extends AppTest {

    /**
     * The visibility of the send button follows the text set here.
     */
    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.etContent)).setText(text);
    }

    @Test
    public void freeUserRepliesToAConversationTheOtherStarted() throws Exception {
        Backend.Account ann = Backend.register("j18ann", 30), bob = Backend.register("j18bob", 31);
        ChatHost.Phone bobPhone = new ChatHost.Phone(bob);
        // The chat is built through a controller, rather than launch, so the test can close it
        // later with pause, stop and destroy.
        ActivityController<ChatActivity> open = Robolectric.buildActivity(ChatActivity.class,
                ChatHost.chatAfter(ann, bob, bobPhone, "hi ann")).setup();
        ChatActivity chat = open.get();
        waitFor("the history", () -> ChatHost.texts(chat).equals(List.of("hi ann")));
        // Bob's reply must reach ann's live connection, so the test waits until the server sees
        // her online.
        waitFor("ann online", () -> ChatHost.online(ann, bob));

        View send = chat.findViewById(R.id.tvSend);
        // Send stays hidden while the input is empty and shows once there is text.
        assertEquals(View.GONE, send.getVisibility());
        type(chat, "hello bob");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        waitFor("bob's phone to get it", () -> bobPhone.got("hello bob"));
        // After the send, the button is hidden again, the same state as with an empty field.
        assertEquals(View.GONE, send.getVisibility());
        while (System.currentTimeMillis() % 1000 > 300) Thread.sleep(10); // the reply and "bye" share a second
        bobPhone.say(ann.userId, "how are you");
        waitFor("bob's reply", () -> ChatHost.texts(chat).size() == 3);
        // Newest first: bob's reply, then ann's message, then bob's opener.
        assertEquals(List.of("how are you", "hello bob", "hi ann"), ChatHost.texts(chat));

        // Bob writes again while the chat is closed. Opened again, the chat shows the local store,
        // then the server's newer message, ordered by second and then by id.
        open.pause().stop().destroy();
        bobPhone.say(ann.userId, "bye");
        waitFor("bob's echo", () -> bobPhone.got("bye"));
        // The chat room id comes from the first frame bob's phone received, which is the echo of
        // "hi ann".
        ChatActivity again = launch(ChatHost.chatWith(bob, bobPhone.frames.get(0).get("chatroom_id").getAsString()));
        // The wait allows four or more messages, and the exact list and order are then checked on
        // the next line.
        waitFor("the history", () -> ChatHost.texts(again).size() >= 4);
        assertEquals(List.of("bye", "how are you", "hello bob", "hi ann"), ChatHost.texts(again));
    }

    @Test
    public void freeUserWithAnEmptyConversationIsSentToUpgrade() throws Exception {
        Backend.Account ann = Backend.register("j18gateann", 30), bob = Backend.register("j18gatebob", 31);
        signIn(ann);
        // An empty chat room id opens a conversation with no history.
        ChatActivity chat = launch(ChatHost.chatWith(bob, ""));
        type(chat, "hello");
        chat.findViewById(R.id.tvSend).performClick();
        // Tapping send with no history opens PaymentActivity instead of sending.
        assertEquals(PaymentActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
        chat.findViewById(R.id.btnPicture).performClick();
        assertEquals(PaymentActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
        // The typed text stays in place and no message is added.
        assertEquals("hello", ((EditText) chat.findViewById(R.id.etContent)).getText().toString());
        assertTrue(ChatHost.texts(chat).isEmpty());
    }

    @Test
    public void pickedImageTurnsSentWhenItsEchoWithTheSameLocalIdComesBack() throws Exception {
        Backend.Account ann = Backend.register("j18imgann", 30), bob = Backend.register("j18imgbob", 31);
        ChatHost.Phone bobPhone = new ChatHost.Phone(bob);
        ChatActivity chat = launch(ChatHost.chatAfter(ann, bob, bobPhone, "send a photo"));
        waitFor("the history", () -> ChatHost.texts(chat).size() == 1);
        waitFor("ann online", () -> ChatHost.online(ann, bob));

        chat.findViewById(R.id.btnPicture).performClick();
        answerPicker(chat);
        waitFor("the image bubble", () -> ChatHost.texts(chat).size() == 2);
        // Index 0 is the newest message, which is the picked image.
        MyMessage bubble = ChatHost.messages(chat).getMessageList().get(0);
        assertEquals(IMessage.MessageType.SEND_IMAGE.ordinal(), bubble.getType());
        // The bubble turns SEND_SUCCEED only once its echo comes back with the same local id.
        waitFor("the echo to mark it sent", () -> bubble.getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);
        JsonObject frame = bobPhone.frames.get(bobPhone.frames.size() - 1);
        assertEquals("2", frame.get("message_type").getAsString());
        // The last frame bob's phone received is the image. Its type is "2" and its url points
        // under /files/.
        assertTrue(frame.get("url").getAsString().contains("/files/"));
    }

    @Test
    public void receivedImagesWithinTheBoundsKeepTheirShape() throws Exception {
        Backend.Account ann = Backend.register("j18shapeann", 30), bob = Backend.register("j18shapebob", 31);
        ChatHost.Phone bobPhone = new ChatHost.Phone(bob);
        // Both images are sent before chatAfter, so they reach ann's chat as history.
        bobPhone.say(ann.userId, "[image]", "2", picture("wide.png", 60, 30));
        bobPhone.say(ann.userId, "[image]", "2", picture("tall.png", 30, 60));
        ChatActivity chat = launch(ChatHost.chatAfter(ann, bob, bobPhone, "two photos"));
        RecyclerView list = ((ChatView) chat.findViewById(R.id.chat_view)).getMessageListView();
        // Only rows whose image view has a positive width count, which leaves out the text row.
        Supplier<List<String>> sizes = () -> IntStream.range(0, list.getChildCount())
                .mapToObj(i -> list.getChildAt(i).findViewById(R.id.chat_item_image).getLayoutParams())
                .filter(lp -> lp.width > 0).map(lp -> lp.width + "x" + lp.height).collect(Collectors.toList());
        waitFor("both images sized", () -> sizes.get().size() == 2);
        // A set is compared because the order of the two rows on screen does not matter. Each
        // image keeps its pixel size: 60 by 30 stays 60x30.
        assertEquals(Set.of("60x30", "30x60"), Set.copyOf(sizes.get()));
    }

    /**
     * Writes a blank PNG of the given size into the cache directory and returns its path, which is
     * sent as the frame's url.
     */
    private static String picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void screenOffLockIsReleasedWhenPlaybackEndsAndWhenTheChatCloses() throws Exception {
        Backend.Account ann = Backend.register("j18lockann", 30), bob = Backend.register("j18lockbob", 31);
        signIn(ann);
        // A proximity event with value 0, below the maximum range of 5, is used as "near".
        Sensor proximity = SensorBuilder.newBuilder().setType(Sensor.TYPE_PROXIMITY).setMaximumRange(5).build();
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(proximity);
        SensorEvent near = SensorEventBuilder.newBuilder(proximity, new float[] {0}).build();
        ActivityController<ChatActivity> open = Robolectric.buildActivity(ChatActivity.class,
                ChatHost.chatWith(bob, "")).setup();
        ShadowMediaPlayer player = shadowOf(ChatHost.messages(open.get()).getMediaPlayer());
        player.setState(ShadowMediaPlayer.State.STARTED);
        shadowOf(sensors).sendSensorEventToListeners(near);
        shadowOf(sensors).sendSensorEventToListeners(near);
        // While the player is started and the sensor reads near, the chat must hold a wake lock.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        player.setState(ShadowMediaPlayer.State.PAUSED);
        shadowOf(sensors).sendSensorEventToListeners(near);
        // Once the player is no longer started, the next near event releases the lock.
        assertFalse("released when playback ends", lock.isHeld());

        player.setState(ShadowMediaPlayer.State.STARTED);
        shadowOf(sensors).sendSensorEventToListeners(near);
        PowerManager.WakeLock again = ShadowPowerManager.getLatestWakeLock();
        assertTrue(again.isHeld());
        open.pause().stop().destroy();
        // Destroying the chat releases a lock that is still held.
        assertFalse("released when the chat closes", again.isHeld());
    }

    @Test
    public void audioMessageIsNotShownAsAnImage() throws Exception {
        Backend.Account ann = Backend.register("j18audann", 30), bob = Backend.register("j18audbob", 31);
        ChatHost.Phone bobPhone = new ChatHost.Phone(bob);
        // A type "3" frame with no url is sent before the opener, so it is the older message.
        bobPhone.say(ann.userId, "a voice clip", "3", null);
        ChatActivity chat = launch(ChatHost.chatAfter(ann, bob, bobPhone, "hi"));
        waitFor("the history", () -> ChatHost.texts(chat).equals(List.of("hi", "a voice clip")));
        // At index 1, the audio frame's type is RECEIVE_TEXT, not an image type.
        assertEquals(IMessage.MessageType.RECEIVE_TEXT.ordinal(), ChatHost.messages(chat).getMessageList().get(1).getType());
    }

    @Test
    public void framesFromAnotherUserAreCountedUnreadAndLightTheMessageDot() throws Exception {
        Backend.Account ann = InterestListTest.withInterest("j18unann", 7), bob = Backend.register("j18unbob", 31),
                carol = Backend.register("j18uncarol", 32);
        ChatHost.Phone carolPhone = new ChatHost.Phone(carol);
        signIn(ann);
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Ann's chat is open with bob, so carol's frames belong to a conversation that is not on
        // screen.
        ChatActivity chat = launch(ChatHost.chatWith(bob, ""));
        waitFor("ann online", () -> ChatHost.online(ann, carol));
        carolPhone.say(ann.userId, "one");
        waitFor("one unread", () -> unread(carol, ann) == 1);
        carolPhone.say(ann.userId, "two");
        // Each frame from carol adds one to the stored unread count: one, then two.
        waitFor("two unread", () -> unread(carol, ann) == 2);
        assertTrue(ChatHost.texts(chat).isEmpty());
        // Carol's frames add nothing to bob's chat, and the message dot on MainActivity's tabs is
        // lit.
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_dot).getVisibility());
    }

    /**
     * Reads the stored unread rows for from and owner, blocking on the first emission. An empty
     * result counts as 0.
     */
    private static int unread(Backend.Account from, Backend.Account owner) {
        List<MessageUnReadCount> counts = DatabaseFactory.getMessageUnReadCountDao()
                .queryUnReadMessageCountListById(from.userId, owner.userId).toBlocking().first();
        return counts.isEmpty() ? 0 : counts.get(0).realmGet$count();
    }
}
