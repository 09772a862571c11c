package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 3.x's BillingFlowParams (com.android.billingclient.api, not
 * served). The stand-in store ends every purchase flow unpaid, so it reads nothing from these.
 */
public class BillingFlowParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
