package app.player.listener;

import b6.j_2;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public interface PlayerViewportListener {
    /**
     * Restricted to library and subclass callers. Mask and flags are never null.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onViewportChanged(@NonNull j_2 player,
                           @NonNull c6.b_2 mask,
                           @NonNull c6.b_2 flags
    );
}
