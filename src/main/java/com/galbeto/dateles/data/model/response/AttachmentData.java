/*
 * Carries an uploaded attachment's url and attachId; uploadAttachment in ApiRepository emits it.
 */
package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

public class AttachmentData extends BaseData {
    public String url;
    public String attachId;
}
