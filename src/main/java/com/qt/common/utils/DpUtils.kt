/*
 * Passes dp-to-pixel conversion straight to DisplayUtils, so both give the same value.
 */
package com.qt.common.utils

object DpUtils {

    @JvmStatic
    fun dpToPx(dp: Float): Float = DisplayUtils.dpToPx(dp)
}
