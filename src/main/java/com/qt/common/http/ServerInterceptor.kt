package com.qt.common.http

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request to the server of [HttpConfig.getServerOverride] when it is set, keeping the
 * path and query; the host the code named goes along in the X-Forwarded-Host header. Runs after
 * signing, so the sign still uses the named host's secret.
 */
class ServerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val override = HttpConfig.getServerOverride() ?: return chain.proceed(request)
        val target = HttpUrl.get(override)
        val url = request.url().newBuilder()
            .scheme(target.scheme())
            .host(target.host())
            .port(target.port())
            .build()
        return chain.proceed(
            request.newBuilder()
                .url(url)
                .header("X-Forwarded-Host", request.url().host())
                .build()
        )
    }
}
