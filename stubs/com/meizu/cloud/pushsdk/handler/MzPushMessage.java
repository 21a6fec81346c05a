// Stand-in for the Meizu push SDK (not served): a push message.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private String selfDefineContentString;

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    public void setSelfDefineContentString(String content) {
        this.selfDefineContentString = content;
    }
}
