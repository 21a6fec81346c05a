package tv.telnevia.vs.im.message;

/**
 * Payload shared by notice messages: a title, an icon and a typed attachment.
 */
public class CommonMsgContent<T> {
    private String title;
    private String icon;
    private T attachment;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public T getAttachment() {
        return attachment;
    }
}
