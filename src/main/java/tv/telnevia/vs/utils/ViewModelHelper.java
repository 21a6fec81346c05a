package tv.telnevia.vs.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * View models and the live data their results come back in. A view model is shared by everything
 * using the same owner (an activity and its fragments ask the activity). The live data made here
 * is observed by the given owner, so the callback only runs while that screen is alive.
 */
public class ViewModelHelper {

    protected ViewModelHelper() {
    }

    public static <T extends ViewModel> T getViewModel(@NonNull ViewModelStoreOwner owner, @NonNull Class<T> type) {
        return new ViewModelProvider(owner).get(type);
    }

    public static <T extends ViewModel> T get(@NonNull ViewModelStoreOwner owner, @NonNull Class<T> type) {
        return getViewModel(owner, type);
    }

    public static <T extends ViewModel> T createViewModel(@NonNull ViewModelStoreOwner owner, @NonNull Class<T> type) {
        return getViewModel(owner, type);
    }

    /**
     * Live data whose values go to the observer while the owner is active.
     */
    public static <T> MutableLiveData<T> createObserver(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        MutableLiveData<T> liveData = new MutableLiveData<>();
        liveData.observe(owner, observer);
        return liveData;
    }

    public static <T> MutableLiveData<T> observer(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        return createObserver(owner, observer);
    }

    public static <T> MutableLiveData<T> bindLifecycle(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        return createObserver(owner, observer);
    }

    public static <T> MutableLiveData<T> bindCallback(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        return createObserver(owner, observer);
    }

    public static <T> MutableLiveData<T> lifecycleCallback(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        return createObserver(owner, observer);
    }

    public static <T> MutableLiveData<T> createLiveData(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        return createObserver(owner, observer);
    }
}
