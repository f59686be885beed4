/*
 * Splash base that compares a "versionName-versionCode" string kept in SpStorage with the running
 * app to fire onFirstLaunch or onVersionChanged. The checks run after the base onCreate has built
 * the views. The current version is saved on every creation, so the next launch compares against
 * it.
 */
package com.qt.common.app

import android.os.Bundle
import com.qt.common.storage.SpStorage
import com.qt.common.utils.PackageInfoHelper
import app.config.AppConfig

abstract class KiiSplashActivity: KiiBaseActivity() {

    /**
     * 获取当前版本信息
     */
    private fun getCurrentVersion(): String {
        val context = AppConfig.getAppContext()
        val versionName = PackageInfoHelper.getVersionName(context)
        val versionCode = PackageInfoHelper.getVersionCode(context)
        return "$versionName-$versionCode"
    }

    /**
     * 判断是否首次启动
     */
    private fun isFirstLaunch(): Boolean {
        // Both null and an empty stored value count as first launch.
        val lastVersion = SpStorage.getString(VERSION_FLAG_KEY, null)
        return lastVersion.isNullOrEmpty()
    }

    /**
     * 判断版本是否变化
     */
    private fun isVersionChanged(): Boolean {
        // A missing value returns false, so a true first launch never also fires onVersionChanged.
        // An empty stored value differs from the current one, so it fires both callbacks.
        val lastVersion = SpStorage.getString(VERSION_FLAG_KEY, null) ?: return false
        val currentVersion = getCurrentVersion()
        return lastVersion != currentVersion
    }

    /**
     * 保存当前版本信息
     */
    private fun saveCurrentVersion() {
        val currentVersion = getCurrentVersion()
        SpStorage.putString(VERSION_FLAG_KEY, currentVersion)
    }

    /**
     * 首次启动回调
     */
    protected open fun onFirstLaunch() {}

    /**
     * 版本变化回调
     */
    protected open fun onVersionChanged() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (isFirstLaunch()) {
            onFirstLaunch()
        }

        if (isVersionChanged()) {
            onVersionChanged()
        }

        // Saved after the callbacks, so they still see the previous value. Example: stored
        // "1.2-12" with current "1.3-13" fires onVersionChanged, then "1.3-13" is stored.
        saveCurrentVersion()
    }

    companion object {
        private const val VERSION_FLAG_KEY = "sp_flag_app_version_key"
    }


}
