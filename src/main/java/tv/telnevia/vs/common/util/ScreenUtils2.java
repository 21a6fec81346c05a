package tv.telnevia.vs.common.util;

import tv.telnevia.vs.common.utils.ScreenUtils;

/**
 * Another name for ScreenUtils: screen width, height and status bar height.
 */
public class ScreenUtils2 extends ScreenUtils {
}
