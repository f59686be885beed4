package app.config;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.image.GlideLoader;

/**
 * Compile-time constants are inlined into callers, so changing them needs recompiling every user.
 */
public final class AppConfig {

    /** APP 包名 */
    public static final String APPLICATION_ID = "cn.elvedex.localhuangli";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    /** Keys of the bundle given to {@link #setup(Application, Bundle)}. */
    public static final String ARGS_LOGGER_TAG = "args_logger_tag";
    public static final String ARGS_DEBUG_MODE = "args_debug_mode";
    public static final String ARGS_FONT_AUTO_MODE = "args_font_auto_mode";

    /** Application context, set by {@link #attach(Application)}. */
    public static Context context;

    /** Debug mode of the running app, set by {@link #setup(Application, Bundle)}. */
    public static boolean isDebug = DEBUG;

    private static String loggerTag = "AppConfig";

    /** When true the app follows the system font scale; otherwise it keeps scale 1.0. */
    private static boolean fontAutoMode = false;

    public static void attach(Application application) {
        context = application.getApplicationContext() != null ? application.getApplicationContext() : application;
    }

    public static void setup(Application application, Bundle args) {
        if (context == null) {
            attach(application);
        }
        if (args == null) {
            return;
        }
        String tag = args.getString(ARGS_LOGGER_TAG);
        if (tag != null && !tag.isEmpty()) {
            loggerTag = tag;
        }
        isDebug = args.getBoolean(ARGS_DEBUG_MODE, DEBUG);
        fontAutoMode = args.getBoolean(ARGS_FONT_AUTO_MODE, false);
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static Context getAppContext() {
        return context;
    }

    public static String getLoggerTag() {
        return loggerTag;
    }

    public static boolean isFontScaleLocked() {
        return !fontAutoMode;
    }

    public static void onLowMemory() {
        GlideLoader.INSTANCE.clearMemory(context);
    }

    public static void onTrimMemory(int level) {
        GlideLoader.INSTANCE.trimMemory(context, level);
    }

}
