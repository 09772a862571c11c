package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 3.x's AcknowledgePurchaseParams (com.android.billingclient.api,
 * not served). The stand-in store holds no purchases, so it reads nothing from these.
 */
public class AcknowledgePurchaseParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
