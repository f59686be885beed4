package calendar;

public class DateFormatter {

    /**
     * The label of a lunar date text, e.g. "正月初一" becomes "农历正月初一".
     */
    public static String formatLunar(String lunarDate) {
        return "农历" + lunarDate;
    }
}
