package app.player.listener;

/**
 * Attach and detach callbacks in one type, the event half of ExtendedPlayerListener.
 */
public interface PlayerEventListener extends PlayerAttachListener, PlayerDetachListener {
}
