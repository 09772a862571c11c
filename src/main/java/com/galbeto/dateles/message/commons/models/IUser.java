package com.galbeto.dateles.message.commons.models;

/**
 * The sender of a message, as the message list shows it.
 */
public interface IUser {

    /** A URL or file path of the avatar, or "R.drawable.name" for a local drawable. */
    String getAvatarFilePath();
}
