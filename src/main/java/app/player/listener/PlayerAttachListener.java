package app.player.listener;

import b6.j_2;

import androidx.annotation.NonNull;

public interface PlayerAttachListener {
    /**
     * Receives the attached player, which is never null per its annotation.
     */
    void onPlayerAttached(@NonNull j_2 player);
}
