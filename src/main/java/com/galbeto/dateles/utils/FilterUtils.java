/*
 * Keeps one process-wide cache of two filter settings objects that are stored as JSON strings in
 * preferences. Each getter first compares the signed-in user id with the one seen last and drops
 * both cached objects when it changes, then parses the stored JSON or falls back to a new default
 * object. Each put replaces the cached object and writes its JSON back. init must run before any
 * read or write so that preferences have a context. A static reflective helper copies non-null
 * field values from one object into another.
 */
package com.galbeto.dateles.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galbeto.dateles.application.AmazingApplication;
import com.galbeto.dateles.data.model.response.FilterBean;
import com.galbeto.dateles.data.model.response.FilterInterestBean;
import com.galbeto.dateles.data.sp.FilterInterestSP;
import com.galbeto.dateles.data.sp.FilterSP;
import com.galbeto.dateles.data.sp.UserSP;

import java.lang.reflect.Field;

/**
 * 筛选的bean
 *
 */
public class FilterUtils {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private  volatile  static FilterUtils mInstance;
    private  FilterBean filterBean;
    private  FilterInterestBean filterInterestBean;
    private Context mContext;
    /** The user whose filters are cached; another signed-in user gets theirs read afresh. */
    private String mUserId;

    public static  FilterUtils getInstance(){
        if (mInstance==null){
            synchronized (FilterUtils.class){
                if (mInstance==null){
                    mInstance=new FilterUtils();
                }
            }
        }
        return mInstance;
    }
    public void init(Context context){
        try {
            // The context argument is not used; the application instance is kept, so the singleton
            // holds no shorter-lived context.
            mContext = AmazingApplication.getInstance();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private FilterUtils(){

    }

    /**
     * Loaded from preferences once per signed-in user and then cached; another user's filters are
     * read again. An empty entry, or one parsed to null, gives a default bean.
     */
    public  FilterBean getFilterBean(){
        checkUser();
        if (filterBean == null){
            String strFilter = FilterSP.getFilterBean(mContext);
            if (!TextUtils.isEmpty(strFilter)){
                filterBean = JSON.parseObject(strFilter,FilterBean.class);
            }
            if (filterBean == null){
                filterBean = new FilterBean();
            }
        }
        return filterBean;
    }
    public  void putFilterBean(FilterBean info){
        filterBean = info;
        // The cache is set before saving, so later gets return this same object without parsing it
        // again.
        FilterSP.saveFilterBean(mContext,JSON.toJSONString(info));
    }

    public FilterInterestBean getFilterInterestBean() {
        checkUser();
        if (filterInterestBean==null){
            String strFilter=FilterInterestSP.getFilterBean(mContext);
            if (!TextUtils.isEmpty(strFilter)){
                filterInterestBean=JSON.parseObject(strFilter,FilterInterestBean.class);
            }
            if (filterInterestBean==null){
                filterInterestBean=new FilterInterestBean();
            }
        }
        return filterInterestBean;
    }

    public void putFilterInterestBean(FilterInterestBean filterInterestBean) {
        this.filterInterestBean = filterInterestBean;
        FilterInterestSP.saveFilterBean(mContext,JSON.toJSONString(filterInterestBean));
    }

    private void checkUser() {
        String userId = UserSP.getInstance().getUserID();
        // mUserId starts as null, so the first get for any non-null user id clears and reloads
        // both caches.
        if (!userId.equals(mUserId)) {
            mUserId = userId;
            filterBean = null;
            filterInterestBean = null;
        }
    }

    /**
     * 复制两个同类对象的属性
     * @param to  复制到对象
     * @param from  复制源对象
     * @throws Exception
     */
    public static void copyPropertysWithoutNull(Object to, Object from) throws Exception {
        Class fromClazz = from.getClass();
        Class toClazz = to.getClass();

        // Only fields declared on the source's own class are copied; inherited fields are not.
        Field[] fields = fromClazz.getDeclaredFields();
        Field fieldFrom;
        Field fieldTo;

        for (Field field : fields) {
            if (field.getName().equals("serialVersionUID")) {  //序列化字段
                continue;
            }

            fieldFrom = fromClazz.getDeclaredField(field.getName());
            // Throws NoSuchFieldException if the target class lacks a field of the same name, and
            // fields handled before that point stay copied.
            fieldTo = toClazz.getDeclaredField(field.getName());

            fieldFrom.setAccessible(true);
            fieldTo.setAccessible(true);

            // Null source values are skipped, so the target keeps its own: copying from {city="A",
            // age=null} into {city="B", age=3} gives {city="A", age=3}.
            if (fieldFrom.get(from) != null) {
                fieldTo.set(to, fieldFrom.get(from));
            }
        }
    }

}
