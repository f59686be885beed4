/*
 * Gives every listener method an empty body, so a subclass can override only the events it needs.
 * Each of the eleven overrides ignores its arguments and returns at once. An instance can
 * therefore serve as a listener that reacts to nothing.
 */
package app.player.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.annotation.NonNull;

/**
 * 空实现
 */
public class NoOpPlayerListener implements ExtendedPlayerListener {

    @Override
    public void onRangeChanged(com.scwang.smart.refresh.layout.api.RefreshHeader player, int range, int playing) {

    }

    @Override
    public void onEnabledChanged(com.scwang.smart.refresh.layout.api.RefreshFooter player, boolean enabled) {

    }

    @Override
    public void onPlaybackStateChanged(com.scwang.smart.refresh.layout.api.RefreshFooter player, boolean hasNext, float speed, int mode, int state, int playing) {

    }

    @Override
    public void onIndexChanged(com.scwang.smart.refresh.layout.api.RefreshFooter player, int index, int fps) {

    }

    @Override
    public void onStateUpdated(com.scwang.smart.refresh.layout.api.RefreshHeader player, boolean last, float opacity, int visible, int playing, int animating) {

    }

    @Override
    public void onVisibilityChanged(com.scwang.smart.refresh.layout.api.RefreshHeader player, boolean visible) {

    }

    @Override
    public void onOffsetChanged(com.scwang.smart.refresh.layout.api.RefreshHeader player, int offsetX, int offsetY) {

    }

    @Override
    public void onViewportChanged(@NonNull RefreshLayout player, @NonNull com.scwang.smart.refresh.layout.constant.RefreshState mask, @NonNull com.scwang.smart.refresh.layout.constant.RefreshState flags) {

    }

    @Override
    public void onCountChanged(com.scwang.smart.refresh.layout.api.RefreshFooter player, int count1, int count2) {

    }

    /**
     * onPlayerAttached and onPlayerDetached have the same signatures as the single methods of
     * PlayerAttachListener and PlayerDetachListener.
     */
    @Override
    public void onPlayerAttached(@NonNull RefreshLayout player) {

    }

    @Override
    public void onPlayerDetached(@NonNull RefreshLayout player) {

    }
}
