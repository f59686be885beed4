/*
 * One-method callback for the attach event. With a single abstract method, it can be supplied as a
 * lambda.
 */
package app.player.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.annotation.NonNull;

public interface PlayerAttachListener {
    void onPlayerAttached(@NonNull RefreshLayout player);
}
