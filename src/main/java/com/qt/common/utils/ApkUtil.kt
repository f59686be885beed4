/*
 * Hands an apk file to the system installer through a view intent, using a content uri on Android
 * 7 and later and a file uri before that.
 */
package com.qt.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object ApkUtil {

    /**
     * Opens the system installer for the apk. From Android 7 the file goes through the app's
     * FileProvider (authority "<package>.fileprovider").
     */
    @JvmStatic
    fun installApk(context: Context?, apk: File) {
        // A null context or a missing file returns quietly, and nothing is shown.
        if (context == null || !apk.exists()) {
            return
        }
        try {
            val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apk)
            } else {
                Uri.fromFile(apk)
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            // NEW_TASK lets a non-activity context start the installer, and the read grant lets
            // the installer open the content uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure in building the uri or starting the activity is only printed, and the
            // caller gets no signal.
            e.printStackTrace()
        }
    }
}
