/*
 * Describes the weather server's HTTP routes for Retrofit, which builds the implementation and
 * resolves each relative path against its base URL. Every method returns an unsent Call, so
 * nothing is sent until the caller runs execute or enqueue. Methods marked FormUrlEncoded send
 * their Field values as a form body, while the GET methods put their Query values into the URL.
 * Answers come back in four envelopes: FeedbackResponse, ApiResponse with an int code,
 * PushResponse with a String code, and WeatherVideoResponse.
 */
package com.elvedex.caiyundata;

import com.elvedex.caiyundata.responses.ApiResponse;
import com.elvedex.caiyundata.responses.FeedbackInfo;
import com.elvedex.caiyundata.responses.push.PushResponse;
import com.elvedex.caiyundata.responses.video.WeatherVideoResponse;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.common.advertise.AdIdConfig;
import com.elvedex.feedback.FeedbackResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The app's weather server: weather, video, feedback, ad ids, push tags, blacklist. */
public interface BaiMiaoApi {

    /**
     * Posts one feedback as a form; imgurl is a single field, so several image links must already
     * be joined into one string.
     */
    @FormUrlEncoded
    @POST("feedback/add")
    Call<FeedbackResponse<String>> addFeedback(@Field("appId") String appId, @Field("userId") String userId,
                                               @Field("contact") String contact, @Field("imgurl") String imgurl,
                                               @Field("content") String content);

    /**
     * Pages through earlier feedback with pageNum and pageSize, both sent as query numbers.
     */
    @GET("feedback/list")
    Call<FeedbackResponse<List<FeedbackInfo>>> load(@Query("appId") String appId, @Query("userId") String userId,
                                                    @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Takes no parameters, so the server alone picks the video returned.
     */
    @GET("video/today")
    Call<WeatherVideoResponse> getVideo();

    /** time: epoch milliseconds of the asked moment. */
    @GET("weather")
    Call<ApiResponse<WeatherResponse>> getWeather(@Query("lon") String lon, @Query("lat") String lat,
                                                  @Query("district") String district, @Query("time") String time,
                                                  @Query("userToken") String userToken, @Query("devicetoken") String devicetoken);

    /**
     * version goes out as a decimal query value, so 12 becomes version=12.
     */
    @GET("ad/appid")
    Call<PushResponse<AdIdConfig>> readAdAppidCode(@Query("appKey") String appKey, @Query("version") int version);

    /** Huawei: push token, device id, city code of the alerts. */
    @FormUrlEncoded
    @POST("push/hw/alert")
    Call<PushResponse<String>> huaWeiAlertTag(@Field("pushToken") String pushToken, @Field("deviceId") String deviceId,
                                              @Field("city") String city);

    /**
     * The booleans today and tomorrow are sent as the form values true or false.
     */
    @FormUrlEncoded
    @POST("push/hw/import")
    Call<PushResponse<String>> huaWeiImportTag(@Field("pushToken") String pushToken, @Field("deviceId") String deviceId,
                                               @Field("today") boolean today, @Field("tomorrow") boolean tomorrow,
                                               @Field("city") String city);

    /** OPPO: app id, push token, current city code, located city code. */
    @FormUrlEncoded
    @POST("push/oppo/alert")
    Call<PushResponse<String>> alertTag(@Field("appId") String appId, @Field("pushToken") String pushToken,
                                        @Field("city") String city, @Field("locatedCity") String locatedCity);

    @FormUrlEncoded
    @POST("push/oppo/import")
    Call<PushResponse<String>> importTag(@Field("appId") String appId, @Field("pushToken") String pushToken,
                                         @Field("today") boolean today, @Field("tomorrow") boolean tomorrow,
                                         @Field("city") String city);

    /**
     * The answer's data is a Boolean, which may be null when the server leaves it out.
     */
    @GET("push/blacklist")
    Call<PushResponse<Boolean>> blacklist(@Query("pushToken") String pushToken);
}
