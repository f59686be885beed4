package com.qt.common.http

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit services of the common HTTP client: base URL from [HttpConfig], Gson bodies, RxJava 2
 * calls, every request signed ([SignInterceptor]) and sent to the configured server
 * ([ServerInterceptor]).
 */
object RetrofitClient {

    private const val TIMEOUT_SECONDS = 15L

    /** Shared by every Retrofit instance of the app (one connection pool). */
    @JvmStatic
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(SignInterceptor())
            .addInterceptor(ServerInterceptor())
            .build()
    }

    @JvmStatic
    fun retrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @JvmStatic
    fun <T> create(service: Class<T>): T {
        return retrofit(HttpConfig.getBaseUrl()).create(service)
    }
}
