// Stand-in for the phone makers' push SDKs (registration only; no registry serves them). A
// registration hands out the device's push token: the system property "push.token" when set,
// otherwise a random token made once per install and kept in the SDK's own preferences.
package pushsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushClient {

    public static final String PROPERTY = "push.token";
    private static final String PREFS = "push_sdk";

    /** Gets the token, delivered on the main thread. */
    public interface Callback {
        void onRegister(String token);
    }

    public static void register(final Context context, final String appId, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(token(context, appId));
            }
        });
    }

    private static String token(Context context, String appId) {
        String token = System.getProperty(PROPERTY);
        if (token != null && !token.isEmpty()) {
            return token;
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        token = prefs.getString(appId, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(appId, token).apply();
        }
        return token;
    }
}
