package com.elvedex.common.events;

/** Asks Home to close the app. */
public class DieWithDignityEvent {

}
