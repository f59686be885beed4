package com.elvedex.feedback;

import com.elvedex.data.responses.BaseResponse;

/** Answer of the feedback service: code "200" when done, msg, data. */
public class FeedbackResponse<T> extends BaseResponse<T> {
    @Override
    public String toString() {
        return "FeedbackResponse{code=" + getCode() + ", msg=" + getMsg() + ", data=" + getData() + "}";
    }
}
