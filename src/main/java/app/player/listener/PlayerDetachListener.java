/*
 * One-method callback for the detach event. Because it has one abstract method, a lambda fits.
 */
package app.player.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.annotation.NonNull;

public interface PlayerDetachListener {

    void onPlayerDetached(@NonNull RefreshLayout player);
}
