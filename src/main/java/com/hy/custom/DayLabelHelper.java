/*
 * Builds the ordered list of short text labels, each with a colour, that calendar cells draw under
 * a day's number. The labels come from the day's solar term and festivals, a fixed Gregorian date,
 * and a birthday label decided by a pluggable checker. The checker sits in one static field, so
 * setSpecialDayChecker affects every later call from any view until it is replaced, and a null
 * checker means no birthday label. getDayLabelsWithLunar adds a lunar month name on the first
 * lunar day and falls back to the raw lunar text. isCustomLabel tells those month names apart from
 * other label text.
 */
package com.hy.custom;

import android.graphics.Color;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.hy.custom.simplestyle.ThemeColors;
import com.elvedex.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import label.DayLabel;

public class DayLabelHelper {

    private static final String birthdayLabel = "生日";

    /**
     * Index 0 and index 13 are empty, so a 1-based lunar month from 1 to 12 indexes its name
     * directly; for example, month 11 gives 冬月. isCustomLabel also compares against every entry
     * here.
     */
    static String[] lunarMonths = new String[]{
            "","正月", "二月",
            "三月", "四月",
            "五月", "六月",
            "七月", "八月",
            "九月", "十月",
            "冬月", "腊月", ""
    };

    /**
     * Returns an empty list, never null, for null input. Labels come in this order: solar term,
     * birthday, traditional festival, Gregorian festival, then the fixed label.
     */
    public static List<DayLabel> getDayLabels(Calendar dayInfo) {
        List<DayLabel> labels = new ArrayList<DayLabel>();
        if(dayInfo==null){
            return labels;
        }
        String solarTerm = dayInfo.getSolarTerm();
        String traditionFestival = dayInfo.getTraditionFestival();
        String gregorianFestival = dayInfo.getGregorianFestival();
        if (!TextUtils.isEmpty(solarTerm)) {
            labels.add(DayLabel.create(solarTerm,
                    ThemeColors.colorLabelOnDay));
        }
        if(isSpecialDay(dayInfo)){
            labels.add(DayLabel.create(birthdayLabel,
                    ThemeColors.colorLabelOnDay));
        }
        if (!TextUtils.isEmpty(traditionFestival)) {
            labels.add(DayLabel.create(traditionFestival,
                    ThemeColors.colorRestLabelOnDay));
        }
        if (!TextUtils.isEmpty(gregorianFestival)) {
            labels.add(DayLabel.create(gregorianFestival,
                    ThemeColors.colorRestLabelOnDay));
        }

        // Uses the Gregorian month and day of dayInfo, so this label appears on the first day of
        // month seven in every year.
        if (dayInfo.getMonth() == 7 && dayInfo.getDay() == 1) {
            labels.add(DayLabel.create("香港回归",
                    ThemeColors.colorRestLabelOnDay));
        }

        return labels;
    }

    /**
     * Like getDayLabels, except that a month name leads on the first lunar day. That pushes the other
     * labels back out of the drawn slots.
     */
    public static List<DayLabel> getDayLabelsWithLunar(Calendar dayInfo) {
        List<DayLabel> labels = new ArrayList<DayLabel>();
        if(dayInfo==null){
            return labels;
        }
        String solarTerm = dayInfo.getSolarTerm();
        String traditionFestival = dayInfo.getTraditionFestival();
        String gregorianFestival = dayInfo.getGregorianFestival();
        String lunarText = dayInfo.getLunar();
        // Must be non-null, because its getDay() is read below without a check.
        Calendar lunarCalendar=dayInfo.getLunarCalendar();

        // Only day 1 of a lunar month gets a month name, and because it is added first it is the
        // one label the week view draws.
        if( lunarCalendar.getDay()==1){
            String month = getMonthName(lunarCalendar.getMonth());
            labels.add(DayLabel.create(month, ThemeColors.colorLabelOnDay));
        }
        if (!TextUtils.isEmpty(solarTerm)) {
            labels.add(DayLabel.create(solarTerm, ThemeColors.colorLabelOnDay));
        }

        if(isSpecialDay(dayInfo)){
            labels.add(DayLabel.create(birthdayLabel,
                    ThemeColors.colorLabelOnDay));
        }

        if (!TextUtils.isEmpty(traditionFestival)) {
            labels.add(DayLabel.create(traditionFestival, ThemeColors.colorRestLabelOnDay));
        }
        if (!TextUtils.isEmpty(gregorianFestival)) {
            labels.add(DayLabel.create(gregorianFestival, ThemeColors.colorRestLabelOnDay));
        }

        if (dayInfo.getMonth() == 7 && dayInfo.getDay() == 1) {
            labels.add(DayLabel.create("香港回归",
                    ThemeColors.colorRestLabelOnDay));
        }

        // The lunar text is used only when nothing else was added, and it is drawn in black. It is
        // added even if empty.
        if(!CommonUtils.isNotEmpty(labels)){
            labels.add(DayLabel.create(lunarText, Color.BLACK));
        }

        return labels;
    }



    /**
     * Indexes lunarMonths with no range check, so month must lie from 0 to 13; 0 and 13 give an
     * empty name.
     */
    private static String getMonthName(int month){
        return lunarMonths[month];
    }
    /**
     * Shared by every caller of the static methods, and null by default.
     */
    static SpecialDayChecker specialDayChecker;
    public interface SpecialDayChecker{
        public boolean isSpecial(Calendar cal);
    }
    public static void setSpecialDayChecker(SpecialDayChecker checker){
        specialDayChecker=checker;
    }
    private static boolean isSpecialDay(Calendar cal){
        if(specialDayChecker==null){
            return false;
        }
        return specialDayChecker.isSpecial(cal);
    }

    /**
     * Returns false for null, for empty text and for any text equal to a lunarMonths entry. Month
     * names added by getDayLabelsWithLunar therefore count as not custom, while solar terms,
     * festivals, the birthday label and lunar text count as custom.
     */
    public static boolean isCustomLabel(DayLabel label){
        if (label == null) {
            return false;
        }
        if(TextUtils.isEmpty(label.getText())){
            return false;
        }
        for(String m:lunarMonths){
            if(label.getText().equals(m)){
                return false;
            }
        }
        return true;
    }

}
