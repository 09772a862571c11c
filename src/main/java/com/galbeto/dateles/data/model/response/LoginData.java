package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * Account credentials; login in ApiRepository returns UserInfoData, not this type.
 */
public class LoginData extends BaseData {
    public String account;
    public String password;
    public String uid;
}
