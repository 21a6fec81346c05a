// Stand-in for RongCloud IMKit 5.x (not served): display options of a message provider.
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    public boolean showSummaryWithName = true;
}
