/*
 * Callback contract that joins two parent interfaces and adds eight event methods. Each added
 * method takes a refresh-layout header or footer, named player, as its first argument, followed by
 * plain values. NoOpPlayerListener supplies empty bodies for subclassing.
 */
package app.player.listener;

public interface ExtendedPlayerListener extends PlayerEventListener, PlayerViewportListener {

    /**
     * Implementers must provide every one of the eight methods declared here, or extend
     * NoOpPlayerListener and override just the needed ones.
     */
    void onRangeChanged(com.scwang.smart.refresh.layout.api.RefreshHeader player,
                        int range,
                        int playing);

    void onEnabledChanged(com.scwang.smart.refresh.layout.api.RefreshFooter player,
                          boolean enabled);

    /**
     * The widest callback, with six arguments. They are passed by position, so implementers must
     * keep mode, state and playing in this order; swapping the int arguments still compiles.
     */
    void onPlaybackStateChanged(com.scwang.smart.refresh.layout.api.RefreshFooter player,
                                boolean hasNext,
                                float speed,
                                int mode,
                                int state,
                                int playing);

    void onIndexChanged(com.scwang.smart.refresh.layout.api.RefreshFooter player,
                        int index,
                        int fps);

    void onStateUpdated(com.scwang.smart.refresh.layout.api.RefreshHeader player,
                        boolean last,
                        float opacity,
                        int visible,
                        int playing,
                        int animating);

    void onVisibilityChanged(com.scwang.smart.refresh.layout.api.RefreshHeader player,
                             boolean visible);

    void onOffsetChanged(com.scwang.smart.refresh.layout.api.RefreshHeader player,
                         int offsetX,
                         int offsetY);

    void onCountChanged(com.scwang.smart.refresh.layout.api.RefreshFooter player,
                        int count1,
                        int count2);
}
