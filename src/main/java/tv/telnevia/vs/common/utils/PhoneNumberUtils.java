package tv.telnevia.vs.common.utils;

/**
 * Phone number display and password rules.
 */
public class PhoneNumberUtils {

    private PhoneNumberUtils() {
    }

    /**
     * Digits grouped 3-4-4 with spaces, e.g. "13812345678" gives "138 1234 5678"; other characters
     * are dropped and a partial number is grouped as far as it goes.
     */
    public static String formatPhoneNumber(CharSequence text) {
        if (text == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                result.append(' ');
            }
            result.append(digits.charAt(i));
        }
        return result.toString();
    }

    public static String formatPhone(CharSequence text) {
        return formatPhoneNumber(text);
    }

    /**
     * 8 to 20 characters holding both letters and digits, and nothing but letters, digits and
     * ASCII punctuation.
     */
    public static boolean isValidPassword(String password) {
        if (password == null || password.length() < 8 || password.length() > 20) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else if (c < 0x21 || c > 0x7e) {
                return false;
            }
        }
        return letter && digit;
    }
}
