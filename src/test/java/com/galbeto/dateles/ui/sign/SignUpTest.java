/*
 * Tests the two-step sign-up on LoginMainActivity's sign-up view, inside a ViewPager of
 * RegisterStepOneFragment and RegisterStepTwoFragment. The helpers page, next and toStepTwo are
 * also used by TermsPagesTest. Step one validates fields locally in a fixed order, then asks the
 * server whether the email and username are free; the button text changes to SIGN UP once step two
 * is shown. Step two needs a photo, age, location and the agreement box before the final tap. That
 * tap creates the account, signs it in and starts interest selection, and saving interests starts
 * MainActivity.
 */
package com.galbeto.dateles.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.MainActivity;
import com.galbeto.dateles.R;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.ui.interest.activity.ChooseInterestActivity;
import com.galbeto.dateles.ui.sign.activity.ChooseLocationActivity;
import com.galbeto.dateles.ui.sign.activity.LoginMainActivity;
import com.galbeto.dateles.ui.sign.fragment.RegisterStepOneFragment;
import com.galbeto.dateles.ui.sign.fragment.RegisterStepTwoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;

/** Signing up in two steps from the sign-up view of LoginMainActivity. */
public class SignUpTest extends AppTest {

    static LoginMainActivity signUpView() throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), LoginMainActivity.class));
    }

    /**
     * Searches the activity's fragments for the first one of the given class and returns its view,
     * so both steps can be reached while only one is current.
     */
    static View page(LoginMainActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // Fails with the step's class name when that fragment is not attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Fills step one's fields through its own view, because both pages may hold views with the
     * same ids, then taps the shared bottom button.
     */
    static void next(LoginMainActivity screen, String email, String password, String name) {
        View one = page(screen, RegisterStepOneFragment.class);
        ((EditText) one.findViewById(R.id.etEmail)).setText(email);
        ((EditText) one.findViewById(R.id.etPassword)).setText(password);
        ((EditText) one.findViewById(R.id.etUserName)).setText(name);
        screen.findViewById(R.id.tvSignUp).performClick();
    }

    /** Passes step one with a free account of that name; the button then reads SIGN UP. */
    static void toStepTwo(LoginMainActivity screen, String name) {
        next(screen, name + "@example.com", "secret1", name);
        TextView button = screen.findViewById(R.id.tvSignUp);
        // The button text is the only visible sign that the server accepted step one, so the test
        // waits for it.
        waitFor("step two", () -> "SIGN UP".equals(button.getText().toString()));
    }

    /**
     * Taps the button with the step's current fields and expects the given toast at once, since
     * step-two checks run before any call.
     */
    private static void refused(LoginMainActivity screen, String toast) {
        screen.findViewById(R.id.tvSignUp).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepOneOpensStepTwoOnlyForAFreeEmailAndUsername() throws Exception {
        Backend.Account taken = Backend.register("j3taken", 30);
        LoginMainActivity screen = signUpView();
        next(screen, taken.email, "secret1", "j3newcomer");
        // The taken email is refused by the server, so this wait polls until its message shows.
        waitFor("the email message", () -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        next(screen, "j3newcomer@example.com", "secret1", taken.name);
        waitFor("the username message", () -> "This username is already taken".equals(ShadowToast.getTextOfLatestToast()));
        toStepTwo(screen, "j3newcomer");
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void stepOneRefusesTheFirstBadFieldInOrder() throws Exception {
        LoginMainActivity screen = signUpView();
        // Each row holds email, password, username and the expected toast; a row passes every
        // earlier check so only one field is at fault. The 30-character password is accepted,
        // while the same one plus "x" (31) is refused.
        String[][] cases = {
                {"", "", "", "Email is requested"},
                {"ann@example", "", "", "The email address is not valid"},
                {"ann@example.com", "", "", "Password is requested"},
                {"ann@example.com", "abcde", "", "The password needs at least 6 characters"},
                {"ann@example.com", "a23456789012345678901234567890x", "", "The password can have at most 30 characters"},
                {"ann@example.com", "sec ret1", "", "The password can't contain spaces"},
                {"ann@example.com", "a23456789012345678901234567890", "", "Username is requested"},
                {"ann@example.com", "secret", "ann_12", "The username needs at least 6 characters"},
        };
        for (String[] c : cases) {
            next(screen, c[0], c[1], c[2]);
            // The row's fields head the failure message, so a failing case names itself.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void stepTwoUploadsPhotoCreatesAccountAndChoosesInterests() throws Exception {
        LoginMainActivity screen = signUpView();
        toStepTwo(screen, "j4signup");
        View two = page(screen, RegisterStepTwoFragment.class);

        // Each requirement of step two is checked in turn: tapping with the field missing must
        // give its toast, then the field is filled.
        refused(screen, "Photo is requested");
        two.findViewById(R.id.flPhoto).performClick();
        sheetRow(1); // "Photo album"
        answerPicker(screen);
        // The photo is shown only after it loads, so the header view stays hidden until then.
        waitFor("the photo shown", () -> two.findViewById(R.id.sdv_header).getVisibility() == View.VISIBLE);

        refused(screen, "Age is requested");
        two.findViewById(R.id.tvAge).performClick();
        Dialog ageDialog = ShadowDialog.getLatestDialog();
        // The age dialog's content holds one group: child 0 is the NumberPicker and child 1 is the
        // view that confirms, so this depends on that order.
        ViewGroup wheel = (ViewGroup) ((ViewGroup) ageDialog.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) wheel.getChildAt(0)).setValue(27);
        wheel.getChildAt(1).performClick();
        assertEquals("27", ((TextView) two.findViewById(R.id.tvAge)).getText().toString());

        refused(screen, "Location is requested");
        two.findViewById(R.id.tvLocation).performClick();
        Intent request = nextStarted(screen);
        ChooseLocationActivity location = launch(request);
        ChooseLocationTest.pickAll(location);
        location.findViewById(R.id.save_bt).performClick();
        // The location screen was launched on its own, so its result intent is handed back to the
        // sign-up activity with the same request, as the system would do on a device.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(location).getResultIntent());
        // The location text is the picked country, state and city joined by commas.
        assertEquals("United States,California,Los Angeles", ((TextView) two.findViewById(R.id.tvLocation)).getText().toString());

        CheckBox agreement = two.findViewById(R.id.checkbox);
        // One click makes the button refuse, so the box starts checked; the second click checks it
        // again.
        agreement.performClick();
        refused(screen, "Please agree to the Service Agreement and the Privacy Policy");
        agreement.performClick();

        screen.findViewById(R.id.tvSignUp).performClick();
        Intent interests = nextStarted(screen);
        // Reads the new account straight from the in-process server state by name, to see the
        // stored age, city and avatar.
        ServerState.User user = server.state().users.values().stream()
                .filter(u -> u.name.equals("j4signup")).findFirst().get();
        assertEquals(27, user.age);
        assertEquals(1, user.cityId);
        assertNotEquals(0, user.avatar);
        // Both the stored user info and the login record carry the new id, so sign-up leaves the
        // user signed in.
        assertEquals("" + user.id, UserSP.getInstance().getUserInfo().userId);
        assertEquals("" + user.id, UserSP.getInstance().getLogin().userId);

        ChooseInterestActivity choose = launch(interests);
        // Interest chips are found by tag, and each key is a distinct power of two.
        for (String key : new String[]{"1", "32", "1024"}) {
            choose.getWindow().getDecorView().findViewWithTag(key).performClick();
        }
        choose.findViewById(R.id.tvSave).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(choose).getComponent().getClassName());
        // The saved mask is the sum of the three chosen keys: 1 + 32 + 1024 = 1057.
        assertEquals(1057, user.interest);
    }

}
