/*
 * Drives a fragment pager whose pages come from an array of fragment classes that a subclass
 * supplies. The page count is that array's length, and each page is created from its class name
 * with the optional arguments for its position. Every fragment that instantiateItem hands back is
 * kept in a map keyed by position, so live pages can be fetched later, while the activity is held
 * only weakly. release() drops both references, after which getActivity returns null.
 */
package tv.telnevia.vs.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

public abstract class BaseFragmentAdapter extends FragmentPagerAdapter {

    private WeakReference<Activity> activityRef;
    private SparseArray<Fragment> fragments;

    public BaseFragmentAdapter(Fragment f) {
        super(f.getFragmentManager());
        init(f.getActivity());
    }

    public BaseFragmentAdapter(BaseCompatActivity activity) {
        super(activity.getSupportFragmentManager());
        init(activity);
    }

    /**
     * 使用子 FragmentManager
     */
    public BaseFragmentAdapter(Fragment f, boolean useChildManager) {
        // Uses the fragment's child manager, so the pages nest inside that fragment rather than in
        // the activity's manager.
        super(f.getChildFragmentManager());
        init(f.getActivity());
    }

    private void init(Activity activity) {
        activityRef = new WeakReference<>(activity);
        fragments = new SparseArray<>(4);
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public Class<?> getItemClass(int position) {
        // Position must lie within 0 to getCount() - 1, or the array index throws.
        return getItemClasses()[position];
    }

    public abstract Class<?>[] getItemClasses();

    public Bundle getItemArgs(int position) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(getActivity(), getItemClass(position).getName(),
                getItemArgs(position));
    }

    public Fragment getFragment(int position){
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The pager superclass may return a fragment it already holds for this position instead of
        // calling getItem, so storing its result keeps the map pointing at the page actually
        // shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return getItemClasses().length;
    }

    /**
     * 清空引用
     */
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }

        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
    }
}
