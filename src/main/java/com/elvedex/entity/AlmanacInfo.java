package com.elvedex.entity;

/** What the almanac says a day suits (yi) and should avoid (ji). */
public class AlmanacInfo {
    private String yi;
    private String ji;

    public AlmanacInfo(String yi, String ji) {
        this.yi = yi;
        this.ji = ji;
    }

    public String getYi() {
        return yi;
    }

    public String getJi() {
        return ji;
    }

    public String getSuitable() {
        return yi;
    }

    public String getAvoid() {
        return ji;
    }
}
