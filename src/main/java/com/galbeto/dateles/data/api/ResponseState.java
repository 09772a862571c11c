package com.galbeto.dateles.data.api;

/**
 * Codes of the response envelope.
 */
public enum ResponseState {
    /** Success. */
    Ok(200);

    public final int state;

    ResponseState(int state) {
        this.state = state;
    }
}
