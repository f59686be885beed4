package com.elvedex.events;

/** Tick of the ad refresh timer. */
public class AdTimeEvent {

}
