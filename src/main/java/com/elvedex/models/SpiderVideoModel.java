/*
 * Picks a play URL from a video list response and posts it to videoUrl for the UI. Only the first
 * list item is considered, and only when the response reports success, the item has a URL, and the
 * item is at most a day old.
 */
package com.elvedex.models;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.elvedex.caiyundata.responses.video.SpiderVideoResponse;
import com.elvedex.common.TimeSource;
import com.elvedex.common.base.AppContext;
import com.elvedex.common.base.BaseViewModel;
import com.elvedex.common.utils.CommonUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 抖音热门视频
 */
public class SpiderVideoModel extends BaseViewModel {

    Logger LOG = LoggerFactory.getLogger("SpiderVideoModel");
    public MutableLiveData<String> videoUrl = new MutableLiveData<>();

    /**
     * 视频创建时间距离当前时间，最多不能超过1天
     */
    private boolean isRecent(long time) {
        // Both sides are in seconds: now is divided by 1000, so createTime must be in epoch
        // seconds. Example: now 1,000,000 and createTime 914,000 give 86,000, which is at most
        // 86,400, so recent. A future createTime gives a negative gap and also counts as recent.
        long now = TimeSource.now().getTime() / 1000;
        return now - time <= 24 * 60 * 60;
    }

    private void handleVideoResponse(SpiderVideoResponse data) {
        // A null response posts nothing and leaves videoUrl unchanged.
        if (data != null) {
            SpiderVideoResponse.VideoItem item = null;
            String playUrl = null;
            if (data.isSuccess() && CommonUtils.isNotEmpty(data.getList())) {
                item = data.getList().get(0);
                if (item != null && !TextUtils.isEmpty(item.getPlayUrl()) && isRecent(item.getCreateTime())) {
                    playUrl = item.getPlayUrl();
                }
            }
            // The URL is posted when a URL was found and the first checked package is installed,
            // or else the second one.
            if (CommonUtils.isAppInstalled(AppContext.get(), "com.ss.android.ugc.aweme") && !TextUtils.isEmpty(playUrl)) {   //判断抖音是否已安装
                videoUrl.postValue(playUrl);
            } else {
                //极速版是否已安装
                if (CommonUtils.isAppInstalled(AppContext.get(), "com.ss.android.ugc.aweme.lite") && !TextUtils.isEmpty(playUrl)) {
                    videoUrl.postValue(playUrl);
                } else {
                    if (CommonUtils.isAppInstalled(AppContext.get(), "") && !TextUtils.isEmpty("")) {
                        videoUrl.postValue("");
                    } else {
                        if (CommonUtils.isAppInstalled(AppContext.get(), "") && !TextUtils.isEmpty("")) {
                            videoUrl.postValue("");
                        } else {
                            //不支持的手机
                            videoUrl.postValue(null);
                        }
                    }

                }
            }
        }
    }

}
