package com.galbeto.dateles.base;

import java.io.Serializable;

/**
 * 实体数据的基类 <p/>
 *
 * 各业务模版数据返回 的上层数据
 */
public interface BaseModel extends Serializable {

}
