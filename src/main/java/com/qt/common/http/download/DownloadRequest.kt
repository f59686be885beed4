package com.qt.common.http.download

/** A file to fetch from [url] into the app's download folder as [fileName]. */
class DownloadRequest(
    val url: String,
    val fileName: String,
    val listener: DownloadListener
)
