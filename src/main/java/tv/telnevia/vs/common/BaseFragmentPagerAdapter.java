/*
 * Pager adapter whose pages are the Fragment classes returned by getPageClasses. The array length
 * is the page count, and getItem builds each page by class name with optional per-page arguments.
 * Fragments returned by instantiateItem are remembered per position so callers can reach a live
 * page. release drops both the activity reference and that cache.
 */
package tv.telnevia.vs.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private WeakReference<Activity> activityRef;
    private SparseArray<Fragment> fragmentCache;

    public abstract Class<?>[] getPageClasses();

    public BaseFragmentPagerAdapter(Fragment fragment) {
        // Uses the fragment's own FragmentManager, not its child manager, so pages are hosted
        // alongside that fragment.
        super(fragment.getFragmentManager());
        init(fragment.getActivity());
    }

    public BaseFragmentPagerAdapter(AppCompatActivity activity) {
        super(activity.getSupportFragmentManager());
        init(activity);
    }

    private void init(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.fragmentCache =  new SparseArray<>(4);
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public Class<?> getPageClass(int position) {
        return getPageClasses()[position];
    }

    public Bundle getPageArgs(int position) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Page classes need a public no-argument constructor for Fragment.instantiate. getPageArgs
        // returns null unless overridden, which gives pages no arguments.
        return Fragment.instantiate(getActivity(), getPageClass(position).getName(), getPageArgs(position));
    }

    /**
     * Returns null for any position that has not been instantiated yet.
     */
    public Fragment getCachedFragment(int position) {
        return fragmentCache.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may reattach a fragment already held by the FragmentManager instead of
        // calling getItem, so caching its return value keeps the instance actually on screen.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return getPageClasses().length;
    }

    /**
     * Afterwards getActivity returns null and the cache is gone, so call this only once the pager
     * is finished with.
     */
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }

        if (fragmentCache != null) {
            fragmentCache.clear();
            fragmentCache = null;
        }
    }
}
