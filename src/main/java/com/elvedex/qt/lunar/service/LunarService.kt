/*
 * Declares a form-encoded POST that sends the given fields to an absolute lunar-info URL and emits
 * the parsed LunarInfoResponse as an RxJava Observable; the companion shares one instance built by
 * RetrofitClient.create.
 */
package com.elvedex.qt.lunar.service

import com.qt.common.http.RetrofitClient
import entity.LunarInfoResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LunarService {
    @POST("http://weather.example/api/lunar/info")
    @FormUrlEncoded
    fun requestLunarInfo(@FieldMap params: Map<String, String>): Observable<LunarInfoResponse>

    companion object {
        @Volatile
        private var mRequestLunarService: LunarService? = null

        // Lazily creates the service once, using double-checked locking
        val instance: LunarService
            get() = mRequestLunarService ?: synchronized(this) {
                // Rechecking under the lock stops two threads that both saw null from each
                // building a service.
                mRequestLunarService ?: RetrofitClient.create(LunarService::class.java)
                        .also { mRequestLunarService = it }
            }
    }
}
