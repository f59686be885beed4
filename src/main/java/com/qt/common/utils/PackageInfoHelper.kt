/*
 * Answers questions about the running app from a Context, and returns null, 0 or a default instead
 * of throwing. The process name comes from the API 28 static call, or else from a scan of the
 * running processes for our pid. isMainProcess compares that name with the package name. Both
 * version getters read one PackageInfo, which is null on any failure.
 */
package com.qt.common.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Process

object PackageInfoHelper {

    @JvmStatic
    fun getPackageName(context: Context?): String? = context?.packageName

    /**
     * Name of the process this code runs in: Application.getProcessName() on API 28+, else the
     * running-process entry with our pid.
     */
    @JvmStatic
    fun getCurrentProcessName(context: Context?): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val name = Application.getProcessName()
            // An empty name falls through to the pid scan rather than being returned.
            if (!name.isNullOrEmpty()) {
                return name
            }
        }
        // Only the fallback needs a context, so on API 28 and later a null context can still yield
        // a name.
        if (context == null) {
            return null
        }
        return try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            val pid = Process.myPid()
            am?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The main process carries the package name; an unknown process name counts as the main one.
     */
    @JvmStatic
    fun isMainProcess(context: Context?): Boolean {
        val processName = getCurrentProcessName(context)
        // When no name is found, for example with a null context below API 28, this gives true. A
        // process such as "pkg:remote" gives false.
        return processName.isNullOrEmpty() || processName == getPackageName(context)
    }

    private fun packageInfo(context: Context?): PackageInfo? {
        if (context == null) {
            return null
        }
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getVersionName(context: Context?): String? = packageInfo(context)?.versionName

    @JvmStatic
    fun getVersionCode(context: Context?): Long {
        // Unreadable package info gives 0.
        val info = packageInfo(context) ?: return 0L
        // longVersionCode also carries the major version in its upper 32 bits. Older releases have
        // only the int code.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            info.versionCode.toLong()
        }
    }
}
