/*
 * Declares the same two feedback routes as BaiMiaoApi for a Retrofit instance; each call is sent
 * only when the caller executes or enqueues it.
 */
package com.elvedex.caiyundata;

import com.elvedex.caiyundata.responses.FeedbackInfo;
import com.elvedex.feedback.FeedbackResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Feedback of a user: add one, list the user's earlier ones (with replies). */
public interface FeedBackApi {

    /**
     * Form POST of one feedback; the answer's data is a String.
     */
    @FormUrlEncoded
    @POST("feedback/add")
    Call<FeedbackResponse<String>> addFeedback(@Field("appId") String appId, @Field("userId") String userId,
                                               @Field("contact") String contact, @Field("imgurl") String imgurl,
                                               @Field("content") String content);

    /**
     * Query-paged list of the user's feedback; pageSize sets how many come back per page.
     */
    @GET("feedback/list")
    Call<FeedbackResponse<List<FeedbackInfo>>> load(@Query("appId") String appId, @Query("userId") String userId,
                                                    @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
