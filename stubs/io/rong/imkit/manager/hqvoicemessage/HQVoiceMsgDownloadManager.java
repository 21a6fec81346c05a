// Stand-in for RongCloud IMKit (not served): downloads of high-quality voice messages; with no server no download is ever queued, so resuming finds nothing.
package io.rong.imkit.manager.hqvoicemessage;

public class HQVoiceMsgDownloadManager {
    private static final HQVoiceMsgDownloadManager INSTANCE = new HQVoiceMsgDownloadManager();

    public static HQVoiceMsgDownloadManager getInstance() {
        return INSTANCE;
    }

    public void resumeDownloadService() {
    }
}
