package tv.telnevia.vs.view;

/**
 * CustomLoadMoreView under the name some lists use.
 */
public class HomeLoadMoreView extends CustomLoadMoreView {
}
