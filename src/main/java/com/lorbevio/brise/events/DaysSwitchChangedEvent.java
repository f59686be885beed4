package com.lorbevio.brise.events;

/** The 15-day trend/list switch changed. */
public class DaysSwitchChangedEvent {

}
