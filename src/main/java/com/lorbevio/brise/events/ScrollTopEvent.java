package com.lorbevio.brise.events;

/** Asks the weather page to scroll to its top. */
public class ScrollTopEvent {

}
