package tv.telnevia.vs.common.util;

/**
 * Cleans text a user is about to send: zero-width and other invisible format characters are
 * removed and trailing blanks dropped. The result goes to the callback, which then sends it.
 */
public class TextChecker {

    protected TextChecker() {
    }

    public static void check(String text, Callback callback) {
        if (callback == null) {
            return;
        }
        callback.onChecked(clean(text));
    }

    static String clean(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.getType(c) == Character.FORMAT && c != '\u200d') {
                continue;
            }
            builder.append(c);
        }
        int end = builder.length();
        while (end > 0 && Character.isWhitespace(builder.charAt(end - 1))) {
            end--;
        }
        return builder.substring(0, end);
    }

    public interface Callback {
        void onChecked(String text);
    }
}
