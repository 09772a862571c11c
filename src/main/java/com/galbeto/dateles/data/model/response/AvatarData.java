package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * Element of the list that uploadPhoto in ApiRepository returns.
 */
public class AvatarData extends BaseData {
    public int Type;
    public int PhotoId;
    public String AttachId;
    public String Url;
    public String ThumbUrl;
}
