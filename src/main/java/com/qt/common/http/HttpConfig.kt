package com.qt.common.http

object HttpConfig {

    /**
     * The one setting that points every host of the app at another server (a local stand-in in
     * runs and tests), e.g. `-Dbrise.server=http://127.0.0.1:8123/`. Unset, the hosts the code
     * names are used as they are.
     */
    const val SERVER_PROPERTY = "brise.server"

    /** Base URL of the common HTTP client; empty until the application sets it. */
    private var baseUrl: String = ""

    @JvmStatic
    fun setBaseUrl(url: String?) {
        baseUrl = url ?: ""
    }

    @JvmStatic
    fun getBaseUrl(): String = baseUrl

    /** Server every request goes to instead of its own host, or null to keep the hosts. */
    @JvmStatic
    fun getServerOverride(): String? {
        val value = System.getProperty(SERVER_PROPERTY)
        return if (value.isNullOrEmpty()) null else value
    }

    /** A URL the code loads by itself (not through the common client), sent to the same server. */
    @JvmStatic
    fun serverUrl(url: String): String {
        val override = getServerOverride() ?: return url
        val named = okhttp3.HttpUrl.parse(url) ?: return url
        val target = okhttp3.HttpUrl.get(override)
        return named.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString()
    }
}
