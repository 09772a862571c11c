package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * login stores this in UserSP, with userId and membership also saved separately.
 */
public class UserInfoData extends BaseData {
    public String userId;
    public String userName;
    public int gender;
    public String email;
    public String avatar;
    public String membership;

}
