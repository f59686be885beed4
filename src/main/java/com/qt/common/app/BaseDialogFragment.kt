/*
 * Builds a base dialog fragment whose dialog has no title, a transparent and dimmed window, and a
 * width, gravity and animation that subclasses can override. The subclass layout is inflated and
 * passed to initView. The window is configured in onCreateView just before inflation. The
 * cancelOutside flag controls both touch-outside cancelling and whether the back key is blocked.
 * Showing, dismissing and onActivityCreated are wrapped so that exceptions are swallowed and
 * printed only in debug mode.
 */
package com.qt.common.app

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.qt.common.utils.DisplayUtils
import app.config.AppConfig
import app.resources2.ResourceIds

abstract class BaseDialogFragment : DialogFragment() {

    companion object {
        /**
         * Consumes the back key only when outside cancelling is off, so the dialog can then be
         * closed only from code. The flag is read at key time through the fragment, so a later
         * setCancelOutside call changes back-key handling immediately.
         */
        private fun onDialogKey(fragment: BaseDialogFragment, di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            return if (!fragment.cancelOutside && keyCode == KeyEvent.KEYCODE_BACK) {
                // 如果用户不允许点击外部消失，但是点花返回键
                // 那么拦截事件
                true
            } else {
                // 否则继续传递
                false
            }
        }
    }

    /**
     * Touch-outside cancelling reads this flag only inside configureDialog, during onCreateView.
     * Changing it after the view is created affects only the back key.
     */
    private var cancelOutside = true

    ///////////////////////////////////////////////////////////////////////////
    // 使用与初始化
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置为无title style
        setStyle(STYLE_NO_TITLE, ResourceIds.DialogStyleRes.common_transparent_dialog_style)

        // Runs after setStyle, so subclasses see the transparent dialog style already applied.
        onPostCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before inflation, so the window feature and attributes are set before the layout
        // becomes the dialog content.
        configureDialog()
        val v = inflater.inflate(getLayoutResId(), container, false)
        initView(v, savedInstanceState)
        return v
    }

    /**
     * 在 onCreate 执行之后被调用
     */
    protected open fun onPostCreate() {

    }

    ///////////////////////////////////////////////////////////////////////////
    // Abstract
    ///////////////////////////////////////////////////////////////////////////
    protected abstract fun getLayoutResId(): Int

    protected abstract fun initView(v: View, savedInstanceState: Bundle?)

    ///////////////////////////////////////////////////////////////////////////
    // 配置
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 配置Dialog的具体样式
     */
    private fun configureDialog() {
        val dialog = dialog
        // The dialog can be null, for example when the fragment does not show as a dialog; then no
        // window setup or key listener is applied.
        if (dialog != null) {
            try {
                // 取消标题
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // 是否可以取消
                dialog.setCanceledOnTouchOutside(cancelOutside)
                // 配置
                val window = dialog.window
                if (window != null) {
                    // 透明背景
                    window.setBackgroundDrawableResource(ResourceIds.TransparentRes.common_transparent)
                    // 设置半透明背景
                    // 0.5 dims the area behind the dialog to half strength.
                    window.setDimAmount(.5f)
                    // 没有padding
                    window.decorView.setPadding(0, 0, 0, 0)
                    // 配置大小
                    window.attributes.width = getDialogWidth()
                    // Only the width is fixed; the height follows the content.
                    window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                    // 配置位置
                    window.attributes.gravity = getGravity()
                    // 动画
                    if (getWindowAnimations() != -1) {
                        window.setWindowAnimations(getWindowAnimations())
                    }
                }
                dialog.setOnKeyListener { di, keyCode, event -> onDialogKey(this, di, keyCode, event) }
            } catch (th: Throwable) {
                if (AppConfig.isDebug()) {
                    th.printStackTrace()
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public
    ///////////////////////////////////////////////////////////////////////////
    fun isActive(): Boolean {
        // True only while the fragment is added and is neither detached nor being removed; callers
        // can check this before dismissing or touching views.
        return isAdded && !isDetached && !isRemoving
    }

    fun setCancelOutside(cancelOutSide: Boolean) {
        this.cancelOutside = cancelOutSide
    }

    ///////////////////////////////////////////////////////////////////////////
    // Internal
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 获取Dialog的宽度
     */
    protected open fun getDialogWidth(): Int {
        // Leaves 60dp in total beside the dialog. For example, if 60dp converts to 180 px on a
        // 1080 px wide screen, the width is 1080 - 180 = 900 px.
        return DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(60f).toInt()
    }

    protected open fun getWindowAnimations(): Int {
        return -1
    }

    /**
     * 对齐方式，默认垂直居中
     */
    protected open fun getGravity(): Int {
        // Only vertical centring is requested; the horizontal position comes from the window.
        return Gravity.CENTER_VERTICAL
    }

    ///////////////////////////////////////////////////////////////////////////
    // Override
    ///////////////////////////////////////////////////////////////////////////
    override fun dismiss() {
        // Exceptions from the framework dismiss are caught so callers never see them. A failed
        // dismiss leaves the dialog as it was.
        try {
            super.dismiss()
        } catch (th: Throwable) {
            if (AppConfig.isDebug()) {
                th.printStackTrace()
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (th: Throwable) {
            if (AppConfig.isDebug()) {
                th.printStackTrace()
            }
        }
    }

    /**
     * A failure in the framework's activity-created step is swallowed, so the rest of the
     * lifecycle continues.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        try {
            super.onActivityCreated(savedInstanceState)
        } catch (th: Throwable) {
            if (AppConfig.isDebug()) {
                th.printStackTrace()
            }
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // Returns the back stack id from the framework, or 0 when showing threw.
        return try {
            super.show(transaction, tag)
        } catch (th: Throwable) {
            if (AppConfig.isDebug()) {
                th.printStackTrace()
            }
            0
        }
    }

    /**
     * As with dismiss, a failure leaves the dialog unshown and gives the caller no signal.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (th: Throwable) {
            if (AppConfig.isDebug()) {
                th.printStackTrace()
            }
        }
    }

    /**
     * Same handling as show: a failed immediate show is swallowed.
     */
    override fun showNow(manager: FragmentManager, tag: String?) {
        try {
            super.showNow(manager, tag)
        } catch (th: Throwable) {
            if (AppConfig.isDebug()) {
                th.printStackTrace()
            }
        }
    }
}
