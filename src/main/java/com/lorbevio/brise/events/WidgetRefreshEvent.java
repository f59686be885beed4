package com.lorbevio.brise.events;

/** A widget or notification tap while the app runs: Home shows the widget city. */
public class WidgetRefreshEvent {

}
