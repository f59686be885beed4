package com.lorbevio.brise.events;

/** The main fragment was hidden. */
public class FragmentHiddenEvent {

}
