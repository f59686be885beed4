package com.lorbevio.brise.events;

/** The location permission changed. */
public class LocationPermissionEvent {

}
