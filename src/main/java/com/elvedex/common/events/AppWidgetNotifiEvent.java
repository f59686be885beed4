package com.elvedex.common.events;

/** A widget or notification tap naming the city to show. */
public class AppWidgetNotifiEvent {

    public String cityId;

    public AppWidgetNotifiEvent() {
    }

    public AppWidgetNotifiEvent(String cityId) {
        this.cityId = cityId;
    }
}
