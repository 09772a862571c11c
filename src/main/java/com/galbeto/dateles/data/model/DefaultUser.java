package com.galbeto.dateles.data.model;

import com.galbeto.dateles.message.commons.models.IUser;

/**
 * The sender of a chat message: user id, name and avatar URL.
 */
public class DefaultUser implements IUser {

    private final String id;
    private final String displayName;
    private final String avatarFilePath;

    public DefaultUser(String id, String displayName, String avatarFilePath) {
        this.id = id;
        this.displayName = displayName;
        this.avatarFilePath = avatarFilePath;
    }

    @Override
    public String getAvatarFilePath() {
        return avatarFilePath;
    }
}
