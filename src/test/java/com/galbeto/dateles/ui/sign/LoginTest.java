/*
 * Tests login from LoginMainActivity's login view. loginView and logIn are shared with the other
 * sign-in tests. A successful login starts MainActivity and stores the user in UserSP. A wrong
 * password shows the server's text and stores no user. Empty fields are refused locally, with the
 * account field checked before the password.
 */
package com.galbeto.dateles.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.ui.sign.activity.LoginMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the login view of LoginMainActivity. */
public class LoginTest extends AppTest {

    public static LoginMainActivity loginView() throws Exception {
        // The isLogin extra set to true opens the login view; SignUpTest.signUpView launches the
        // same activity without it to get the sign-up view.
        return launch(new Intent(RuntimeEnvironment.getApplication(), LoginMainActivity.class).putExtra("isLogin", true));
    }

    /**
     * Fills both fields and taps login without waiting, so each caller decides whether to wait for
     * a server answer.
     */
    public static void logIn(LoginMainActivity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.etEmail)).setText(account);
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        screen.findViewById(R.id.tvLogin).performClick();
    }

    @Test
    public void registeredUserLogsInWithEmailAndOpensMain() throws Exception {
        Backend.Account ann = Backend.register("annlogin", 30);
        LoginMainActivity screen = loginView();
        logIn(screen, ann.email, ann.password);
        // The intent MainActivity was started with is the login's next started intent.
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(ann.userId, UserSP.getInstance().getUserInfo().userId);
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        Backend.Account bob = Backend.register("boblogin", 30);
        LoginMainActivity screen = loginView();
        // Logs in with the username rather than the email, so the account field accepts either.
        logIn(screen, bob.name, "wrong-one");
        // The server's refusal arrives asynchronously, and a null toast text means none has been
        // shown yet.
        waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertNull(UserSP.getInstance().getUserInfo());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() throws Exception {
        LoginMainActivity screen = loginView();
        // Both refusals are read right after the click, so they come from local checks and need no
        // wait.
        logIn(screen, "", "x");
        assertEquals("email or username is not Empty", ShadowToast.getTextOfLatestToast());
        logIn(screen, "someone", "");
        assertEquals("password is not Empty", ShadowToast.getTextOfLatestToast());
    }
}
