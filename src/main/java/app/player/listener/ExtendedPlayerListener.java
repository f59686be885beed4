package app.player.listener;

/**
 * Joins event and viewport callbacks so one object can register for both. Implementers must also
 * cover both parents' methods.
 */
public interface ExtendedPlayerListener extends PlayerEventListener, PlayerViewportListener {

    /**
     * Player argument types differ between callbacks, so do not assume one shared type.
     */
    void onRangeChanged(b6.g_2 player,
                        int range,
                        int playing);

    void onEnabledChanged(b6.f_2 player,
                          boolean enabled);

    void onPlaybackStateChanged(b6.f_2 player,
                                boolean hasNext,
                                float speed,
                                int mode,
                                int state,
                                int playing);

    void onIndexChanged(b6.f_2 player,
                        int index,
                        int fps);

    void onStateUpdated(b6.g_2 player,
                        boolean last,
                        float opacity,
                        int visible,
                        int playing,
                        int animating);

    void onVisibilityChanged(b6.g_2 player,
                             boolean visible);

    void onOffsetChanged(b6.g_2 player,
                         int offsetX,
                         int offsetY);

    void onCountChanged(b6.f_2 player,
                        int count1,
                        int count2);
}
