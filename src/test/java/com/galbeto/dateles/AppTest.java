package com.galbeto.dateles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galbeto.dateles.data.db.DatabaseHelper;
import com.galbeto.dateles.data.model.response.UserInfoData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.manager.ActivityManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ServerState;
import server.StandInServer;

/**
 * Base of the app's tests: the Application from the manifest under Robolectric, the stand-in server on the port of
 * the app's settings (started once), and the app's singletons emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            server = new StandInServer();
            server.start(server.settingsPort());
        }
        ActivityManager.getInstance().finishAllActivity();
        UserSP.getInstance().clear();
        DatabaseHelper.getInstance().reset();
        // FileProvider keeps its paths statically, and each test has a new data folder: start empty, as a new process.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** Runs the step with the server unreachable, as with no network, then brings the server back. */
    protected static void offline(Runnable step) throws IOException {
        server.stop();
        try {
            step.run();
        } finally {
            server.start(server.settingsPort());
        }
    }

    /** Logs the app in as the account, through the app's own API classes, as the login screen does. */
    protected static UserInfoData signIn(Backend.Account account) {
        ApiRepository.getInstance().getToken().toBlocking().first();
        UserInfoData user = ApiRepository.getInstance().login(account.name, account.password).toBlocking().first();
        UserSP.getInstance().setLogin(user);
        return user;
    }

    protected static ServerState.User onServer(Backend.Account account) {
        return server.state().users.get(Integer.parseInt(account.userId));
    }

    protected static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row at position of the bottom sheet that is open. */
    protected static void sheetRow(int position) {
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(position).performClick();
    }

    /** Chooses the item at index on the picker that opens, and submits it. */
    protected static void pick(int index) {
        waitFor("a picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(index);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the picker to close", () -> !picker.isShowing());
    }

    /** Runs the main looper until the condition holds (network and timers run on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity the given one starts, once it has asked for it. */
    protected static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor("an activity started by " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Answers the system camera or gallery that the picker started by host asked for, as the device would, with an
     * image made here.
     */
    protected static void answerPicker(Activity host) throws Exception {
        Activity picker = launch(nextStarted(host));
        Intent system = nextStarted(picker);
        Intent data = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(system.getAction())) {
            // A device refuses a file: URI in an intent; a camera app writes its picture to the content URI it may write.
            Uri output = system.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals(ContentResolver.SCHEME_CONTENT, output.getScheme());
            assertTrue((system.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
            try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
                jpeg(out);
            }
        } else {
            data = new Intent().setData(Uri.fromFile(image(new File(picker.getCacheDir(), "gallery.jpg"))));
        }
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, data);
    }

    /** Writes a small JPEG image to the file. */
    protected static File image(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            jpeg(out);
        }
        return file;
    }

    protected static void jpeg(OutputStream out) {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
}
