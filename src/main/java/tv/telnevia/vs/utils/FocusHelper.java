package tv.telnevia.vs.utils;

/**
 * ViewBinder under the name the match editing screens use.
 */
public class FocusHelper extends ViewBinder {
}
