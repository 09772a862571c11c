package com.galbeto.dateles.event;

/**
 * Switches the main screen to a tab.
 */
public class MainMenuEvent {
    public final int tabIndex;

    public MainMenuEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
