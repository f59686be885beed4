package com.elvedex.events;

/** Result of the exit window: whether Home should finish. */
public class ExitChAppEvent {

    private final boolean finish;

    public ExitChAppEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean shouldFinish() {
        return finish;
    }
}
