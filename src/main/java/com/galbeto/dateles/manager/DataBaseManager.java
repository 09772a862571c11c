package com.galbeto.dateles.manager;

import android.content.Context;

import com.galbeto.dateles.data.model.response.DataBaseBean;
import com.galbeto.dateles.utils.AssertDataUtil;
import com.galbeto.dateles.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The key/value list of an asset file (interest.json, gender.json): init reads one, and
 * getDataList returns it until the next init.
 */
public class DataBaseManager {
    private static final DataBaseManager INSTANCE = new DataBaseManager();

    private ArrayList<DataBaseBean> dataList;

    public static DataBaseManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String assetFile) {
        dataList = GsonUtil.toBean(new AssertDataUtil().getStringData(context, assetFile), new TypeToken<ArrayList<DataBaseBean>>() {
        }.getType());
    }

    public ArrayList<DataBaseBean> getDataList() {
        return dataList;
    }
}
