package com.lorbevio.brise.events;

/** A child list of the weather page was bound. */
public class ChildBindEvent {

}
