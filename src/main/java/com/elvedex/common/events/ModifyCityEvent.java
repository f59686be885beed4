package com.elvedex.common.events;

/** The saved cities changed; tells whether the menu should close. */
public class ModifyCityEvent {

    private final boolean closeMenu;

    public ModifyCityEvent(boolean closeMenu) {
        this.closeMenu = closeMenu;
    }

    public boolean shouldCloseMenu() {
        return closeMenu;
    }
}
