/*
 * Drives PaymentActivity for a freshly registered account, started from a bare host activity. The
 * plan list must load with its cover hidden, and the three-month plan starts selected until one
 * month is tapped. Continue must leave the screen open. A purchase is then handed straight to
 * onPurchasesUpdated, as the billing library's listener would get it. The server refuses it with a
 * toast, and neither the stored user nor the server's user detail ends with membership "m".
 */
package com.galbeto.dateles.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.galbeto.dateles.AppTest;
import com.galbeto.dateles.Backend;
import com.galbeto.dateles.R;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.ui.payment.activity.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The upgrade screen over the billing stand-in; the server can't verify a store purchase. */
public class PaymentTest extends AppTest {

    @Test
    public void plansAreShownAPurchaseEndsUnpaidAndAStorePurchaseIsRefused() throws Exception {
        Backend.Account ann = Backend.register("j20ann", 30);
        signIn(ann);
        // A bare Activity gives PaymentActivity.start something to start from, and nextStarted
        // reads back the intent it sent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentActivity.start(caller);
        PaymentActivity pay = launch(nextStarted(caller));
        // Idling the main looper runs the work the screen posted while starting up, so the plan
        // list is settled before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup plans = pay.findViewById(R.id.mProgressLoading);
        // The loading/error cover (the last child) stays off: the store sold the plans.
        assertEquals(View.GONE, plans.getChildAt(plans.getChildCount() - 1).getVisibility());
        // The three-month plan is the one selected when the screen opens.
        assertTrue(pay.findViewById(R.id.lnlThreeMonth).isSelected());
        pay.findViewById(R.id.lnlOneMonth).performClick();
        assertTrue(pay.findViewById(R.id.lnlOneMonth).isSelected());
        assertFalse(pay.findViewById(R.id.lnlThreeMonth).isSelected());

        pay.findViewById(R.id.btnContinue).performClick();
        // Any work posted by Continue is run first. The screen must still be open afterwards,
        // because no purchase has completed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.isFinishing());

        // As a store would: a purchase made for this account, which the server has no way to verify.
        pay.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK), List.of(new Purchase(
                "sub_1_month", Purchase.PurchaseState.PURCHASED, "token-j20", true, null, new AccountIdentifiers(ann.userId))));
        // The refusal arrives later than the call, so the test polls for a toast rather than
        // checking at once.
        waitFor("the server's refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Store purchases can't be verified on this server", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // Membership is checked in both places: the user info stored on the device and the
        // server's user detail for this id.
        assertNotEquals("m", UserSP.getInstance().getUserInfo().membership);
        assertNotEquals("m", Backend.get("/app/user/detail/" + ann.userId, ann).getAsJsonObject().get("membership").getAsString());
    }
}
