package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * Reply of checkEmail and checkUsername; isSuccess stays false when never set.
 */
public class CheckData extends BaseData {
    public boolean isSuccess;
}
