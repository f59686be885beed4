/*
 * Adds an applyAssetFont extension to TextView that takes an asset path.
 */
package com.elvedex.common.utils

import android.widget.TextView

fun TextView.applyAssetFont(path: String) {
    // 目前不做任何处理
}
