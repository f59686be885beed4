/*
 * Single-method callback that receives a PermissionX ExplainScope and a non-null list of strings.
 */
package permissions.callback;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface RationaleCallback {

    void onResult(@NonNull ExplainScope scope, @NonNull List<String> list);

}
