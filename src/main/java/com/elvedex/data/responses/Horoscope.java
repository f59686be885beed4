/*
 * Gson model of daily fortunes for the twelve signs, with one HoroscopeDetail field per JSON key
 * and a getter and setter for each. getHoroscopeByDate turns a timestamp into a local month and
 * day, asks ZodiacUtils for the sign index and returns the matching field, so callers can fetch a
 * date's detail without knowing the keys. HoroscopeDetail holds the scores and texts for one sign.
 */
package com.elvedex.data.responses;

import com.google.gson.annotations.SerializedName;
import com.elvedex.utils.ZodiacUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 十二星座运势
 */
public class Horoscope implements Serializable{
    @SerializedName("baiyang")
    private HoroscopeDetail aries;  // 白羊
    @SerializedName("jinniu")
    private HoroscopeDetail taurus;  // 金牛
    @SerializedName("shuangzi")
    private HoroscopeDetail gemini; // 双子座
    @SerializedName("juxie")
    private HoroscopeDetail cancer;  // 巨蟹

    public HoroscopeDetail getAries() {
        return aries;
    }

    public HoroscopeDetail getVirgo() {
        return virgo;
    }

    /**
     * Returns null when the index falls outside 1 to 12, or when the chosen sign's key was missing
     * from the JSON, so callers must check the result.
     */
    public HoroscopeDetail getHoroscopeByDate(long time) {
        // Calendar.getInstance uses the device's default time zone. One timestamp can therefore
        // give a different day, and near a boundary a different sign, on devices set to different
        // zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar months start at 0, so January reads as 0 and the +1 turns it into 1, the
        // 1-based month passed on.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        HoroscopeDetail result = null;
        // 星座序号：1 白羊 ... 12 双鱼
        switch (ZodiacUtils.getZodiacIndex(month, day)) {
            // For example, index 6 picks virgo and index 12 picks pisces.
            case 1:
                result = aries;
                break;
            case 2:
                result = taurus;
                break;
            case 3:
                result = gemini;
                break;
            case 4:
                result = cancer;
                break;
            case 5:
                result = leo;
                break;
            case 6:
                result = virgo;
                break;
            case 7:
                result = libra;
                break;
            case 8:
                result = scorpio;
                break;
            case 9:
                result = sagittarius;
                break;
            case 10:
                result = capricorn;
                break;
            case 11:
                result = aquarius;
                break;
            case 12:
                result = pisces;
                break;
            // Any other index leaves result at null.
            default:
                break;
        }

        return result;
    }

    public HoroscopeDetail getTaurus() {
        return taurus;
    }

    public HoroscopeDetail getCancer() {
        return cancer;
    }

    public HoroscopeDetail getCapricorn() {
        return capricorn;
    }

    public HoroscopeDetail getSagittarius() {
        return sagittarius;
    }

    /**
     * These eight fields are declared after the methods. Gson maps them by their annotation keys,
     * so their place in the class does not matter.
     */
    @SerializedName("chunv")
    private HoroscopeDetail virgo;// 处女座
    @SerializedName("shizi")
    private HoroscopeDetail leo;  // 獅子座
    @SerializedName("tiancheng")
    private HoroscopeDetail libra; // 天秤座
    @SerializedName("tianxie")
    private HoroscopeDetail scorpio;  // 天蝎
    @SerializedName("sheshou")
    private HoroscopeDetail sagittarius;// 射手
    @SerializedName("mojie")
    private HoroscopeDetail capricorn;// 摩羯
    @SerializedName("shuiping")
    private HoroscopeDetail aquarius; //水瓶
    @SerializedName("shuangyu")
    private HoroscopeDetail pisces;


    public HoroscopeDetail getLeo() {
        return leo;
    }

    public HoroscopeDetail getPisces() {
        return pisces;
    }

    public HoroscopeDetail getGemini() {
        return gemini;
    }

    public HoroscopeDetail getAquarius() {
        return aquarius;
    }

    public HoroscopeDetail getLibra() {
        return libra;
    }

    public HoroscopeDetail getScorpio() {
        return scorpio;
    }

    public void setAries(HoroscopeDetail aries) {
        this.aries = aries;
    }

    public void setVirgo(HoroscopeDetail virgo) {
        this.virgo = virgo;
    }

    public void setTaurus(HoroscopeDetail taurus) {
        this.taurus = taurus;
    }

    public void setCancer(HoroscopeDetail cancer) {
        this.cancer = cancer;
    }

    public void setCapricorn(HoroscopeDetail capricorn) {
        this.capricorn = capricorn;
    }

    public void setSagittarius(HoroscopeDetail sagittarius) {
        this.sagittarius = sagittarius;
    }

    public void setLeo(HoroscopeDetail leo) {
        this.leo = leo;
    }

    public void setPisces(HoroscopeDetail pisces) {
        this.pisces = pisces;
    }

    public void setGemini(HoroscopeDetail gemini) {
        this.gemini = gemini;
    }

    public void setAquarius(HoroscopeDetail aquarius) {
        this.aquarius = aquarius;
    }

    public void setLibra(HoroscopeDetail libra) {
        this.libra = libra;
    }

    public void setScorpio(HoroscopeDetail scorpio) {
        this.scorpio = scorpio;
    }

    /**
     * Detail for one sign. Gson leaves numeric fields missing from the JSON at 0 and string fields
     * at null.
     */
    public static class HoroscopeDetail implements Serializable {
        /**
         * summary is read as an int, while the four area scores below are doubles and can hold
         * fractions.
         */
        @SerializedName("summary")
        private int summary;
        @SerializedName("love")
        private double love;
        @SerializedName("career")
        private double career;
        @SerializedName("money")
        private double money;
        @SerializedName("health")
        private double health;
        @SerializedName("color")
        private String color;
        /**
         * number is kept as a string, so it is passed through as text and never parsed as a
         * number.
         */
        @SerializedName("number")
        private String number;
        @SerializedName("presummary")
        private String preSummary;
        @SerializedName("date")
        private String date;

        public double getCareer() {
            return career;
        }

        public String getColor() {
            return color;
        }

        public String getDate() {
            return date;
        }

        public double getHealth() {
            return health;
        }

        public double getLove() {
            return love;
        }

        public double getMoney() {
            return money;
        }

        public String getNumber() {
            return number;
        }

        public String getPreSummary() {
            return preSummary;
        }

        public int getSummary() {
            return summary;
        }

        public void setCareer(double career) {
            this.career = career;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setHealth(double health) {
            this.health = health;
        }

        public void setLove(double love) {
            this.love = love;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPreSummary(String preSummary) {
            this.preSummary = preSummary;
        }

        public void setSummary(int summary) {
            this.summary = summary;
        }
    }
}
