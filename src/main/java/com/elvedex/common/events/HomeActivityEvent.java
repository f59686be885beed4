package com.elvedex.common.events;

/** Asks Home to refresh its page after the city list changed. */
public class HomeActivityEvent {

}
