package com.galbeto.dateles.message.messages;

/**
 * Controls the voice clips of the message list. The list holds no voice clips, so there is
 * nothing to play again.
 */
public class ViewHolderController {

    private static final ViewHolderController INSTANCE = new ViewHolderController();

    private ViewHolderController() {
    }

    public static ViewHolderController getInstance() {
        return INSTANCE;
    }

    /** Would restart the clip that is playing; the list plays none. */
    public void replayVoice() {
    }
}
