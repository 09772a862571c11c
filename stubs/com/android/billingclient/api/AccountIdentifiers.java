package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing 3.x's AccountIdentifiers (com.android.billingclient.api, not
 * served): the account id the app passed when the purchase was made.
 */
public class AccountIdentifiers {
    private final String obfuscatedAccountId;

    public AccountIdentifiers(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }
}
