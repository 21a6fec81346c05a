/*
 * Orders MessageItemLongClickAction objects for the conversation fragment's option menu by handing
 * each pair to a static method of ConversationFragmentEx, through one shared stateless instance.
 */
package tv.telnevia.vs.im;

import io.rong.imkit.widget.provider.MessageItemLongClickAction;

import java.util.Comparator;

public final class ConversationFragmentExComparator implements Comparator {
    public static final ConversationFragmentExComparator INSTANCE;

    private ConversationFragmentExComparator() {
    }

    static {
        INSTANCE = new ConversationFragmentExComparator();
    }

    @Override
    public final int compare(Object object, Object object2) {
        // Both arguments are cast, so comparing anything that is not a MessageItemLongClickAction
        // throws ClassCastException.
        return ConversationFragmentEx._lambda$showOptionMenu$1((MessageItemLongClickAction)object, (MessageItemLongClickAction)object2);
    }
}
