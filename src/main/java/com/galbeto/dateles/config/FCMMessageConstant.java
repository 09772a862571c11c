/*
 * Holds one string key under which a bundle is stored as an extra.
 */
package com.galbeto.dateles.config;

public class FCMMessageConstant {
    //bundle的key
    public static final String BUNDLE_EXTRA = "bundle_extra";

    public FCMMessageConstant() {
    }
}
