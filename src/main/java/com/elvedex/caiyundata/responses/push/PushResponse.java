package com.elvedex.caiyundata.responses.push;

import java.io.Serializable;

/** Answer of the push-tag, upload and ad-id services: code, message, data. */
public class PushResponse<T> implements Serializable {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
