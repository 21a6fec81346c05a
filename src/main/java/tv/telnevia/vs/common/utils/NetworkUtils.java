/*
 * Reports whether a network is available by asking ApplicationUtils, without needing a context.
 */
package tv.telnevia.vs.common.utils;

/**
 * Network state checks.
 */
public class NetworkUtils {

    protected NetworkUtils() {
    }

    public static boolean isNetworkAvailable() {
        return ApplicationUtils.isNetworkAvailable();
    }
}
