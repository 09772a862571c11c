package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 3.x's BillingClientStateListener (com.android.billingclient.api, not
 * served): the answer to BillingClient.startConnection.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
