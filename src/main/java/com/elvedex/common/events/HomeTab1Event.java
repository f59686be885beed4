package com.elvedex.common.events;

/** Asks Home to switch to its first tab. */
public class HomeTab1Event {

}
