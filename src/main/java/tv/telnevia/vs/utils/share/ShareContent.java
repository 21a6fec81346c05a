/*
 * Holds one share request (platform, title, text, link, image as URL or local path, a result
 * listener, a context and five flags) and fills it through a fluent builder. The fields are
 * package-private, so the nested Builder writes them directly and everything else reads them
 * through the getters. Builder is generic over its own concrete type B, so each setter returns the
 * subclass builder and calls chain without casts. ShareBuilder starts from a plain ShareContent,
 * and other builders in this package reuse the same setters for their own content types.
 */
package tv.telnevia.vs.utils.share;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * What to share and where: platform, title, text, link, image (url or local path) and an
 * optional result listener. Built with ShareBuilder and passed to ShareUtils.
 */
public class ShareContent {

    /**
     * These stay at Java defaults until a builder sets them: the strings, listener and context are
     * null and every flag is false. Nothing here checks for or requires any of them.
     */
    String platform;
    String title;
    String text;
    String url;
    String imageUrl;
    String imagePath;
    PlatformActionListener listener;
    Context context;
    boolean fromWeb;
    boolean directShare;
    boolean silent;
    boolean showResult;
    boolean imageShare;

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public PlatformActionListener getListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

    public boolean isFromWeb() {
        return fromWeb;
    }

    public boolean isDirectShare() {
        return directShare;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isShowResult() {
        return showResult;
    }

    public boolean isImageShare() {
        return imageShare;
    }

    /**
     * Each ShareBuilder starts from a new ShareContent, so two builders never share content.
     */
    public static class ShareBuilder extends Builder<ShareBuilder, ShareContent> {
        public ShareBuilder() {
            super(new ShareContent());
        }
    }

    /**
     * The setters shared by the builders of ShareContent and its variants; each returns the
     * builder itself, and build returns the content.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, T>, T extends ShareContent> {
        /**
         * This is the one object every setter writes to. The concrete builder's constructor
         * creates it, and build hands it out as is.
         */
        protected final T content;

        protected Builder(T content) {
            this.content = content;
        }

        public B setPlatform(String platform) {
            content.platform = platform;
            // The unchecked cast returns this as the concrete builder type. It matches because
            // each concrete builder names itself as B, as ShareBuilder does, so new
            // ShareBuilder().title("a").silent(true).build() chains without casts.
            return (B) this;
        }

        /**
         * Short-named aliases like this one forward to the set- form, so either spelling fills the
         * same field.
         */
        public B platform(String platform) {
            return setPlatform(platform);
        }

        public B setTitle(String title) {
            content.title = title;
            return (B) this;
        }

        public B title(String title) {
            return setTitle(title);
        }

        public B setText(String text) {
            content.text = text;
            return (B) this;
        }

        public B text(String text) {
            return setText(text);
        }

        /**
         * This is another name for the text, not a separate field: setContent("x") leaves
         * getText() returning "x".
         */
        public B setContent(String text) {
            return setText(text);
        }

        public B setUrl(String url) {
            content.url = url;
            return (B) this;
        }

        public B url(String url) {
            return setUrl(url);
        }

        public B setImageUrl(String imageUrl) {
            content.imageUrl = imageUrl;
            return (B) this;
        }

        public B imageUrl(String imageUrl) {
            return setImageUrl(imageUrl);
        }

        /**
         * This fills imageUrl, not imagePath; a local file goes through setImagePath or imagePath.
         */
        public B image(String imageUrl) {
            return setImageUrl(imageUrl);
        }

        public B setImagePath(String imagePath) {
            content.imagePath = imagePath;
            return (B) this;
        }

        public B imagePath(String imagePath) {
            return setImagePath(imagePath);
        }

        public B setListener(PlatformActionListener listener) {
            content.listener = listener;
            return (B) this;
        }

        public B context(Context context) {
            content.context = context;
            return (B) this;
        }

        public B setFromWeb(boolean fromWeb) {
            content.fromWeb = fromWeb;
            return (B) this;
        }

        public B setDirectShare(boolean directShare) {
            content.directShare = directShare;
            return (B) this;
        }

        public B setSilent(boolean silent) {
            content.silent = silent;
            return (B) this;
        }

        public B silent(boolean silent) {
            return setSilent(silent);
        }

        public B showResult(boolean showResult) {
            content.showResult = showResult;
            return (B) this;
        }

        /**
         * The share is the picture alone (at the image path).
         */
        public B imageShare(boolean imageShare) {
            content.imageShare = imageShare;
            return (B) this;
        }

        /**
         * Returns the builder's own object without a copy. A setter called after build still
         * changes the returned content, and calling build twice returns the same instance.
         */
        public T build() {
            return content;
        }
    }
}
