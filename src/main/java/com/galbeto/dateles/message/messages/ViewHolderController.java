package com.galbeto.dateles.message.messages;

import android.media.MediaPlayer;

/**
 * Keeps the player of the voice clips shown in the message list, so that a clip can be played
 * again from its start after the audio route changes.
 */
public class ViewHolderController {

    private static final ViewHolderController INSTANCE = new ViewHolderController();
    private MediaPlayer mMediaPlayer;

    private ViewHolderController() {
    }

    public static ViewHolderController getInstance() {
        return INSTANCE;
    }

    void setMediaPlayer(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** Restarts the clip that is playing, if any. */
    public void replayVoice() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.seekTo(0);
        }
    }
}
