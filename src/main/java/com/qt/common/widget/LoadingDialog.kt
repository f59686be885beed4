/*
 * A wrap-content dialog with one line of text. setMessage stores the text and also writes it to
 * the view if the view exists, and initView copies the stored text into the newly bound layout, so
 * the order of the two calls doesn't matter.
 */
package com.qt.common.widget

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.resources2.ResourceIds
import app.ui.binding.ToastTipLoadingBinding
import com.qt.common.app.BaseDialogFragment

/**
 * Small loading box with a message, on the common toast-tip layout.
 */
class LoadingDialog : BaseDialogFragment() {

    private var message: String? = null

    private var binding: ToastTipLoadingBinding? = null

    fun setMessage(message: String?) {
        this.message = message
        // Before initView the binding is null, so only the field is kept.
        binding?.centerContent?.text = message
    }

    override fun getDialogWidth(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun getLayoutResId(): Int = ResourceIds.CommonLayoutRes.common_toast_tip_loading_layout

    override fun initView(v: View, savedInstanceState: Bundle?) {
        val b = ToastTipLoadingBinding.bind(v)
        binding = b
        // Applies a message that was set before the view was created.
        b.centerContent.text = message
    }
}
