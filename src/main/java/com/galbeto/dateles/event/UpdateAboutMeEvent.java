package com.galbeto.dateles.event;

/**
 * The "about me" text was saved.
 */
public class UpdateAboutMeEvent {
    public final String about;

    public UpdateAboutMeEvent(String about) {
        this.about = about;
    }
}
