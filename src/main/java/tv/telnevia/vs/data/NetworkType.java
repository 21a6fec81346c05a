/*
 * Groups network-kind codes as ints 0 to 4 and as string labels. The int order does not follow
 * speed: other is 0, 4G 1, wifi 2, 3G 3, 2G 4.
 */
package tv.telnevia.vs.data;

public class NetworkType {
    public static final int NET_OTHER_INT = 0;
    public static final int NET_4G_INT = 1;
    public static final int NET_WIFI_INT = 2;
    public static final int NET_3G_INT = 3;
    public static final int NET_2G_INT = 4;
    public final static String NET_4G = "4G";
    public final static String WIFI = "wifi";
    public final static String NET_3G = "3G";
    public final static String NET_2G = "2G";
    public static final String NET_2G_CMWAP = "cmwap";
    public static final String NET_2G_CMNET = "cmnet";
    public static final String UNKNOWN = "unknown";
}
