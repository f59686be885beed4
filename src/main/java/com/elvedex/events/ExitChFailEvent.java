package com.elvedex.events;

/** The exit window could not be shown. */
public class ExitChFailEvent {

}
