package com.galbeto.dateles.event;

import java.util.List;

/**
 * Interests picked for the interest filter (their numeric keys).
 */
public class ChooseFilterInterestEvent {
    public final List<String> interestKey;

    public ChooseFilterInterestEvent(List<String> interestKeys) {
        this.interestKey = interestKeys;
    }
}
