// Stand-in for the RongCloud IM SDK (not served): a discussion group (none exist without the server, see RongIM.getDiscussion).
package io.rong.imlib.model;

public class Discussion {
    private final String name;

    public Discussion(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
