package com.galbeto.dateles.data.api;

/**
 * Texts for server error codes that need one of the client's own.
 */
public class ResponseStateMap {

    /** The text of the code, or null when it has none. */
    public static String getErrorMessage(int code) {
        switch (code) {
            case 10011:
            case 10021:
                return "Your session has expired";
            default:
                return null;
        }
    }
}
