package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 3.x's BillingResult (com.android.billingclient.api, not
 * served): the response code of a billing call.
 */
public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
