package com.elvedex.update;

import com.elvedex.caiyundata.responses.ApiResponse;

import model.UpdateResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Newest version for the running one; data is null when the running version is the newest. */
public interface UpdateApi {
    @GET("app/update")
    Call<ApiResponse<UpdateResponse>> checkUpdate(@Query("versionCode") long versionCode, @Query("channel") String channel);
}
