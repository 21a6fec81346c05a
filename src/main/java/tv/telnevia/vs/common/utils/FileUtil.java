package tv.telnevia.vs.common.utils;

import tv.telnevia.vs.common.util.BitmapFileUtils;

/**
 * BitmapFileUtils under the name the share screens use.
 */
public class FileUtil extends BitmapFileUtils {
}
