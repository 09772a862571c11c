package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * Photo entry; type starts at 1 and both upload flags start false until set.
 */
public class PhotoMomentData extends BaseData {
    public int photoId;
    public String attachId;
    public String url;
    public String thumbUrl;
    public int approved;
    public boolean avatar;
    public int type = 1;
    public boolean isUploading;
    public boolean isUploadSuccess;
    public long createTime;
}
