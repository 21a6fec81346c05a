package tv.telnevia.vs.view;

/**
 * RecyclerViewHelper under the name the welfare screen uses.
 */
public class DecorationHelper extends RecyclerViewHelper {
}
