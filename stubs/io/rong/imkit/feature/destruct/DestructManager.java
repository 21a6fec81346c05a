// Stand-in for RongCloud IMKit 5.x (not served): burn-after-reading mode; this kit has no switch for it, so it is never active.
package io.rong.imkit.feature.destruct;

public class DestructManager {
    private static boolean active;

    public static boolean isActive() {
        return active;
    }
}
