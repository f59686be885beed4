/*
 * Downloads a URL into the app's download folder over the shared OkHttp client, so the request
 * passes the same interceptors as other calls. The call runs asynchronously, and every listener
 * callback (error, progress, success) is posted to the main thread through one lazily created
 * Handler. Bytes go into a ".part" file that replaces the target only once it is fully written.
 */
package com.qt.common.http

import android.os.Handler
import android.os.Looper
import app.config.AppConfig
import com.qt.common.http.download.DownloadRequest
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object HttpUtil {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Folder of downloaded files (app-specific external storage, else the cache folder). */
    @JvmStatic
    fun downloadDir(): File {
        val context = AppConfig.getAppContext()
        val dir = File(context.getExternalFilesDir(null) ?: context.cacheDir, "download")
        dir.mkdirs()
        return dir
    }

    /**
     * Streams the URL into the download folder, reporting progress, then the file, on the main
     * thread. A partial file is written under a temporary name and renamed when complete.
     */
    @JvmStatic
    fun download(request: DownloadRequest) {
        val listener = request.listener
        // Request.Builder throws on a malformed URL; that error still reaches the listener on the
        // main thread, and nothing is enqueued.
        val httpRequest = try {
            Request.Builder().url(request.url).build()
        } catch (e: IllegalArgumentException) {
            mainHandler.post { listener.onError(e.message) }
            return
        }
        RetrofitClient.okHttpClient.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { listener.onError(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body()
                // On a non-2xx status or a missing body, the response is closed here because the
                // finally block below is never reached.
                if (!response.isSuccessful || body == null) {
                    val error = "HTTP " + response.code()
                    response.close()
                    mainHandler.post { listener.onError(error) }
                    return
                }
                val target = File(downloadDir(), request.fileName)
                val part = File(target.path + ".part")
                try {
                    // contentLength is -1 when the server sends no length, so listeners then
                    // receive a total of -1.
                    val total = body.contentLength()
                    var current = 0L
                    body.byteStream().use { input ->
                        FileOutputStream(part).use { output ->
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                current += read
                                // The value is copied because the posted lambda runs later; after
                                // reads of 8192 and 100 bytes it reports 8192, then 8292.
                                val now = current
                                mainHandler.post { listener.onProgress(now, total) }
                            }
                        }
                    }
                    // Any earlier file with the same name is removed first, because renameTo can
                    // fail onto an existing file.
                    if (target.exists()) target.delete()
                    if (!part.renameTo(target)) throw IOException("cannot write " + target)
                    mainHandler.post { listener.onSuccess(target) }
                } catch (e: IOException) {
                    // A read, write or rename failure deletes the partial file, so no half-written
                    // .part file is left.
                    part.delete()
                    mainHandler.post { listener.onError(e.message) }
                } finally {
                    response.close()
                }
            }
        })
    }
}
