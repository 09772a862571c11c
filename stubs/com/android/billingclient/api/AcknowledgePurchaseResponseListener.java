package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 3.x's AcknowledgePurchaseResponseListener (com.android.billingclient.api, not
 * served): the answer to BillingClient.acknowledgePurchase.
 */
public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
