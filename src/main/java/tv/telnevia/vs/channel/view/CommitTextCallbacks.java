package tv.telnevia.vs.channel.view;

/**
 * The default bodies of {@link CustomEdittext.OnCommitTextListener}'s callbacks that a listener
 * forwards here.
 */
public final class CommitTextCallbacks {

    private CommitTextCallbacks() {
    }

    /** false: the editor deletes the text itself. */
    public static boolean handleDeleteSurroundingText(CustomEdittext.OnCommitTextListener listener, int before) {
        return false;
    }
}
