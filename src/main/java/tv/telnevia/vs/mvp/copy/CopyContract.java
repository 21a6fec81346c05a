/*
 * Groups the copy screen's view interface and presenter. CopyPresenter is a static class with an
 * implicit public no-argument constructor, so PresenterInjector can create it by reflection.
 */
package tv.telnevia.vs.mvp.copy;

import java.util.List;

import tv.telnevia.vs.mvp.MvpPresenter;
import tv.telnevia.vs.mvp.MvpView;

public final class CopyContract {

    public interface CopyView extends MvpView {

        void showMessage(String msg);

        void showList(List<String> list);
    }

    public static class CopyPresenter extends MvpPresenter<CopyView> {

    }
}
