/*
 * Generic server response envelope. The ApiResultFunc classes check its code before returning
 * data, and toString dumps all four fields for error logs.
 */
package com.galbeto.dateles.data.api;

public class ResultData<T> {

    public int code;

    public String message;

    public boolean ok;

    public T data;


    @Override
    public String toString() {
        return "ResultData{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", ok=" + ok +
                ", data=" + data +
                '}';
    }
}
