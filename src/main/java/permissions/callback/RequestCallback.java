/*
 * Single-method callback taking a PermissionX ExplainScope, a non-null list of strings and an
 * allGranted flag.
 */
package permissions.callback;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface RequestCallback {

    void onResult(@NonNull ExplainScope scope, @NonNull List<String> list, boolean allGranted);

}
