package com.elvedex.qt.qtcommon.assitant

import android.os.SystemClock
import android.view.View

/**
 * Click listener that passes a click on to onViewClick, dropping repeat clicks that come within
 * MIN_INTERVAL of the one before.
 */
abstract class ClickListener : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL) {
            return
        }
        lastClickTime = now
        onViewClick(v)
    }

    open fun onViewClick(v: View?) {
    }

    companion object {
        const val MIN_INTERVAL = 500L
    }
}
