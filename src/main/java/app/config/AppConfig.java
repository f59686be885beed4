package app.config;

/**
 * Compile-time constants are inlined into callers, so changing them needs recompiling every user.
 */
public final class AppConfig {

    /** APP 包名 */
    public static final String APPLICATION_ID = "cn.elvedex.localhuangli";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

}
