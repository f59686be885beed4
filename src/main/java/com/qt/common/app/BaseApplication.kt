/*
 * Splits application startup by process. Every process attaches AppConfig and may get its own
 * WebView data directory suffix. Only the main process then sets up AppConfig, HTTP headers and
 * base URL, server time, error handlers and services, and then calls onMainProcessCreate; any
 * other process goes straight to onOtherProcessCreate. Memory callbacks are forwarded to AppConfig
 * in all processes.
 */
package com.qt.common.app

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import com.qt.common.http.HttpConfig
import com.qt.common.utils.PackageInfoHelper
import com.uber.autodispose.OutsideScopeException
import app.config.AppConfig
import logging.Logger
import services.ServiceInitializer
import app.signing.SecretRegistry

abstract class BaseApplication : Application() {

    companion object {

        private const val LOGGER_TAG = "JB-CALENDAR"

        private fun reportRxError(e: Throwable) {
            Logger.error("RxJava uncaught exception", e)
        }

        private fun reportAutoDisposeError(exception: OutsideScopeException) {
            Logger.error("AutoDispose uncaught exception", exception)
        }
    }

    protected abstract val isDebugMode: Boolean

    protected open val isFontAutoMode: Boolean
        get() = false

    protected abstract fun getHeaders(): Map<String, String>?

    protected abstract fun getBaseUrl(): String

    /**
     * From Android P, processes of one app cannot share a WebView data directory. So a process
     * whose name is non-empty and differs from the package name gets its own suffix, while the
     * main process keeps the default one. Any failure is swallowed and printed only in debug mode.
     */
    private fun setWebViewDataSuffix(context: Context?) {
        if (context != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val processName: String? = PackageInfoHelper.getCurrentProcessName(context)
                    val packageName: String? = PackageInfoHelper.getPackageName(context)
                    if (processName != null && processName.isNotEmpty() && processName != packageName) {
                        WebView.setDataDirectorySuffix(processName)
                    }
                }
            } catch (th: Throwable) {
                if (AppConfig.isDebug()) {
                    th.printStackTrace()
                }
            }
        }
    }

    /**
     * AppConfig is set up before the HTTP, server time, error handler and service steps.
     * getHeaders and getBaseUrl are called here, before onMainProcessCreate, so subclasses cannot
     * rely on state built in that hook.
     */
    private fun initSdks() {
        // configs
        val configs = Bundle()
        configs.putString("args_logger_tag", LOGGER_TAG)
        configs.putBoolean("args_debug_mode", isDebugMode)
        configs.putBoolean("args_font_auto_mode", isFontAutoMode)
        AppConfig.setup(this, configs)

        // http setup
        SecretRegistry.putSecrets(getHeaders())
        HttpConfig.setBaseUrl(getBaseUrl())

        com.qt.common.http.servertime.ServerTimeManager.init()

        // Setup handler for uncaught exceptions.
        setErrorHandlers()

        // setup services
        initServices()
    }

    private fun initServices() {
        ServiceInitializer.init()
    }

    /**
     * Sends errors that RxJava cannot deliver, and AutoDispose outside-scope errors, to Logger.
     */
    private fun setErrorHandlers() {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { e -> reportRxError(e) }

        com.uber.autodispose.AutoDisposePlugins.setOutsideScopeHandler { exception -> reportAutoDisposeError(exception) }
    }

    override fun onCreate() {
        super.onCreate()
        // attach runs in every process, while AppConfig.setup runs only in the main process
        // through initSdks.
        AppConfig.attach(this)

        // set webview data suffix
        setWebViewDataSuffix(this)

        if (PackageInfoHelper.isMainProcess(this)) {

            // initSdks
            initSdks()

            onMainProcessCreate()

        } else {
            onOtherProcessCreate()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        AppConfig.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        AppConfig.onTrimMemory(level)
    }

    protected abstract fun onMainProcessCreate()

    protected abstract fun onOtherProcessCreate()
}
