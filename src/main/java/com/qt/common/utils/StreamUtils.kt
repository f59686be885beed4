package com.qt.common.utils

import java.io.Closeable

object StreamUtils {

    /**
     * Closes the stream and ignores any error; a null stream is skipped.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}
