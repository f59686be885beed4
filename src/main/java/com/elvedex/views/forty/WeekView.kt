/*
 * Draws a horizontal row of day entries taken from a WeekDays object. Each column shows a date
 * label, and active days also get an icon and two temperature strings, with a rounded highlight
 * behind the selected day. The vertical baselines are computed once in the constructor from fixed
 * dp offsets and paint metrics, while column widths are derived in onDraw from the measured width
 * minus side padding. setDrawWeekItem and setSelectedDay store the data and invalidate. A tap
 * recognised by the GestureDetector is mapped from its x position to a column index, and the
 * matching entry, or null, is passed to the OnDaySelectListener.
 */
package com.elvedex.views.forty

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.resources.ResourceHelper
import calendar.CalendarUtils
import com.qt.common.utils.DisplayUtils
import customizedui.R
import date.DateUtils
import text.TextMetrics
import java.util.Calendar
import weekcalendar.DayEntry
import weekcalendar.WeekDays
import weekselect.OnDaySelectListener

class WeekView : View, View.OnTouchListener {

    private lateinit var mGestureDetector: GestureDetector
    private var mSelectListener: OnDaySelectListener? = null
    /**
     * Source of the day entries; while it is null, onDraw draws nothing.
     */
    private var mDrawWeekItem: WeekDays? = null
    /**
     * Compared by day against each entry to choose the highlighted column.
     */
    private var mSelectedDay: Calendar? = null

    /**
     * Height taken from a dimension resource in initView; onMeasure uses it, and so does the
     * bottom of the highlight.
     */
    private var mViewHeight = 0f
    private var mDrawDateYPosition = 0f
    private var mDrawIconYPosition = 0f
    private var mDrawTempHighYPosition = 0f
    private var mDrawTempLowYPosition = 0f

    private val mIconSize = DisplayUtils.dpToPx(24f)
    /**
     * Horizontal inset on both sides, used both when laying out columns and when mapping a touch x
     * back to a column.
     */
    private val mPaddingLeftRight = DisplayUtils.dpToPx(15f)

    private val mSelectBgRect = RectF()
    private var mDrawIconRect = Rect()

    private val mSelectBgPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = DisplayUtils.dp2px(1f)
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    private val mDateDrawPaint = Paint().apply {
        isFakeBoldText = false
        isAntiAlias = true
        textSize = DisplayUtils.spToPx(16f)
        color = Color.WHITE
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        setShadowLayer(3f, 1f, 1f, Color.parseColor("#33000000"))
    }

    private val mTempDrawPaint = Paint().apply {
        isFakeBoldText = false
        isAntiAlias = true
        textSize = DisplayUtils.spToPx(13f)
        color = Color.parseColor("#D9FFFFFF")
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
        setShadowLayer(3f, 1f, 1f, Color.parseColor("#33000000"))
    }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * initView runs before computeDrawPositions; with a null context the height stays 0 and no
     * touch listener is installed.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
        computeDrawPositions()
    }

    private fun computeDrawPositions() {
        val dateYPosition = DisplayUtils.dp2px(6f)
        // Turns the 6dp top offset into a text baseline using the date paint's metrics.
        mDrawDateYPosition = TextMetrics.getBaselineY(dateYPosition, mDateDrawPaint)

        mDrawIconYPosition = DisplayUtils.dpToPx(33.5f)

        // The high temperature starts 6dp below the bottom of the icon.
        val tempHighYPosition = (mDrawIconYPosition + mIconSize) + DisplayUtils.dpToPx(6f)
        mDrawTempHighYPosition = TextMetrics.getBaselineY(tempHighYPosition, mTempDrawPaint)

        // The low temperature baseline sits one temperature-text height plus 4dp below the high
        // one.
        mDrawTempLowYPosition = mDrawTempHighYPosition + TextMetrics.getTextHeight(mTempDrawPaint) + DisplayUtils.dp2px(4f)
    }

    private fun drawDayItem(canvas: Canvas, drawItem: DayEntry?, centerX: Float, itemWidth: Float) {
        // 日选择背景
        if (drawItem != null && drawItem.isInactive.not() && DateUtils.isSameDay(drawItem.calendar, mSelectedDay)) {
            // The highlight spans the full column width, from 1dp below the top to 5dp above the
            // view's bottom.
            mSelectBgRect.apply {
                left = centerX - (itemWidth / 2f)
                top = DisplayUtils.dp2px(1f)

                right = centerX + (itemWidth / 2f)
                bottom = mViewHeight - DisplayUtils.dp2px(5f)
            }

            // One shared paint draws a faint outline at alpha 51 and then a fainter fill at alpha
            // 25, so its style and alpha are set again before each draw.
            mSelectBgPaint.alpha = 51
            mSelectBgPaint.style = Paint.Style.STROKE
            canvas.drawRoundRect(mSelectBgRect, DisplayUtils.dp2px(4f), DisplayUtils.dp2px(4f), mSelectBgPaint)

            mSelectBgPaint.alpha = 25
            mSelectBgPaint.style = Paint.Style.FILL
            canvas.drawRoundRect(mSelectBgRect, DisplayUtils.dp2px(4f), DisplayUtils.dp2px(4f), mSelectBgPaint)
        }

        // 日期
        drawItem?.dateText?.let { date ->
            mDateDrawPaint.alpha = if (drawItem.isInactive) 128 else 255
            // Inactive days draw their date at half opacity (128 of 255); the alpha is set on
            // every call because the paint is shared.
            canvas.drawText(date, centerX, mDrawDateYPosition, mDateDrawPaint)
        }

        // Inactive entries show only their date, with no icon or temperatures.
        if (drawItem != null && !drawItem.isInactive) {
            // 温度icon
            drawItem.icon?.let {
                // Centres a square of mIconSize on the column, truncating the coordinates to whole
                // pixels.
                mDrawIconRect.left = (centerX - (mIconSize / 2f)).toInt()
                mDrawIconRect.top = mDrawIconYPosition.toInt()
                mDrawIconRect.right = (centerX + (mIconSize / 2f)).toInt()
                mDrawIconRect.bottom = (mDrawIconYPosition + mIconSize).toInt()

                it.bounds = mDrawIconRect
                it.draw(canvas)
            }

            // 最高气温
            drawItem.tempHigh?.let { tempHigh ->
                canvas.drawText(tempHigh, centerX, mDrawTempHighYPosition, mTempDrawPaint)
            }

            // 最低气温
            drawItem.tempLow?.let { tempLow ->
                canvas.drawText(tempLow, centerX, mDrawTempLowYPosition, mTempDrawPaint)
            }
        }
    }

    private fun pixelToIndex(x: Float): Int? {
        var index: Int? = null
        if (x >= mPaddingLeftRight && x <= (measuredWidth - mPaddingLeftRight)) {
            // Splits the inner width into seven equal slots. For example, with width 1080 and
            // padding 45, x=500 gives 455*7/990=3.2, so index 3. At exactly the right edge the
            // result is 7.
            index = ((x - mPaddingLeftRight) * 7 / (measuredWidth - mPaddingLeftRight - mPaddingLeftRight)).toInt()
        }
        return index
    }

    private fun getDayItem(position: Int): DayEntry? {
        // Returns null for an out-of-range position or when no week is set.
        return if (position >= 0 && position < (mDrawWeekItem?.getDays()?.size ?: 0)) mDrawWeekItem?.getDays()?.get(position) else null
    }

    private fun initView(context: Context?) {
        if (context == null) {
            return
        }
        mViewHeight = ResourceHelper.dimension(R.dimen.forty_week_view_default_height)
        mGestureDetector = GestureDetector(context, EmptyGestureListener())
        // Makes the view clickable and routes its touches to onTouch below.
        this.isClickable = true
        this.setOnTouchListener(this)
    }

    private fun notifyDaySelected(index: Int) {
        // The listener can receive null when the index has no entry.
        mSelectListener?.onDaySelected(getDayItem(index))
    }

    fun setDrawWeekItem(weekItem: WeekDays?, selectedDay: Calendar? = null) {
        mDrawWeekItem = weekItem
        // Stores the result of CalendarUtils.copy rather than the caller's instance.
        mSelectedDay = if (selectedDay == null) null else CalendarUtils.copy(selectedDay)
        invalidate()
    }

    fun getDrawWeekItem(): WeekDays? {
        return mDrawWeekItem
    }

    fun setSelectedDay(selectedDay: Calendar?) {
        mSelectedDay = if (selectedDay == null) null else CalendarUtils.copy(selectedDay)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) return
        val dayItems = mDrawWeekItem?.getDays()
        if (dayItems == null) {
            return
        }

        // With width 1080, padding 45 and 7 entries, itemWidth is 990/7≈141.4, so the first centre
        // is 45+70.7≈115.7.
        val itemWidth = (measuredWidth.toFloat() - mPaddingLeftRight - mPaddingLeftRight) / dayItems.size
        if (itemWidth <= 0f) {
            return
        }

        var centerX = mPaddingLeftRight + (itemWidth / 2f)
        for (item in dayItems) {
            drawDayItem(canvas, item, centerX, itemWidth)
            centerX += itemWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the measure specs: the width is always the screen width and the height is
        // mViewHeight.
        setMeasuredDimension(DisplayUtils.getScreenWidth(), mViewHeight.toInt())
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false
        // With EmptyGestureListener this is true for a single tap-up; the event is then consumed
        // even when the x lies in the padding.
        if (mGestureDetector.onTouchEvent(event)) {
            val index = pixelToIndex(event.x)
            if (index != null) {
                // 点击了选中的天
                notifyDaySelected(index)
            }
            return true
        }
        return false
    }

    fun setSelectListener(listener: OnDaySelectListener?) {
        mSelectListener = listener
    }

    /**
     * Only onSingleTapUp reports the gesture as handled.
     */
    private class EmptyGestureListener : GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent) {
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }
    }
}
