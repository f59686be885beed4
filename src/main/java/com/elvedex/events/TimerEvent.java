package com.elvedex.events;

/** Posted every polling period while the polling handler runs. */
public class TimerEvent {
}
