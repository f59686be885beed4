/*
 * Same build constants for a module: debug disabled, release build type, its package name.
 */
package app.resources2;

public final class ModuleBuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.norbelix.module.commonqt";

}
