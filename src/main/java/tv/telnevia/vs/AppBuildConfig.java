/*
 * Fixed build settings for the release build of this application: package id, build type, flavor,
 * version, and debug and logging switches both off.
 */
package tv.telnevia.vs;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "tv.telnevia.vs";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "anzhi";
    public static final int VERSION_CODE = 166;
    public static final String VERSION_NAME = "2.30.1";

    public static final boolean LOG_ENABLED = false;
}
