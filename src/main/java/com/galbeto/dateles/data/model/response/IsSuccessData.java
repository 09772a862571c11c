package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * Success flag reply; a field left unset reads as false.
 */
public class IsSuccessData extends BaseData {
    public boolean isSuccess;
}
