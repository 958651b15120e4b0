/*
 * Generic response envelope with getters but no setters, so it is filled by reflection, as Gson
 * does in AppTestSupport. data carries the typed payload.
 */
package com.peltenor.baseutil.common;

/**
 * 接口返回的统一结构：code 不小于 0 为成功
 */
public class RequestBean<T> {
    private int code;
    private String msg;
    private T data;
    private String BillID;
    private String TKey;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public String getBillID() {
        return BillID;
    }

    public String getTKey() {
        return TKey;
    }

    public boolean isSuccess() {
        // A response without a code field leaves code at 0, so it also counts as success.
        return code >= 0;
    }
}
