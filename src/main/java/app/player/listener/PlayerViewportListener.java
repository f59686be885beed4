/*
 * Single-method callback that receives a refresh layout and two RefreshState values. @RestrictTo
 * makes lint flag calls from outside the library, its group or subclasses.
 */
package app.player.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public interface PlayerViewportListener {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onViewportChanged(@NonNull RefreshLayout player,
                           @NonNull com.scwang.smart.refresh.layout.constant.RefreshState mask,
                           @NonNull com.scwang.smart.refresh.layout.constant.RefreshState flags
    );
}
