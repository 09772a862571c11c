package com.galbeto.dateles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start (mvn -B -q test -Dtest=AppStart): Robolectric, the host, creates the Application from the
 * manifest and launches the launcher activity, then each activity the app starts, and prints the screen reached.
 * It talks to the stand-in server already running on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        while (intent != null) {
            screen = AppTest.launch(intent);
            System.out.println("Started " + screen.getClass().getSimpleName());
            intent = null;
            for (long end = System.currentTimeMillis() + 3000; intent == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(20);
            }
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
    }
}
