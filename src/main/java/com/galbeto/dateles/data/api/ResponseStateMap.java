package com.galbeto.dateles.data.api;

/**
 * Texts of the client's own for server error codes.
 */
public class ResponseStateMap {

    /** The text of the code, or null: no code has one, the server's message is shown. */
    public static String getErrorMessage(int code) {
        return null;
    }
}
