/*
 * A success flag and a list of short videos, exposed through getters.
 */
package com.elvedex.caiyundata.responses.video;

import java.io.Serializable;
import java.util.List;

/** Hot short videos: play URL and creation time (epoch seconds) of each. */
public class SpiderVideoResponse implements Serializable {
    private boolean success;
    /**
     * Stays null, not empty, when the answer has no list, so check it alongside isSuccess.
     */
    private List<VideoItem> list;

    public boolean isSuccess() {
        return success;
    }

    public List<VideoItem> getList() {
        return list;
    }

    public static class VideoItem implements Serializable {
        private String playUrl;
        private long createTime;

        public String getPlayUrl() {
            return playUrl;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
