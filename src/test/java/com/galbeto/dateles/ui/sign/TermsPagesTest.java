/*
 * Tests the pages that open the terms and privacy texts in WebActivity. On sign-up step two, the
 * agreement text carries two clickable spans that open these pages; Settings has its own rows for
 * the same purpose. For each link, assertPage launches the activity the source just started and
 * checks the title bar and the URL the WebView loaded.
 */
package com.galbeto.dateles.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.R;
import com.galbeto.dateles.ui.setting.activity.SettingActivity;
import com.galbeto.dateles.ui.setting.activity.WebActivity;
import com.galbeto.dateles.ui.sign.activity.LoginMainActivity;
import com.galbeto.dateles.ui.sign.fragment.RegisterStepTwoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The terms and privacy pages, from the sign-up agreement and from Settings. */
public class TermsPagesTest extends AppTest {

    private static void assertPage(Activity from, String title, String url) throws Exception {
        // The page is the next intent started by the source activity, so each link must be clicked
        // right before this call.
        WebActivity page = launch(nextStarted(from));
        assertEquals(title, ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void agreementLinksAndSettingsRowsOpenTheirPages() throws Exception {
        LoginMainActivity signUp = SignUpTest.signUpView();
        SignUpTest.toStepTwo(signUp, "j7terms");
        TextView agreement = SignUpTest.page(signUp, RegisterStepTwoFragment.class).findViewById(R.id.contract_tv);
        Spanned text = (Spanned) agreement.getText();
        // The spans come back in text order: the first covers "Service Agreement" and the second
        // the privacy link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("Service Agreement", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calls the span's onClick directly instead of simulating a touch at its position in the
        // text.
        links[0].onClick(agreement);
        assertPage(signUp, "Service Agreement", "https://www.app-site.example/terms.html");
        links[1].onClick(agreement);
        assertPage(signUp, "Privacy Policy", "https://www.app-site.example/privacy.html");

        SettingActivity settings = launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.lnlPrivacy).performClick();
        // The Settings rows use their own URLs and the title "Terms of Service", so they are
        // checked apart from the sign-up links.
        assertPage(settings, "Privacy Policy", "https://www.appsite.example/privacy.html");
        settings.findViewById(R.id.lnlTerms).performClick();
        assertPage(settings, "Terms of Service", "https://www.appsite.example/terms.html");
    }
}
