package com.elvedex.caiyundata.responses;

import java.io.Serializable;

/** Envelope of the weather server's answers: code (200 = done), message, data. */
public class ApiResponse<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
