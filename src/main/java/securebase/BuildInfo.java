/*
 * Holds compile-time constants that describe a build; Java copies these literals into callers when
 * they compile. LIBRARY_PACKAGE_OLD holds the same string as LIBRARY_PACKAGE.
 */
package securebase;

public final class BuildInfo {

    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 10200300;
    public static final String FLAVOR = "";

    public static final String VERSION_NAME = "1.2.0.300";
    public static final String LIBRARY_PACKAGE = "com.huawei.secure.android.common.base";
    @Deprecated
    public static final String LIBRARY_PACKAGE_OLD = "com.huawei.secure.android.common.base";

    public static final boolean DEBUG = false;


}
