package com.galbeto.dateles.event;

import com.galbeto.dateles.data.model.response.LikeItemData;

/**
 * The user liked someone: by id, or with the row to add to the I-like list.
 */
public class LikeUserEvent {
    public final String userId;
    public final LikeItemData itemData;

    public LikeUserEvent(String userId) {
        this.userId = userId;
        this.itemData = null;
    }

    public LikeUserEvent(LikeItemData itemData) {
        this.userId = itemData.getUserId();
        this.itemData = itemData;
    }
}
