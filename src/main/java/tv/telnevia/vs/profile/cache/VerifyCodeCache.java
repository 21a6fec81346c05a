package tv.telnevia.vs.profile.cache;

/**
 * What the Alipay binding form keeps between its instances, so a new form resumes the SMS-code
 * countdown: the seconds that were left, when they were saved (millis) and the phone typed.
 */
public class VerifyCodeCache {
    public static int remainSeconds;
    public static long lastTime;
    public static String phone;
}
