/*
 * Callbacks of HttpUtil.download, each posted on the main thread.
 */
package com.qt.common.http.download

import java.io.File

interface DownloadListener {
    fun onProgress(currentLength: Long, totalLength: Long)

    fun onSuccess(downloadFile: File)

    fun onError(errorStr: String?)
}
