// Stand-in for RongCloud IMKit (not served): string helpers of the kit.
package io.rong.imkit.utils;

public class StringUtils {
    /** The text without tabs and line breaks (null gives ""). */
    public static String getStringNoBlank(String str) {
        return str == null ? "" : str.replaceAll("[\\t\\r\\n]", "");
    }
}
