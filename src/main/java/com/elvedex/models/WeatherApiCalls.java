/*
 * Builds Retrofit Call objects that are not yet executed for the weather, video, feedback, ad-id,
 * blacklist and push-tag endpoints, each obtained from ApiFactory.create(BaiMiaoApi.class).
 * Callers enqueue them. Every method that returns a list fills it with exactly one call, so a
 * caller walking the list in order, as VideoModel does, has one source to try. Adding calls to a
 * list adds fallbacks in that order. Each invocation builds new Call objects, which matters
 * because a Retrofit Call can run only once.
 */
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

public class WeatherApiCalls {
    static Logger LOG = LoggerFactory.getLogger("WhiteWeatherApi");

    /**
     * 获取提交留言的接口
     */
    public static List<Call<FeedbackResponse<String>>> createFeedbackCalls(String appId, String userId, String contact, String images, String content) {
        // Arguments are forwarded unchanged in the same order.
        List<Call<FeedbackResponse<String>>> apis = new ArrayList<>();
        apis.add(ApiFactory.create(BaiMiaoApi.class).addFeedback(appId, userId, contact, images, content));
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
        LOG.info("getWeatherApis");
        Call<ApiResponse<WeatherResponse>> result = ApiFactory.create(BaiMiaoApi.class).getWeather(lon, lat, district, time, userToken, devicetoken);
        LOG.info("getWeatherApis,1 BaiMiaoApi,2 is BaiYouApi");
        return result;
    }

    /**
     * 返回查询到的留言信息
     */
    public static List<Call<FeedbackResponse<List<FeedbackInfo>>>> createFeedbackListCalls(String appId, String userId, int pageNum, int pageSize) {
        List<Call<FeedbackResponse<List<FeedbackInfo>>>> apis = new ArrayList<>();
        apis.add(ApiFactory.create(BaiMiaoApi.class).load(appId, userId, pageNum, pageSize));
        return apis;
    }


    public static Call<PushResponse<AdIdConfig>> createAdAppidCall(String appKey, int version) {
        // Logs the key and version before building the call.
        LOG.info("read aapid appkey={},version={}", appKey, version);
        return ApiFactory.create(BaiMiaoApi.class).readAdAppidCode(appKey, version);
    }

    /**
     * This method and the one below identify the device by deviceId and pushToken. The two further
     * down take an appId instead. Alert calls carry a city, while import calls add today and
     * tomorrow flags.
     */
    public static List<Call<PushResponse<String>>> createHuaWeiAlertTagCalls(String pushToken, String deviceId, String city) {
        List<Call<PushResponse<String>>> apis = new ArrayList<>();
        apis.add(ApiFactory.create(BaiMiaoApi.class).huaWeiAlertTag(pushToken, deviceId, city));
        return apis;
    }

    public static List<Call<PushResponse<String>>> createHuaWeiImportTagCalls(String pushToken, String deviceId, boolean today, boolean tomorrow, String city) {
        List<Call<PushResponse<String>>> apis = new ArrayList<>();
        apis.add(ApiFactory.create(BaiMiaoApi.class).huaWeiImportTag(pushToken, deviceId, today, tomorrow, city));
        return apis;
    }

    /**
     * Unlike the deviceId variant above, this takes both a city and a separate located city.
     */
    public static List<Call<PushResponse<String>>> createAlertTagCalls(String appId, String pushToken, String city, String locatedCity) {
        List<Call<PushResponse<String>>> apis = new ArrayList<>();
        apis.add(ApiFactory.create(BaiMiaoApi.class).alertTag(appId, pushToken, city, locatedCity));
        return apis;
    }

    public static List<Call<PushResponse<String>>> createImportTagCalls(String appId, String pushToken, boolean today, boolean tomorrow, String city) {
        List<Call<PushResponse<String>>> apis = new ArrayList<>();
        apis.add(ApiFactory.create(BaiMiaoApi.class).importTag(appId, pushToken, today, tomorrow, city));
        return apis;
    }

    /**
     * A single call keyed only by the push token, returned without a list.
     */
    public static Call<PushResponse<Boolean>> createBlacklistCall(String pushToken) {
        return ApiFactory.create(BaiMiaoApi.class).blacklist(pushToken);
    }
}
