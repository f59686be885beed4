package com.qt.common.http.servertime

import android.os.SystemClock
import okhttp3.Request

/**
 * Clock used to stamp signed requests. [init] takes the wall clock and the elapsed-realtime clock
 * together; later reads advance from that pair by elapsed realtime, so changing the device clock
 * while the app runs does not move request timestamps.
 */
object ServerTimeManager {

    @Volatile
    private var baseWallMillis = 0L

    @Volatile
    private var baseElapsedMillis = 0L

    @JvmStatic
    fun init() {
        baseWallMillis = System.currentTimeMillis()
        baseElapsedMillis = SystemClock.elapsedRealtime()
    }

    /**
     * Current time in milliseconds for the given request; before [init] it is the wall clock.
     */
    @JvmStatic
    fun currentTimeMillis(request: Request?): Long {
        if (baseWallMillis == 0L) {
            return System.currentTimeMillis()
        }
        return baseWallMillis + (SystemClock.elapsedRealtime() - baseElapsedMillis)
    }
}
