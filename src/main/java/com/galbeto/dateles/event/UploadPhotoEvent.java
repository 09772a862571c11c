package com.galbeto.dateles.event;

import com.galbeto.dateles.data.model.dbmodel.PhotoDBModel;

/**
 * A photo was added to the user's album.
 */
public class UploadPhotoEvent {
    public final PhotoDBModel photoDBModel;

    public UploadPhotoEvent(PhotoDBModel photoDBModel) {
        this.photoDBModel = photoDBModel;
    }
}
