package app.player.listener;

import b6.j_2;

import androidx.annotation.NonNull;

/**
 * 空实现
 */
public class NoOpPlayerListener implements ExtendedPlayerListener {

    /**
     * Every body is empty, so subclasses override only the events they need, and unhandled calls
     * have no effect.
     */
    @Override
    public void onRangeChanged(b6.g_2 player, int range, int playing) {

    }

    @Override
    public void onEnabledChanged(b6.f_2 player, boolean enabled) {

    }

    @Override
    public void onPlaybackStateChanged(b6.f_2 player, boolean hasNext, float speed, int mode, int state, int playing) {

    }

    @Override
    public void onIndexChanged(b6.f_2 player, int index, int fps) {

    }

    @Override
    public void onStateUpdated(b6.g_2 player, boolean last, float opacity, int visible, int playing, int animating) {

    }

    @Override
    public void onVisibilityChanged(b6.g_2 player, boolean visible) {

    }

    @Override
    public void onOffsetChanged(b6.g_2 player, int offsetX, int offsetY) {

    }

    @Override
    public void onViewportChanged(@NonNull j_2 player, @NonNull c6.b_2 mask, @NonNull c6.b_2 flags) {

    }

    @Override
    public void onCountChanged(b6.f_2 player, int count1, int count2) {

    }

    @Override
    public void onPlayerAttached(@NonNull j_2 player) {

    }

    @Override
    public void onPlayerDetached(@NonNull j_2 player) {

    }
}
