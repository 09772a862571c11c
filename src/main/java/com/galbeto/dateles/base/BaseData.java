/*
 * Serializable response base holding a numeric code and a description text.
 */
package com.galbeto.dateles.base;

import java.io.Serializable;

public class BaseData implements Serializable {
	public int code;
	public String desc;

	public BaseData() {

	}

}
