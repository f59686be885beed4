package com.qt.common.utils

object FileUtil {

    /**
     * The last path segment of the url without query or fragment, e.g. "app.apk" for
     * "https://host/dl/app.apk?x=1"; "download" when the url has none.
     */
    @JvmStatic
    fun getFileName(url: String): String {
        val path = url.substringBefore('#').substringBefore('?')
        val name = path.substringAfterLast('/')
        return if (name.isEmpty()) "download" else name
    }
}
