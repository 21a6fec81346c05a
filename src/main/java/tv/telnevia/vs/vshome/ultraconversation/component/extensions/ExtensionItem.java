package tv.telnevia.vs.vshome.ultraconversation.component.extensions;

/**
 * One entry of the channel input's plugin board: its icon, title and what a tap does.
 */
public class ExtensionItem {
    private final int iconResId;
    private final String title;
    private final Runnable action;

    public ExtensionItem(int iconResId, String title, Runnable action) {
        this.iconResId = iconResId;
        this.title = title;
        this.action = action;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public void onClick() {
        if (action != null) {
            action.run();
        }
    }
}
