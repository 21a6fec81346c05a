// Stand-in for the RongCloud IM SDK (not served): a public service account (none exist without the server, see RongIM.getPublicServiceProfile).
package io.rong.imlib.model;

public class PublicServiceProfile {
    private final String name;

    public PublicServiceProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
