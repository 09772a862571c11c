package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 3.x's SkuDetails (com.android.billingclient.api, not served):
 * a product the store sells, known by its id.
 */
public class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku;
    }
}
