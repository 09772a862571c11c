package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * One report category from getReportTypes, holding a string id and a display name.
 */
public class ReportData extends BaseData {
    public String typeId;
    public String typeName;
}
