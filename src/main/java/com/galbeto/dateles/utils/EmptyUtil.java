package com.galbeto.dateles.utils;

import java.util.Collection;

/**
 * Null-or-empty checks for any object.
 */
public class EmptyUtil {

    /** Not null, and not empty when a CharSequence or Collection. */
    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() > 0;
        }
        return !(obj instanceof Collection) || !((Collection<?>) obj).isEmpty();
    }
}
