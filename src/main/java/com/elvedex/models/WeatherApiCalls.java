package com.elvedex.models;

import com.elvedex.caiyundata.BaiMiaoApi;
import com.elvedex.caiyundata.responses.ApiResponse;
import com.elvedex.caiyundata.responses.FeedbackInfo;
import com.elvedex.caiyundata.responses.push.PushResponse;
import com.elvedex.caiyundata.responses.video.WeatherVideoResponse;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.common.advertise.AdIdConfig;
import com.elvedex.feedback.FeedbackResponse;
import com.elvedex.rpc.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * Builds BaiMiaoApi calls without executing them; the caller enqueues. List-returning methods hold
 * one call now. Callers such as VideoModel walk the list as fallbacks, so extra sources are
 * appended in order of preference.
 */
public class WeatherApiCalls {
    static Logger LOG = LoggerFactory.getLogger("WhiteWeatherApi");

    /**
     * 获取提交留言的接口
     */
    public static List<Call<FeedbackResponse<String>>> createFeedbackCalls(String token, String userId, String contact, String images, String content) {
        List<Call<FeedbackResponse<String>>> apis = new ArrayList<>();
        apis.add(ApiFactory.create(BaiMiaoApi.class).addFeedback(token, userId, contact, images, content));
        return apis;
    }

    /**
     * 获取天气视频
     */
    public static List<Call<WeatherVideoResponse>> createVideoCalls() {
        List<Call<WeatherVideoResponse>> apis = new ArrayList<>();
        apis.add(ApiFactory.create(BaiMiaoApi.class).getVideo());
        return apis;
    }

    /**
     * 获取天气信息
     */

    public static Call<ApiResponse<WeatherResponse>> createWeatherCall(String lon, String lat, String district, String time, String userToken, String devicetoken) {
        // Unlike most factories here, this returns a single call, so there is no fallback source.
        Call<ApiResponse<WeatherResponse>> result = null;
        LOG.info("getWeatherApis");
        result = ApiFactory.create(BaiMiaoApi.class).getWeather(lon, lat, district, time, userToken, devicetoken);
        LOG.info("getWeatherApis,1 BaiMiaoApi,2 is BaiYouApi");
        return result;
    }

    /**
     * 返回查询到的留言信息
     */
    public static List<Call<FeedbackResponse<List<FeedbackInfo>>>> createFeedbackListCalls(String token, String userId, int pageNum, int pageSize) {
        List<Call<FeedbackResponse<List<FeedbackInfo>>>> apis = new ArrayList<>();
        apis.add(ApiFactory.create(BaiMiaoApi.class).load(token, userId, pageNum, pageSize));
        return apis;
    }


    public static Call<PushResponse<AdIdConfig>> createAdAppidCall(String appKey, int idx) {
        // idx is logged under the name version.
        LOG.info("read aapid appkey={},version={}", appKey, idx);
        return ApiFactory.create(BaiMiaoApi.class).readAdAppidCode(appKey, idx);
    }

    public static List<Call<PushResponse<String>>> createHuaWeiAlertTagCalls(String model, String mf, String token) {
        List<Call<PushResponse<String>>> apis = new ArrayList<>();
        apis.add(ApiFactory.create(BaiMiaoApi.class).huaWeiAlertTag(model, mf, token));
        return apis;
    }

    public static List<Call<PushResponse<String>>> createHuaWeiImportTagCalls(String model, String mf, boolean enable, boolean isrsun, String token) {
        List<Call<PushResponse<String>>> apis = new ArrayList<>();
        apis.add(ApiFactory.create(BaiMiaoApi.class).huaWeiImportTag(model, mf, enable, isrsun, token));
        return apis;
    }

    public static List<Call<PushResponse<String>>> createAlertTagCalls(String model, String mf, String loc, String token) {
        List<Call<PushResponse<String>>> apis = new ArrayList<>();
        apis.add(ApiFactory.create(BaiMiaoApi.class).alertTag(model, mf, loc, token));
        return apis;
    }

    public static List<Call<PushResponse<String>>> createImportTagCalls(String model, String mf, boolean enable, boolean isrsun, String token) {
        List<Call<PushResponse<String>>> apis = new ArrayList<>();
        apis.add(ApiFactory.create(BaiMiaoApi.class).importTag(model, mf, enable, isrsun, token));
        return apis;
    }

    /**
     * A single call; the token is passed through as given.
     */
    public static Call<PushResponse<Boolean>> createBlacklistCall(String token) {
        return ApiFactory.create(BaiMiaoApi.class).bcklist(token);
    }
}
