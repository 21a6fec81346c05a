/*
 * Contract for filling a view's presenter fields and later releasing them; MvpActivity and
 * MvpFragment call injectAll at init and releaseAll at destroy.
 */
package tv.telnevia.vs.mvp.inject;

public interface Injector {

    void injectAll();

    void releaseAll();
}
