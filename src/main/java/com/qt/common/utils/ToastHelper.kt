/*
 * Shows toasts and a loading dialog without letting toast errors reach the caller. When the object
 * is first used, reflection opens Toast's private mTN object and that object's mHandler field.
 * Before each show, that handler is swapped for a SafeHandler, which forwards messages to the
 * original but catches anything thrown while dispatching them. If the reflection fails, the fields
 * stay null and toasts are shown unwrapped. Each toast uses the application context, taken from
 * the given context or else from AppConfig. Errors are printed only in debug builds.
 */
package com.qt.common.utils

import android.content.Context
import android.os.Handler
import android.os.Message
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.resources.ResourceHelper
import com.qt.common.widget.LoadingDialog
import app.config.AppConfig
import java.lang.reflect.Field

object ToastHelper {

    @JvmStatic
    private var mFieldTN: Field? = null
    @JvmStatic
    private var mFieldTNHandler: Field? = null

    /**
     * mHandler is looked up on the type of mTN, so the second lookup depends on the first one
     * succeeding.
     */
    init {
        try {
            mFieldTN = Toast::class.java.getDeclaredField("mTN")
            mFieldTN?.isAccessible = true
            mFieldTNHandler = mFieldTN?.type?.getDeclaredField("mHandler")
            mFieldTNHandler?.isAccessible = true
        } catch (e: Throwable) {
            if (AppConfig.isDebug()) {
                e.printStackTrace()
            }
        }
    }

    // 用捕获异常的Handler包装Toast内部的mHandler
    @JvmStatic
    private fun hookToastHandler(toast: Toast) {
        try {
            // If the fields are null, each ?. yields null and set is skipped, so the toast is left
            // unchanged without an exception.
            val tn = mFieldTN?.get(toast)
            val tnHandler = mFieldTNHandler?.get(tn) as Handler?
            mFieldTNHandler?.set(tn, SafeHandler(tnHandler))
        } catch (e: Throwable) {
            if (AppConfig.isDebug()) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that shows the toast.
     */
    private class SafeHandler(private val handler: Handler?) : Handler() {
        override fun dispatchMessage(msg: Message) {
            // super.dispatchMessage calls handleMessage below, which forwards to the original
            // handler, so an exception from it is caught here and that message is dropped.
            try {
                super.dispatchMessage(msg)
            } catch (e: Throwable) {
                if (AppConfig.isDebug()) {
                    e.printStackTrace()
                }
            }
        }
        override fun handleMessage(msg: Message) {
            // If the original handler could not be read, it is null and messages are ignored.
            handler?.handleMessage(msg)
        }
    }

    @JvmStatic
    fun showLongToast(message: String?, context: Context? = null) {
        // A null message shows nothing; the resource-id overloads have no such check.
        if (null != message) {
            try {
                // Using applicationContext keeps the toast from holding a reference to an
                // Activity.
                val toast = Toast.makeText(context?.applicationContext ?: AppConfig.getAppContext(), message, Toast.LENGTH_LONG)
                hookToastHandler(toast)
                toast.show()
            } catch (e: Throwable) {
                if (AppConfig.isDebug()) {
                    e.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun showLongToast(@StringRes messageResId: Int, context: Context? = null) {
        try {
            // A bad resource id throws inside the try and is printed only in debug builds.
            val toast = Toast.makeText(context?.applicationContext ?: AppConfig.getAppContext(), ResourceHelper.string(messageResId), Toast.LENGTH_LONG)
            hookToastHandler(toast)
            toast.show()
        } catch (e: Throwable) {
            if (AppConfig.isDebug()) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun showShortToast(message: String?, context: Context? = null) {
        if (null != message) {
            try {
                val toast = Toast.makeText(context?.applicationContext ?: AppConfig.getAppContext(), message, Toast.LENGTH_SHORT)
                hookToastHandler(toast)
                toast.show()
            } catch (e: Throwable) {
                if (AppConfig.isDebug()) {
                    e.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun showShortToast(@StringRes messageResId: Int, context: Context? = null) {
        try {
            // Same flow as the long version, but with Toast.LENGTH_SHORT.
            val toast = Toast.makeText(context?.applicationContext ?: AppConfig.getAppContext(), ResourceHelper.string(messageResId), Toast.LENGTH_SHORT)
            hookToastHandler(toast)
            toast.show()
        } catch (e: Throwable) {
            if (AppConfig.isDebug()) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun showLoadingDialog(fragmentActivity: FragmentActivity, message: String?): LoadingDialog {
        // Unlike the toasts, this is not wrapped in a try, so errors from show reach the caller.
        // The caller must keep the returned dialog to dismiss it. The dialog is cancelable, and it
        // is registered in the fragment manager under the tag "loading_toast".
        val dialog = LoadingDialog()
        dialog.setMessage(message)
        dialog.setCancelable(true)
        dialog.show(fragmentActivity.supportFragmentManager, "loading_toast")
        return dialog
    }

}
