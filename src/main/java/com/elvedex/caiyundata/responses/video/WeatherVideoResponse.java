/*
 * Answer of the video/today route in BaiMiaoApi, stored whole by CaiyunClient.saveVideoInfo.
 */
package com.elvedex.caiyundata.responses.video;

import java.io.Serializable;

/** The day's weather video: its URL and cover image. */
public class WeatherVideoResponse implements Serializable {
    private int code;
    /**
     * Null when the answer carries no data; CaiyunClient.getVideoUrl checks for that before
     * reading videoUrl.
     */
    private VideoInfo data;

    public int getCode() {
        return code;
    }

    public VideoInfo getData() {
        return data;
    }

    public static class VideoInfo implements Serializable {
        private String videoUrl;
        private String cover;
        private String title;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }
    }
}
