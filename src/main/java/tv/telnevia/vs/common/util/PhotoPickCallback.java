package tv.telnevia.vs.common.util;

import java.util.ArrayList;

/**
 * Receives the file paths of the picked photos; callers override one of the two methods.
 */
public interface PhotoPickCallback {

    default void onPicked(ArrayList<String> paths) {
    }

    default void onResult(ArrayList<String> paths) {
    }
}
