package com.lorbevio.brise.events;

/** The city database was installed. */
public class DbInstallEvent {

}
