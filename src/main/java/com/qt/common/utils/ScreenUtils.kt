/*
 * Screen width and height in pixels, delegated to DisplayUtils.
 */
package com.qt.common.utils

object ScreenUtils {

    @JvmStatic
    fun getScreenWidth(): Int = DisplayUtils.getScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = DisplayUtils.getScreenHeight()
}
