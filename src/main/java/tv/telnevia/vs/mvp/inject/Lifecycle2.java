/*
 * Hooks that MvpPresenter calls from attachView and hideLoading as its view is attached and
 * removed.
 */
package tv.telnevia.vs.mvp.inject;

public interface Lifecycle2 {

    void onAttach();
    void onDetach();
}
