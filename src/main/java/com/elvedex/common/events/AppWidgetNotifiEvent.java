package com.elvedex.common.events;

/** A city's fresh weather on Home: the widget and the notification redraw when it is the widget city. */
public class AppWidgetNotifiEvent {

    public String cityId;

    public AppWidgetNotifiEvent() {
    }

    public AppWidgetNotifiEvent(String cityId) {
        this.cityId = cityId;
    }
}
