package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * forgetPassword in ApiRepository reduces this reply to key, or null for a null reply.
 */
public class ForgotPasswordData extends BaseData {
    public String key;
}
