/*
 * Checks StringUtils.emailFormat against addresses it must accept and malformed ones it must
 * refuse.
 */
package com.galbeto.dateles.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The email rule the sign-up and forgot-password checks rest on (the other rules: SignUpTest). */
public class StringUtilsTest {

    @Test
    public void emailFormatTakesCommonAddressesAndRefusesBrokenOnes() {
        for (String good : new String[]{"ann@example.com", "first.last+tag@mail.example.co.uk", "a_b-c@x-y.io"}) {
            assertTrue(good, StringUtils.emailFormat(good));
        }
        // A local part alone, no dot in the domain, a one-letter top-level domain, a space, a
        // doubled @ and an empty domain label are each refused.
        for (String bad : new String[]{"ann", "ann@", "@example.com", "ann@example", "ann@example.c",
                "ann example@x.com", "ann@@example.com", "ann@.com"}) {
            assertFalse(bad, StringUtils.emailFormat(bad));
        }
    }
}
