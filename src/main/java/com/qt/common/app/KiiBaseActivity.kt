/*
 * Base activity that fixes the setup order in onCreate, routes messages and runnables through one
 * main-looper Handler, and resets resources to the default font scale unless AppConfig reports
 * font scale locked. onCreate tracks the activity, hands intent extras to onParseIntent, inflates
 * getLayoutId(), runs immersion setup, initView and onViewCreated, then posts onDelayedInit.
 * Queued messages reach onHandleMessage. onDestroy clears everything still queued before
 * onReleaseResources.
 */
package com.qt.common.app

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.qt.common.utils.AutoDisposeUtils
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.config.AppConfig
import java.lang.ref.SoftReference
import stack.ActivityStack
import com.elvedex.ActivityTracker

abstract class KiiBaseActivity : AppCompatActivity() {
    private class ActivityHandler(baseActivity: KiiBaseActivity) :
        Handler(Looper.getMainLooper()) {
        /**
         * Messages are dropped silently once this reference has been cleared.
         */
        private val activityRef = SoftReference(baseActivity)

        override fun handleMessage(msg: Message) {
            activityRef.get()?.onHandleMessage(msg)
        }
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun initView()

    /**
     * The one handler behind every send, post and remove method, so removeAllCallbacks also
     * cancels a pending onDelayedInit.
     */
    private val handler: ActivityHandler = ActivityHandler(this)

    /**
     * 发送消息
     *
     * @param what
     * @param delayTime
     * @param bundle
     */
    fun sendMessage(what: Int, delayTime: Long = 0, bundle: Bundle? = null) {
        val msg = Message.obtain()
        msg.what = what
        msg.data = bundle
        // A delay of 0 or less still goes through the queue, so handling happens on a later
        // main-thread pass, never inline.
        if (delayTime > 0) {
            handler.sendMessageDelayed(msg, delayTime)
        } else {
            handler.sendMessage(msg)
        }
    }

    /**
     * 调用getResources()以重置字体缩放
     */
    private fun initResources() {
        // Reading the property calls the overridden getResources, which applies the font-scale
        // reset.
        resources
    }

    /**
     * 状态栏相关配置
     */
    protected open fun initImmersionBar() {
        // Does nothing when getStatusBarView returns null, so immersion only applies to subclasses
        // that supply a view.
        getStatusBarView()?.run {
            try {
                ImmersionBar.with(this@KiiBaseActivity)
                    .navigationBarEnable(false)
                    .statusBarDarkFont(isImmersionEnabled())
                    .keyboardEnable(false)
                    .statusBarView(this)
                    .init()
            } catch (error: Throwable) {
                // Setup failures are swallowed and printed only in debug builds.
                if (AppConfig.isDebug()) error.printStackTrace()
            }
        }
    }

    protected open fun onReleaseResources() {}

    /**
     * 是否开启沉浸式，默认不开启
     */
    protected open fun isImmersionEnabled() = false

    /**
     * 沉浸式状态栏视图，需要开启沉浸式时，必须覆写此方法返回顶部视图。
     */
    protected open fun getStatusBarView(): View? = null

    /**
     * 解析intent
     *
     * @param bundle
     */
    protected open fun onParseIntent(bundle: Bundle?) {}

    /**
     * 初始化视图完成的通知
     */
    protected open fun onViewCreated() {}

    /**
     * onCreate之后稍微延迟执行的初始化操作
     */
    protected open fun onDelayedInit() {}

    /**
     * 退出界面之前执行的操作
     */
    protected open fun onPreDestroy() {}

    /**
     * 消息处理
     *
     */
    protected open fun onHandleMessage(msg: Message?) {}

    /**
     * Builds a new provider on every access.
     */
    protected val lifecycleProvider: AndroidLifecycleScopeProvider
        get() = AndroidLifecycleScopeProvider.from(this)

    protected fun <T> bindAutoDispose(): AutoDisposeConverter<T> {
        return AutoDisposeUtils.bind(this)
    }

    private var startTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        ActivityTracker.trackActivity(this)
        // Runs before setContentView, so views are not inflated yet here.
        onParseIntent(intent?.extras)

        setContentView(getLayoutId())

        initResources()
        // 沉浸式
        initImmersionBar()
        initView()
        onViewCreated()

        // 延迟初始化
        postRunnable(Runnable {
            onDelayedInit()
        })
    }

    override fun getResources(): Resources? {
        if (AppConfig.isFontScaleLocked()) {
            return super.getResources()
        }
        // Example: a system font scale of 1.3 is replaced by a default Configuration, so text
        // renders at scale 1.0.
        return super.getResources()?.apply {
            val configuration = configuration
            if (configuration?.fontScale != 1.0f) {
                val newConfig = Configuration().apply {
                    setToDefaults()
                }
                updateConfiguration(newConfig, displayMetrics)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Re-reading resources reapplies the reset after the new configuration arrives.
        if (!AppConfig.isFontScaleLocked() && newConfig.fontScale != 1.0f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.remove(this)
        onPreDestroy()

        ActivityTracker.untrackActivity(this)

        // Drops pending messages and runnables so none reach onHandleMessage after destruction.
        removeAllCallbacks()
        onReleaseResources()
    }

    /**
     * 发送Runnable任务
     *
     * @param runnable
     * @param delayTime
     */
    fun postRunnable(runnable: Runnable?, delayTime: Long = 0) {
        // A null runnable is ignored.
        if (null != runnable) {
            if (delayTime > 0) {
                handler.postDelayed(runnable, delayTime)
            } else {
                handler.post(runnable)
            }
        }
    }

    /**
     * 移除所有任务
     */
    fun removeAllCallbacks() {
        // A null token matches every callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 移除Runnable任务
     *
     * @param runnable
     */
    fun removeRunnable(runnable: Runnable?) {
        runnable?.let {
            handler.removeCallbacks(it)
        }
    }

    /**
     * 移除指定Handler传入的未执行的Message消息
     *
     * @param what
     */
    fun removeMessages(what: Int) {
        handler.removeMessages(what)
    }

    protected fun getElapsedTime(): Long {
        // Example: onCreate at 1000 ms and now at 3500 ms gives 2500. Before onCreate, startTime
        // is 0, so this returns the current wall time.
        return System.currentTimeMillis() - startTime
    }

}
