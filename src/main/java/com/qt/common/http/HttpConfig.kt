package com.qt.common.http

object HttpConfig {

    /** Base URL of the common HTTP client; empty until the application sets it. */
    private var baseUrl: String = ""

    @JvmStatic
    fun setBaseUrl(url: String?) {
        baseUrl = url ?: ""
    }

    @JvmStatic
    fun getBaseUrl(): String = baseUrl
}
