/*
 * Works like ApiResultFunc, but the payload can be any type and only ResponseState.Ok.state counts
 * as success, so a code of 0 fails unless that state is itself 0.
 */
package com.galbeto.dateles.data.api;

import com.galbeto.dateles.widget.log.LogUtil;

import rx.functions.Func1;

public class ApiResultFunc2<T> implements Func1<ResultData<T>, T> {
    private String params;
    private String stackTrace;

    public ApiResultFunc2() {
    }

    public ApiResultFunc2(String params,String stackTrace) {
        this.params = params;
        this.stackTrace=stackTrace;
    }

    @Override
    public T call(ResultData<T> response) {
        if (response.code != ResponseState.Ok.state) {
            LogUtil.e("ResponseState Error: ",response.toString()+"\nparams:"+params+"\n"+stackTrace);
            // Unlike ApiResultFunc, this does not pass the failed response's data into the
            // exception.
            throw new ApiException(response.code,response.message+"\n"+stackTrace,response.message);
        }
        return response.data;
    }
}
