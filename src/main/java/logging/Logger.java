package logging;

import android.util.Log;

import app.config.AppConfig;

/**
 * Log output of the common module under the tag given to {@link AppConfig#setup}.
 */
public final class Logger {

    private Logger() {
    }

    public static void error(String message, Throwable throwable) {
        Log.e(AppConfig.getLoggerTag(), message, throwable);
    }
}
