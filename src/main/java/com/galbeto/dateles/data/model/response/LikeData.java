package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * Reply of setLikeMoment and deleteLikeMoment, carrying a success flag and a like count.
 */
public class LikeData extends BaseData {
    public boolean isSuccess;
    public int likedNum;
}
