package com.lorbevio.brise.events;

/** Asks for the notification permission. */
public class NotificationPermissionEvent {

}
