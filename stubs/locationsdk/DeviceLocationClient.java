// Stand-in for the device/map vendor location SDK the app locates with (no registry serves one).
// It answers one position per request: the one given in the system property "device.location"
// ("latitude,longitude"), "off" for a failed location, and without a setting a fixed default
// place (Shanghai, Huangpu district, which is in the app's city database sample).
package locationsdk;

import android.os.Handler;
import android.os.Looper;

public class DeviceLocationClient {

    public static final String PROPERTY = "device.location";
    public static final double DEFAULT_LATITUDE = 31.222771;
    public static final double DEFAULT_LONGITUDE = 121.490317;

    /** Result of one request, delivered on the main thread. */
    public interface Listener {
        void onLocated(double latitude, double longitude);

        void onError(int code, String message);
    }

    public static final int ERROR_OFF = 12;
    public static final int ERROR_BAD_SETTING = 13;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public void start(Listener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    public void stop() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver() {
        Listener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        String setting = System.getProperty(PROPERTY);
        if (setting == null || setting.trim().isEmpty()) {
            l.onLocated(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
            return;
        }
        if (setting.trim().equalsIgnoreCase("off")) {
            l.onError(ERROR_OFF, "location service is off");
            return;
        }
        String[] parts = setting.split(",");
        try {
            l.onLocated(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            l.onError(ERROR_BAD_SETTING, "bad position setting: " + setting);
        }
    }
}
