/*
 * Loads a weather video by trying the calls from WeatherApiCalls.createVideoCalls in order until
 * one returns a video URL. A found video is saved through CaiyunClient and posted to videoData.
 * When every source fails, an error message goes to messageLiveData.
 */
package com.elvedex.models;

import androidx.lifecycle.MutableLiveData;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.video.WeatherVideoResponse;
import com.elvedex.common.base.BaseViewModel;
import com.elvedex.rpc.callback.ApiCallback;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class VideoModel extends BaseViewModel {
    Logger LOG = LoggerFactory.getLogger("VideoModel");
    public static final int INITIAL_INDEX = 1;

    public void loadVideo() {
        // Always starts at the first source, index 0.
        loadVideoFrom(0);
    }

    public MutableLiveData<WeatherVideoResponse> videoData = new MutableLiveData<WeatherVideoResponse>();

    private void loadVideoFrom(final int index) {
        // The list is rebuilt on every attempt, which gives fresh Call objects; a Retrofit Call
        // can only be enqueued once. Example: with the single call currently returned, a failure
        // at index 0 moves to index 1, which equals the size, so the error is posted.
        List<Call<WeatherVideoResponse>> calls = WeatherApiCalls.createVideoCalls();
        if (calls == null || calls.size() == 0) {
            this.messageLiveData.postValue("加载视频出错");
        } else if (index < calls.size()) {
            Call<WeatherVideoResponse> call = calls.get(index);
            call.enqueue(new ApiCallback<WeatherVideoResponse>() {
                @Override
                public void onFinish(Call<WeatherVideoResponse> call, boolean hasError) {
                    super.onFinish(call, hasError);
                    // A transport failure moves on to the next source, and onSuccess below does
                    // the same for a reply that lacks data or a URL.
                    if (hasError) {
                        loadVideoFrom(index + 1);
                    }
                }

                @Override
                public void onSuccess(WeatherVideoResponse data) {
                    if (data != null && data.getData() != null && data.getData().getVideoUrl() != null) {
                        LOG.info("天气视频 success");
                        CaiyunClient.getInstance().saveVideoInfo(data);
                        videoData.postValue(data);
                    } else {
                        //未能获取到视频, 尝试从其他来源获取
                        loadVideoFrom(index + 1);
                    }

                }
            });
        } else {
            this.messageLiveData.postValue("加载视频出错");

        }

    }
}
