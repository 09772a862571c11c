/*
 * Unwraps a ResultData envelope in an Rx chain. On success it passes the data through; on failure
 * it logs the response and throws ApiException. The params and stackTrace strings only add detail
 * to the log and exception text.
 */
package com.galbeto.dateles.data.api;

import com.galbeto.dateles.base.BaseData;
import com.galbeto.dateles.widget.log.LogUtil;

import rx.functions.Func1;

public class ApiResultFunc<T extends BaseData> implements Func1<ResultData<T>,T> {
    private String params;
    private String stackTrace;

    public ApiResultFunc() {

    }

    public ApiResultFunc(String params,String stackTrace) {
        this.params = params;
        this.stackTrace=stackTrace;
    }

    @Override
    public T call(ResultData<T> response) {
        // A code that equals ResponseState.Ok.state or is a raw 0 counts as success; any other
        // code fails.
        if (response.code !=ResponseState.Ok.state&&response.code!=0) {
            LogUtil.e("ResponseState Error: ",response.toString()+"\nparams:"+params+"\n"+stackTrace);
            throw new ApiException( response.data,response.code,response.message+"\n"+stackTrace,response.message);
        }
        return response.data;
    }
}
