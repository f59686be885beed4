package com.elvedex.common.events;

/** Asks Home to offer adding the home-screen widget. */
public class AddWidgetEvent {

}
