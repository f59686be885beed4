package com.elvedex.caiyundata.responses;

import java.io.Serializable;

/** One earlier feedback of the user: what was written, images ("|"-joined URLs), the reply. */
public class FeedbackInfo implements Serializable {
    private String content;
    private String contact;
    private String imgurl;
    private String reply;
    private long createTime;

    public String getContent() {
        return content;
    }

    public String getContact() {
        return contact;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getReply() {
        return reply;
    }

    public long getCreateTime() {
        return createTime;
    }
}
