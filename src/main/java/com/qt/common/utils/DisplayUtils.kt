/*
 * Reports screen size and converts dp and sp to pixels using the system display metrics, which are
 * read fresh on each call.
 */
package com.qt.common.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * Sizes in pixels from the system display metrics.
 */
object DisplayUtils {

    private val metrics get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun getScreenWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = metrics.heightPixels

    @JvmStatic
    fun dpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)

    @JvmStatic
    fun dp2px(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun spToPx(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)
}
