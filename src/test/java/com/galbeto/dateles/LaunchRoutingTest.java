/*
 * Builds DispatchActivity directly and checks which activity it asks for next. With UserSP emptied
 * by resetApp, that is LoginMainActivity in sign-up mode; with a stored user, it is MainActivity.
 */
package com.galbeto.dateles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galbeto.dateles.data.model.response.UserInfoData;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.ui.sign.activity.DispatchActivity;
import com.galbeto.dateles.ui.sign.activity.LoginMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher routes to the sign-up screen, or to the main screen when a user is stored. */
public class LaunchRoutingTest extends AppTest {

    @Test
    public void freshStartOpensSignUp() {
        DispatchActivity splash = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so the test fails if the extra is missing; it must be present and
        // false.
        assertEquals(false, next.getBooleanExtra("isLogin", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedUserOpensMain() {
        UserInfoData user = new UserInfoData();
        user.userId = "1";
        // Only userId is set, with no server login, and that is enough to route to MainActivity.
        UserSP.getInstance().setUserInfo(user);
        DispatchActivity splash = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
