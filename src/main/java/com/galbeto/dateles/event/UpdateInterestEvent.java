package com.galbeto.dateles.event;

import java.util.List;

/**
 * The user's own interests were saved (their numeric keys).
 */
public class UpdateInterestEvent {
    public final List<String> interestKey;

    public UpdateInterestEvent(List<String> interestKeys) {
        this.interestKey = interestKeys;
    }
}
