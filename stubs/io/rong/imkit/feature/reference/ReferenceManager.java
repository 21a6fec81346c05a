// Stand-in for RongCloud IMKit 5.x (not served): the quote bar above the input; this kit's input has no quote bar, so there is nothing to hide.
package io.rong.imkit.feature.reference;

public class ReferenceManager {
    private static final ReferenceManager INSTANCE = new ReferenceManager();

    public static ReferenceManager getInstance() {
        return INSTANCE;
    }

    public void hideReferenceView() {
    }
}
