package com.qt.common.http

import app.signing.RequestSigner
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each request with [RequestSigner]: nonce, timestamp and sign go out as headers. The sign
 * covers the form fields and query parameters with the secret registered for the request's host.
 */
class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        for ((key, value) in RequestSigner.signRequest(request)) {
            builder.header(key, value)
        }
        return chain.proceed(builder.build())
    }
}
