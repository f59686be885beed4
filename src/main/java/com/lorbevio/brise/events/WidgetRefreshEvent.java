package com.lorbevio.brise.events;

/** Asks the widgets to refresh. */
public class WidgetRefreshEvent {

}
