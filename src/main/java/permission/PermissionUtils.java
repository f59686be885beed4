package permission;

import android.content.pm.PackageManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives the activities' runtime-permission results (BaseActivity hands every result here).
 * The requests themselves go through the permission libraries, which get their own results; here
 * the outcome of each request is only logged.
 */
public class PermissionUtils {

    private static final Logger logger = LoggerFactory.getLogger("PermissionUtils");

    private PermissionUtils() {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            logger.info("permission result, requestCode={}, {}={}", requestCode, permissions[i], granted ? "granted" : "denied");
        }
    }
}
