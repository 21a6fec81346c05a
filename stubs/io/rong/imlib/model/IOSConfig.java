// Stand-in for the RongCloud IM SDK (not served): iOS push settings of a message.
package io.rong.imlib.model;

public class IOSConfig {
    private final String threadId;
    private final String apnsCollapseId;

    public IOSConfig(String threadId, String apnsCollapseId) {
        this.threadId = threadId;
        this.apnsCollapseId = apnsCollapseId;
    }
}
