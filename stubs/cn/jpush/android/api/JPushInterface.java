// Stand-in for JPush (not served): keeps the settings; with no JPush server the device never gets a registration id.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static Context context;
    private static boolean debugMode;
    private static Set<Integer> pushDays = new HashSet<>();
    private static int pushStartHour = 0;
    private static int pushEndHour = 23;
    private static String alias;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Days (0 = Sunday … 6) and the hour range in which notifications may be shown. */
    public static void setPushTime(Context ctx, Set<Integer> days, int startHour, int endHour) {
        pushDays = days == null ? new HashSet<>() : new HashSet<>(days);
        pushStartHour = startHour;
        pushEndHour = endHour;
    }

    /** Keeps the alias pushes for the user are addressed to (sequence numbers the request for its result). */
    public static void setAlias(Context ctx, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context ctx, int sequence) {
        alias = null;
    }

    /** Empty: the device has not registered with a JPush server. */
    public static String getRegistrationID(Context ctx) {
        return "";
    }
}
