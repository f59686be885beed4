/*
 * Loads a Typeface from an app asset path and sets it on a TextView.
 */
package com.elvedex.common.utils

import android.graphics.Typeface
import android.widget.TextView

class FontUtil {
    companion object {
        fun setFont(tv: TextView, path: String) {
            tv.typeface = Typeface.createFromAsset(tv.context.assets, path)
        }
    }
}
