/*
 * ViewPager2 adapter whose pages are the fragment classes returned by getFragmentClasses, one per
 * position. createFragment instantiates the class for a position with optional arguments, then
 * caches it by position so getFragment can reach it later. The activity is held only weakly;
 * release clears both that reference and the cache, after which getActivity returns null.
 */
package tv.telnevia.vs.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.lang.ref.WeakReference;

public abstract class HomeMatchPagerAdapter extends FragmentStateAdapter {

    private WeakReference<Activity> activityRef;
    private SparseArray<androidx.fragment.app.Fragment> fragmentCache;

    public HomeMatchPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        bindActivity(fragmentActivity);
    }

    private void bindActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Initial capacity of 5; the SparseArray grows past it when there are more pages.
        fragmentCache = new SparseArray<>(5);
    }

    @Override
    public androidx.fragment.app.Fragment createFragment(int position) {
        Class<?> fragmentClass = getFragmentClass(position);
        // Fragment.instantiate builds the class through its no-argument constructor and attaches
        // the bundle as arguments; the default getFragmentArgs returns null, meaning no arguments.
        androidx.fragment.app.Fragment fragment = androidx.fragment.app.Fragment.instantiate(getActivity(), fragmentClass.getName(), getFragmentArgs(position));
        // Recreating a page replaces the cached fragment for that position.
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // The page count follows the array length, so getFragmentClass accepts positions 0 to
        // length − 1.
        return getFragmentClasses().length;
    }

    public abstract Class<?>[] getFragmentClasses();

    public Bundle getFragmentArgs(int position) {
        return null;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public Class<?> getFragmentClass(int position) {
        return getFragmentClasses()[position];
    }

    public androidx.fragment.app.Fragment getFragment(int position) {
        return fragmentCache.get(position);
    }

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
