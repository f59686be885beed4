package com.lorbevio.brise.events;

/** Asks the weather page to refresh. */
public class AutoRefreshEvent {

}
