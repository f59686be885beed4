package com.elvedex.events;

/** A mini-program entry was opened. */
public class MiniProgramEvent {

}
