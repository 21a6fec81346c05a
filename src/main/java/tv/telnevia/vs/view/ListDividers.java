package tv.telnevia.vs.view;

/**
 * The list spacing of RecyclerViewHelper: 10dp below each row.
 */
public class ListDividers extends RecyclerViewHelper {

    public static RecyclerViewSpacesItemDecoration create() {
        return createDefaultDecoration();
    }
}
