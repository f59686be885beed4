/*
 * Compile-time build flags for the app: debugging off, release build type, package name.
 */
package app.buildinfo;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.lorbevio.pointutil";
}
