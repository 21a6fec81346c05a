package tv.telnevia.vs.common.util;

/**
 * TextChecker under the name the reply dialog uses.
 */
public class TextInputHelper extends TextChecker {

    public static void checkText(String text, Callback callback) {
        check(text, callback);
    }
}
