package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * One attachment of a moment; getMomentList reads the first one's url to filter.
 */
public class AttachmentsBean extends BaseData {
    public String id;
    public String thumbUrl;
    public String url;
}
