/*
 * Adds an observe alias to ViewModelHelper: live data that delivers to the observer while its
 * owner is active.
 */
package tv.telnevia.vs.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * ViewModelHelper under the name the honor screens use.
 */
public class ViewModelUtils extends ViewModelHelper {

    /**
     * Same result as createObserver.
     */
    public static <T> MutableLiveData<T> observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        return createObserver(owner, observer);
    }
}
