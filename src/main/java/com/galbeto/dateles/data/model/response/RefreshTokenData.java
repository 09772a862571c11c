package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * Token pair returned by getToken and refreshToken in ApiRepository.
 */
public class RefreshTokenData extends BaseData {
    public String access_token;
    public String refresh_token;
    public int expried_in;
}
