/*
 * Tests the forgot-password screen. Each test reaches it either from the login view's link or by
 * launching it directly, then fills the email and taps send. sendFor reads the server's answer
 * from the dialog's content text view. Empty and malformed addresses are refused by toast before
 * any dialog appears. A registered address gets the send-code tip, and confirming it finishes the
 * screen. An unknown address shows the server's message, and confirming that closes only the
 * dialog.
 */
package com.galbeto.dateles.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.sign.activity.ForgetPasswordActivity;
import com.galbeto.dateles.ui.sign.activity.LoginMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Asking for a password reset code from the login view's "forgot password". */
public class ForgetPasswordTest extends AppTest {

    private static AlertDialog sendFor(ForgetPasswordActivity screen, String email) {
        // Captured before the click because the answer arrives later; without it, a dialog from an
        // earlier send in the same test would pass as the new answer.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) screen.findViewById(R.id.etEmail)).setText(email);
        screen.findViewById(R.id.btnSendCode).performClick();
        // Waits until a different dialog object is the latest one, which marks the server's reply.
        waitFor("the answer dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString();
    }

    @Test
    public void codeIsSentForARegisteredEmailAndOkCloses() throws Exception {
        Backend.Account ann = Backend.register("j6forgot", 30);
        LoginMainActivity login = LoginTest.loginView();
        login.findViewById(R.id.tvForgetPassword).performClick();
        // The link starts the screen as the next intent from the login activity, which the test
        // then launches itself.
        ForgetPasswordActivity screen = launch(nextStarted(login));

        AlertDialog sent = sendFor(screen, ann.email);
        assertEquals(screen.getString(R.string.label_send_code_tip), text(sent));
        sent.findViewById(R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void badEmailIsRefusedAndAnUnknownOneShowsTheServerMessage() throws Exception {
        ForgetPasswordActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class));
        screen.findViewById(R.id.btnSendCode).performClick();
        // The toast is read straight after the click with no wait, so the empty-email check runs
        // before any request.
        assertEquals("Email is requested", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.etEmail)).setText("nobody@");
        screen.findViewById(R.id.btnSendCode).performClick();
        assertEquals("The email address is not valid", ShadowToast.getTextOfLatestToast());

        AlertDialog refused = sendFor(screen, "j6nobody@example.com");
        assertEquals("No account uses this email", text(refused));
        refused.findViewById(R.id.tv_confirm).performClick();
        assertFalse(refused.isShowing());
        // Unlike the success case, confirming an error keeps the screen open so another address
        // can be tried.
        assertFalse(screen.isFinishing());
    }
}
