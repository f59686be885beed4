/*
 * Single-method callback that gets an allGranted flag plus separate non-null granted and denied
 * string lists.
 */
package permissions.callback;

import androidx.annotation.NonNull;

import java.util.List;

public interface ResultCallback {

    void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList);

}
