/*
 * Single-method callback that receives a PermissionX ForwardScope and a non-null list of strings.
 */
package permissions.callback;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface ForwardCallback {

    void onForward(@NonNull ForwardScope scope, @NonNull List<String> list);

}
