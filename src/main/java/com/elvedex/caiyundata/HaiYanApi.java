package com.elvedex.caiyundata;

import com.elvedex.caiyundata.responses.push.PushResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/** Image upload: the file goes into bucket/path; data of the answer is the file's URL. */
public interface HaiYanApi {

    @Multipart
    @POST("upload/{bucketName}/{path}")
    Call<PushResponse<String>> uploadfeedback(@Path("bucketName") String bucketName, @Path("path") String path,
                                              @Part("params") String params, @Part MultipartBody.Part file);
}
