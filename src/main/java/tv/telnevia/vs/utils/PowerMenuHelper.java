package tv.telnevia.vs.utils;

/**
 * PopupMenuUtils under the name the channel screens use.
 */
public class PowerMenuHelper extends PopupMenuUtils {
}
