/*
 * Gson model of one day's almanac, read from the keys in its annotations. It has single strings
 * such as the solar and lunar dates, several directions, the solar term and the weekday, plus
 * three string lists for suitable activities, avoided activities and holidays. Apart from
 * getHolidays, which tidies its list when read, the accessors only read or replace fields, and
 * toString prints a fixed subset.
 */
package com.elvedex.data.responses;

import com.google.gson.annotations.SerializedName;
import com.elvedex.common.utils.CommonUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class AlmanacDay implements Serializable {
    // 公历信息
    @SerializedName("gongli")
    private String solarDate;
    @SerializedName("nongli")
    private String lunarDate;
    @SerializedName("suici")
    private String yearGanZhi;
    @SerializedName("wuxing")
    private String fiveElements;
    @SerializedName("cai")
    private String wealthDirection;
    @SerializedName("xi")
    private String joyDirection;
    @SerializedName("fu")
    private String fortuneDirection;
    @SerializedName("chong")
    private String clash;
    @SerializedName("dao")
    private String godOfRoad;
    @SerializedName("xingxiu")
    private String starMansion;
    @SerializedName("pengzu")
    private String pengZuTaboo;
    @SerializedName("jieqi")
    private String solarTerm;
    @SerializedName("day")
    private String weekDay;
    /**
     * The three lists stay null when their key is absent from the JSON.
     */
    @SerializedName("yi")
    private List<String> suitable;
    @SerializedName("ji")
    private List<String> avoid;
    @SerializedName("jieri")
    private List<String> holidays;


    public void setPengZuTaboo(String pengZuTaboo) {
        this.pengZuTaboo = pengZuTaboo;
    }

    public void setYearGanZhi(String yearGanZhi) {
        this.yearGanZhi = yearGanZhi;
    }

    public void setFiveElements(String fiveElements) {
        this.fiveElements = fiveElements;
    }

    public void setJoyDirection(String joyDirection) {
        this.joyDirection = joyDirection;
    }

    public void setStarMansion(String starMansion) {
        this.starMansion = starMansion;
    }

    public void setSuitable(List<String> suitable) {
        this.suitable = suitable;
    }

    public String getWealthDirection() {
        return wealthDirection;
    }

    public String getClash() {
        return clash;
    }

    public String getGodOfRoad() {
        return godOfRoad;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public String getFortuneDirection() {
        return fortuneDirection;
    }

    public String getSolarDate() {
        return solarDate;
    }

    public List<String> getAvoid() {
        return avoid;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    public List<String> getHolidays() {
        // Removes only the first empty string, and does so from the stored list itself, so the
        // change persists. For example, ["", "X", ""] becomes ["X", ""] on the first call and
        // ["X"] on the second. A null list is returned as null.
        if (CommonUtils.isNotEmpty(holidays)) {
            holidays.remove("");
        }
        return holidays;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public String getPengZuTaboo() {
        return pengZuTaboo;
    }

    public String getYearGanZhi() {
        return yearGanZhi;
    }

    public String getFiveElements() {
        return fiveElements;
    }

    public String getJoyDirection() {
        return joyDirection;
    }

    public String getStarMansion() {
        return starMansion;
    }

    public List<String> getSuitable() {
        return suitable;
    }

    public void setWealthDirection(String wealthDirection) {
        this.wealthDirection = wealthDirection;
    }

    public void setClash(String clash) {
        this.clash = clash;
    }

    public void setGodOfRoad(String godOfRoad) {
        this.godOfRoad = godOfRoad;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public void setFortuneDirection(String fortuneDirection) {
        this.fortuneDirection = fortuneDirection;
    }

    public void setSolarDate(String solarDate) {
        this.solarDate = solarDate;
    }

    public void setAvoid(List<String> avoid) {
        this.avoid = avoid;
    }

    public void setSolarTerm(String solarTerm) {
        this.solarTerm = solarTerm;
    }

    public void setHolidays(List<String> holidays) {
        this.holidays = holidays;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints seven fields, lunar date first, one per line with no trailing newline. A null
        // field appears as the text null. Clash, road, mansion, taboo, solar term, weekday and the
        // lists are left out.
        return lunarDate + "\n" +
                solarDate + "\n" +
                yearGanZhi + "\n" +
                fiveElements + "\n" +
                wealthDirection + "\n" +
                joyDirection + "\n" +
                fortuneDirection;
    }
}
