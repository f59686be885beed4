/*
 * Weekday header bar inflated from a layout. It relabels its child TextViews when the week start
 * changes, and it marks the child for the selected date as selected.
 */
package com.hy.custom.simplestyle;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

import resources.R;

public class CustomWeekBar extends WeekBar {

    /**
     * Child index selected last; it starts at 0, so the first onDateSelected clears child 0.
     */
    private int selectedIndex;
    /**
     * Rotates the seven-name array by the week start. With firstDayOfWeek 2, index 0 gives entry 1
     * and index 6 wraps to entry 0; any value other than 1 or 2 shifts the other way, so index 0
     * gives entry 6.
     */
    private String getWeekLabel(int index,int firstDayOfWeek){
        String[] weekList= getContext().getResources().getStringArray(R.array.chinese_week_string_array);

        if(firstDayOfWeek==1) {
            return weekList[index];
        }else if(firstDayOfWeek==2) {
            if (index == 6) {
                return weekList[0];
            } else {
                return weekList[index + 1];
            }
        }else{
            if(index==0){
                return weekList[6];
            }
            return weekList[index-1];
        }
    }

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar,this,true);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDateSelected(Calendar date, int firstDayOfWeek,boolean isClick) {
        // Clearing before setting keeps the child selected when the new index equals the old one.
        getChildAt(selectedIndex).setSelected(false);
        int i = getViewIndexByCalendar(date, firstDayOfWeek);
        getChildAt(i).setSelected(true);
        selectedIndex=i;
    }

    @Override
    protected void onWeekStartChange(int firstDayOfWeek) {
        // Each child must be a TextView, as the cast requires.
        for (int index=0;index<getChildCount();index++){
            ((TextView)getChildAt(index)).setText(getWeekLabel(index,firstDayOfWeek));
        }

    }
}
