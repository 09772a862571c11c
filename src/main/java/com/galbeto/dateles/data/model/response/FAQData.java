package com.galbeto.dateles.data.model.response;

import com.galbeto.dateles.base.BaseData;

/**
 * FAQ entry; isOpen and isIdea both start as false when the reply omits them.
 */
public class FAQData extends BaseData {
    public String title;
    public String content;
    public boolean isOpen;
    public boolean isIdea = false;
}
