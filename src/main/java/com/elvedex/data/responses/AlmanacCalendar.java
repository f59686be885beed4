/*
 * Gson model of a calendar of adjusted working days: a version, an update time and one YearEntry
 * per year, each holding the shift-day and rest-day strings for that year. Both classes are
 * Serializable, so they can be passed whole. Their toString methods build a readable dump, with
 * the outer one joining the text of every entry in list order.
 */
package com.elvedex.data.responses;

import com.google.gson.annotations.SerializedName;
import com.elvedex.common.utils.CommonUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class AlmanacCalendar implements Serializable {
    @SerializedName("version")
    private String version;
    @SerializedName("updatetime")
    private String updateTime;
    @SerializedName("years")
    private List<YearEntry> years;

    /**
     * Fields are filled by Gson from the keys named in the annotations; the setters let code build
     * an entry by hand.
     */
    public static class YearEntry implements Serializable {
        @SerializedName("year")
        private String year;
        /**
         * The "xiu" list of rest days, printed under 休 in toString, and the "ban" list of working
         * days (shifts), printed under 班. Either list is null when its key is missing.
         */
        @SerializedName("xiu")
        private List<String> restDays; // 休息日
        @SerializedName("ban")
        private List<String> shifts;  // 上班日

        public List<String> getShifts() {
            return shifts;
        }

        public List<String> getRestDays() {
            return restDays;
        }

        public String getYear() {
            return year;
        }

        public void setShifts(List<String> shifts) {
            this.shifts = shifts;
        }

        public void setRestDays(List<String> restDays) {
            this.restDays = restDays;
        }

        public void setYear(String year) {
            this.year = year;
        }

        @NonNull
        @Override
        public String toString() {
            // For year "Y", shifts ["a", "b"] and no rest days, this gives the lines "year:Y",
            // then "班：a b " with a trailing space, then "休：" with nothing after it, each ending in
            // a newline. A missing or empty list just leaves its line bare.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("year:");
            stringBuilder.append(year);
            stringBuilder.append("\n");
            stringBuilder.append("班：");
            if (CommonUtils.isNotEmpty(shifts)) {
                for (String shift : shifts) {
                    stringBuilder.append(shift);
                    stringBuilder.append(" ");
                }
            }
            stringBuilder.append("\n");
            stringBuilder.append("休：");
            if (CommonUtils.isNotEmpty(restDays)) {
                for (String restDay : restDays) {
                    stringBuilder.append(restDay);
                    stringBuilder.append(" ");
                }
            }
            stringBuilder.append("\n");
            return stringBuilder.toString();
        }
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVersion() {
        return version;
    }

    public List<YearEntry> getYears() {
        return years;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setYears(List<YearEntry> years) {
        this.years = years;
    }

    @NonNull
    @Override
    public String toString() {
        // Each entry's text is followed by one more newline, which leaves a blank line between
        // years. A null or empty years list gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (CommonUtils.isNotEmpty(years)) {
            for (YearEntry yearEntry : years) {
                stringBuilder.append(yearEntry.toString());
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }
}
