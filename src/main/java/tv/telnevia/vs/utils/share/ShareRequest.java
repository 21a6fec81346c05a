package tv.telnevia.vs.utils.share;

/**
 * ShareContent as the team home poster share builds it.
 */
public class ShareRequest extends ShareContent {

    public static class ShareRequestBuilder extends Builder<ShareRequestBuilder, ShareRequest> {
        public ShareRequestBuilder() {
            super(new ShareRequest());
        }
    }
}
