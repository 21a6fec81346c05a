// Stand-in for the RongCloud IM SDK (not served): one user typing in a conversation.
package io.rong.imlib.typingmessage;

public class TypingStatus {
    private final String userId;
    private final String typingContentType;
    private final long sentTime;

    public TypingStatus(String userId, String typingContentType, long sentTime) {
        this.userId = userId;
        this.typingContentType = typingContentType;
        this.sentTime = sentTime;
    }

    /** The object name of the content being typed, e.g. "RC:TxtMsg". */
    public String getTypingContentType() {
        return typingContentType;
    }
}
