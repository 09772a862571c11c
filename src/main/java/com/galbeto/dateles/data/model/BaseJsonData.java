/*
 * Response base that adds an isSuccess flag to the fields of BaseData.
 */
package com.galbeto.dateles.data.model;

import com.galbeto.dateles.base.BaseData;

public class BaseJsonData extends BaseData {

	public boolean isSuccess;

}
