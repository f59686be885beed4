/*
 * Caches lunar calendar info per day in a SparseArray keyed by yyyyMMdd integers, and fetches
 * missing days from LunarService on an IO thread. Results are handled on the main thread. A
 * single-date lookup answers from the cache, or requests that date and caches every entry in the
 * response before calling back. A range request caches all returned entries, posts a
 * LunarInfoLoadedEvent when any came back, and reports success or failure. Both subscribers route
 * errors through the same delivery methods with a null response, so callbacks still fire.
 */
package com.elvedex.qt.lunar

import android.util.SparseArray
import com.elvedex.qt.lunar.service.LunarService
import com.qt.common.http.HttpObserver
import entity.LunarInfoResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import k4.LunarInfoLoadedEvent
import o5.EventPoster
import java.util.Calendar

object LunarInfoCache {

    /**
     * Entries are never removed, so the cache grows with each distinct date fetched.
     */
    private val mLunarInfoData = SparseArray<LunarInfoResponse.LunarInfo>()



    interface LunarInfoCallback {
        fun onResult(key: Int, info: LunarInfoResponse.LunarInfo?)
    }

    interface CompletionCallback {
        fun onComplete(success: Boolean)
    }

    /**
     * Errors resolve the callback with a null info rather than leaving it unanswered.
     */
    private class SingleDateSubscriber(
        private val time: Long,
        private val callback: LunarInfoCallback?
    ) : HttpObserver<LunarInfoResponse>() {
        override fun onNext(response: LunarInfoResponse) {
            deliverLunarInfo(time, response, callback)
        }

        override fun onError(code: Int, message: String?) {
            deliverLunarInfo(time, null, callback)
        }
    }

    private class RangeSubscriber(
        private val callback: CompletionCallback?
    ) : HttpObserver<LunarInfoResponse>() {
        override fun onNext(response: LunarInfoResponse) {
            deliverCompletion(response, callback)
        }

        override fun onError(code: Int, message: String?) {
            deliverCompletion(null, callback)
        }
    }

    /**
     * The caller only learns success or failure; the entries themselves are read afterwards
     * through getCachedInfo.
     */
    fun requestLunarInfos(
        time: Long,
        days: Int,
        callback: CompletionCallback? = null
    ) {
        LunarService.instance
            .requestLunarInfo(buildDaysParams(time, days))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RangeSubscriber(callback))
    }

    fun getCachedInfo(time: Long): LunarInfoResponse.LunarInfo? {
        val key = timeToDateKey(time)
        return mLunarInfoData[key]
    }

    /**
     * A cache hit calls back synchronously on the caller's thread, while a miss calls back later
     * on the main thread.
     */
    fun loadLunarInfo(time: Long, callback: LunarInfoCallback?) {
        val cached = getCachedInfo(time)
        if (cached != null) {
            callback?.onResult(timeToDateKey(time), cached)
            return
        }
        LunarService.instance
            .requestLunarInfo(buildDateParams(time))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SingleDateSubscriber(time, callback))
    }

    private fun buildDateParams(time: Long): Map<String, String> {
        return mutableMapOf("dates" to timeToDateKey(time).toString())
    }

    // Date keys of consecutive days starting at the given time, joined with '#'.
    private fun buildDaysParams(time: Long, days: Int): Map<String, String> {
        val dateValues = StringBuilder()
        val calendar = Calendar.getInstance().apply {
            timeInMillis = time
        }
        repeat(days) {
            if (dateValues.isNotEmpty()) {
                dateValues.append("#")
            }
            dateValues.append(calendarToDateKey(calendar).toString())
            // Adding to DAY_OF_YEAR rolls over month and year ends, so starting on the 31st of a
            // 31-day month with days 2 yields keys for the 31st and the next month's 1st.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        return mutableMapOf("dates" to dateValues.toString())
    }

    /**
     * Calendar.getInstance() uses the default time zone, so the same millis can map to different
     * keys on devices in different zones.
     */
    private fun timeToDateKey(time: Long): Int {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = time
        }
        return calendarToDateKey(calendar)
    }

    // Encodes the calendar date as yyyyMMdd.
    private fun calendarToDateKey(calendar: Calendar): Int {
        // Calendar.MONTH is zero-based, hence the +1; month index 2 and day 5 contribute 3*100 + 5
        // = 305.
        return calendar.get(Calendar.YEAR) * 10000 +
            (calendar.get(Calendar.MONTH) + 1) * 100 +
            calendar.get(Calendar.DAY_OF_MONTH)
    }

    private fun deliverLunarInfo(
        time: Long,
        response: LunarInfoResponse?,
        callback: LunarInfoCallback?
    ) {
        // The response may hold more dates than requested; all are cached, and only the entry
        // whose key matches the requested day is returned, otherwise null.
        val targetKey = timeToDateKey(time)
        var targetInfo: LunarInfoResponse.LunarInfo? = null
        response?.lunarInfos?.forEach {
            val key = timeToDateKey(it.date)
            cacheInfo(key, it)
            if (key == targetKey) {
                targetInfo = it
            }
        }
        callback?.onResult(targetKey, targetInfo)
    }

    private fun deliverCompletion(
        response: LunarInfoResponse?,
        callback: CompletionCallback?
    ) {
        response?.lunarInfos?.forEach {
            val key = timeToDateKey(it.date)
            cacheInfo(key, it)
        }
        // A null or empty list both count as failure, so the callback cannot tell a network error
        // from an empty answer.
        val success = response?.lunarInfos?.isNotEmpty() == true
        if (success) {
            EventPoster.post(LunarInfoLoadedEvent())
            callback?.onComplete(true)
        } else {
            callback?.onComplete(false)
        }
    }

    /**
     * Null entries are skipped so they never overwrite an existing cached value for that key.
     */
    private fun cacheInfo(key: Int, info: LunarInfoResponse.LunarInfo?) {
        if (info == null) {
            return
        }
        mLunarInfoData.put(key, info)
    }
}
