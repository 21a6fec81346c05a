package tv.telnevia.vs.common.util;

/**
 * TextChecker under the name the post screen uses.
 */
public class TextCheckHelper extends TextChecker {
}
