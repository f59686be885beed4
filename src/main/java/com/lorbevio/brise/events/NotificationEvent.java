package com.lorbevio.brise.events;

/** The notification dialog closed. */
public class NotificationEvent {

}
