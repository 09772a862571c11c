package com.galbeto.dateles.event;

/**
 * The "about my match" text was saved.
 */
public class UpdateAboutMatchEvent {
    public final String aboutMatch;

    public UpdateAboutMatchEvent(String aboutMatch) {
        this.aboutMatch = aboutMatch;
    }
}
