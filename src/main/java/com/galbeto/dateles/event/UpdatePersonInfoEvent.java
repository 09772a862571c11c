package com.galbeto.dateles.event;

import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;

/**
 * The user's personal details were saved.
 */
public class UpdatePersonInfoEvent {
    public final ProfileDBModel profileDBModel;

    public UpdatePersonInfoEvent(ProfileDBModel profileDBModel) {
        this.profileDBModel = profileDBModel;
    }
}
