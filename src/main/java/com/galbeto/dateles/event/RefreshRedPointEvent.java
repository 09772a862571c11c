package com.galbeto.dateles.event;

/**
 * Shows the unread dot on a main screen tab ("Message").
 */
public class RefreshRedPointEvent {
    public final String tab;

    public RefreshRedPointEvent(String tab) {
        this.tab = tab;
    }
}
