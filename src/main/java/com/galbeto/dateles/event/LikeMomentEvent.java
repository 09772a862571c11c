package com.galbeto.dateles.event;

/**
 * A moment was liked or unliked.
 */
public class LikeMomentEvent {
    public final String momentId;
    public final boolean isLiked;

    public LikeMomentEvent(String momentId, boolean isLiked) {
        this.momentId = momentId;
        this.isLiked = isLiked;
    }
}
