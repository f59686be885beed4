package app.player.listener;

import b6.j_2;

import androidx.annotation.NonNull;

public interface PlayerDetachListener {

    /**
     * Counterpart of onPlayerAttached, receiving the detached, non-null player.
     */
    void onPlayerDetached(@NonNull j_2 player);
}
