/*
 * Generic reply envelope that Gson fills from the code, msg and data keys, with data typed by T.
 * It serves ResponseInfo through getCode and getMessage, and getMessage returns the same msg as
 * getMsg. code has only a private setter, so other classes can read it but not set it.
 */
package com.elvedex.data.responses;

import com.google.gson.annotations.SerializedName;

import api.ResponseInfo;

import java.io.Serializable;

public class BaseResponse<T> implements ResponseInfo, Serializable {
    @SerializedName("code")
    String code;
    @SerializedName("msg")
    String msg;

    @SerializedName("data")
    T data;


    private void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
