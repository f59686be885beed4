package com.elvedex.events;

/** The exit window was dismissed. */
public class ExitDialogDismissEvent {

}
