/*
 * Shows the user's game records or teams as a swipeable stack of cards, depending on the "isMatch"
 * argument. The first onCreateView call sets up the pager's stacking transform, its looping
 * listener, the empty-state text and the pager height. It then asks the activity-scoped UserVM for
 * matches or teams, and the loaded list goes to setupPages. setupPages either shows the empty text
 * or, for two or more items, pads the list with Gson copies at both ends so the listener can jump
 * from a copy to the real item. PageAdapter reads the outer isMatch to decide which card fragment
 * each position gets.
 */
package tv.telnevia.vs.my.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.Match;
import tv.telnevia.vs.api.model.my.Team;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.databinding.FragmentUserDataInfoBinding;
import tv.telnevia.vs.enroll.view.ScaleCircleNavigator;
import tv.telnevia.vs.utils.ViewModelHelper;

public class UserDataInfoFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls; inflation, listener setup and the data request run only
     * while it is null, so a recreated view reuses the same binding.
     */
    private FragmentUserDataInfoBinding binding;
    /**
     * Stays false when there are no arguments, which sends the fragment down the team path.
     */
    private boolean isMatch;
    /**
     * Index of the first trailing copy in the padded list (real count + 1); it stays 0 for a
     * single item, which turns the looping in onPageScrolled off.
     */
    private int pageCount;

    public static UserDataInfoFragment newInstance(boolean isMatch) {
        Bundle args = new Bundle();
        args.putBoolean("isMatch", isMatch);
        UserDataInfoFragment fragment = new UserDataInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = FragmentUserDataInfoBinding.inflate(inflater);
            // The true flag reverses drawing order so later cards sit under earlier ones. At
            // position 0 the scale is baseScale + della = 1.0. At position 1 it is 0.9264 with
            // alpha 1. At 0.5 it is 0.9632, and at 2 it is 0.8528 with alpha 0. The translation
            // cancels all but dp_23 of each page's width, so card k appears k × dp_23 to the right
            // of the current one.
            binding.viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                final float baseScale = 0.9264f;
                float della = 0.073599994f;
                float scale;

                @Override
                public void transformPage(@NonNull View page, float position) {
                    // The current page and pages swiping off to the left are drawn unscaled in
                    // place, undoing any earlier transform on recycled pages.
                    if (position <= 0) {
                        page.setTranslationX(0.0f);
                        page.setScaleX(1.0f);
                        page.setScaleY(1.0f);
                        page.setAlpha(1.0f);
                    } else if (position > 2.0f) {
                        page.setAlpha(0.0f);
                    } else {
                        scale = (1 - Math.abs(position)) * della;
                        if (position <= 2.0f) {
                            page.setAlpha(2.0f - position);
                        }
                        page.setTranslationX(-position * (page.getWidth() - getResources().getDimensionPixelSize(R.dimen.dp_23)));
                        page.setScaleX(baseScale + scale);
                        page.setScaleY(page.getScaleX());
                    }
                }
            });
            binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (pageCount == 0) {
                        return;
                    }
                    // Fires only once a scroll settles. With 3 real items the padded indices are
                    // 0..5 and pageCount is 4. Landing on 0 (copy of the last item) jumps to 3,
                    // and landing on 4 jumps to 1, with no animation so the swap is invisible.
                    if (positionOffset == 0.0f) {
                        if (position == 0) {
                            binding.viewPager.setCurrentItem(pageCount - 1, false);
                        } else if (position >= pageCount) {
                            binding.viewPager.setCurrentItem(1, false);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Shifts padded indices down by one for the dots, so index 1 (the first real
                    // item) lights dot 0.
                    binding.tabLayout.onPageSelected(position - 1);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    binding.tabLayout.onPageScrollStateChanged(state);
                }
            });
            Bundle arguments = getArguments();
            if (arguments != null) {
                isMatch = arguments.getBoolean("isMatch");
                if (isMatch) {
                    binding.emptyDataText.setText(R.string.no_data);
                    binding.emptyDataText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_empty_no_bonus, 0, 0);
                    // Match cards and team cards get different pager heights; this is set before
                    // the view is returned, so the first layout uses it.
                    binding.viewPager.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp_355);
                } else {
                    binding.emptyDataText.setText(R.string.no_team);
                    binding.emptyDataText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.img_not_yet_team, 0, 0);
                    binding.viewPager.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp_338);
                }
            }
            // Nothing is requested when the fragment has no activity. The result reaches the
            // handlers below through ViewModelHelper.bindCallback tied to this fragment.
            if (isMatch && getActivity() != null) {
                ViewModelHelper.getViewModel(getActivity(), UserVM.class).loadMatches(ViewModelHelper.bindCallback(this, this::onMatchListLoaded));
            } else if (getActivity() != null) {
                ViewModelHelper.getViewModel(getActivity(), UserVM.class).loadMyTeams(ViewModelHelper.bindCallback(this, this::onTeamListLoaded));
            }
        }
        return binding.getRoot();
    }

    private void onMatchListLoaded(List<Match> matches) {
        setupPages(matches);
    }

    private void onTeamListLoaded(List<Team> teams) {
        setupPages(teams);
    }

    /**
     * Modifies the given list in place (adds three entries when it has more than one), so the list
     * handed in must be mutable.
     */
    private <T> void setupPages(List<T> list) {
        if (list.isEmpty()) {
            // 空数据提示
            binding.viewPager.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
            binding.emptyDataText.setVisibility(View.VISIBLE);
        } else {
            binding.emptyDataText.setVisibility(View.GONE);
            // A single item gets no padding, no indicator and no loop; it is shown as the only
            // page.
            if (list.size() > 1) {
                // pad both ends with copies so the pager can loop
                Gson gson = new Gson();
                @SuppressWarnings("unchecked")
                Class<T> aClass = (Class<T>) list.get(0).getClass();
                list.add(gson.fromJson(gson.toJson(list.get(0)), aClass));
                list.add(gson.fromJson(gson.toJson(list.get(1)), aClass));
                // After the two appends the size is n + 2, so index size - 3 is the last real
                // item; putting its copy at index 0 shifts the real items to 1..n.
                list.add(0, gson.fromJson(gson.toJson(list.get(list.size() - 3)), aClass));
                pageCount = list.size() - 2;
                ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(getContext());
                circleNavigator.setNormalCircleColor(getResources().getColor(R.color.color_2b2b45));
                circleNavigator.setSelectedCircleColor(getResources().getColor(R.color.color_5452ff));
                circleNavigator.setCircleSpacing(getResources().getDimensionPixelSize(R.dimen.dp_4));
                circleNavigator.setMaxRadius(getResources().getDimensionPixelSize(R.dimen.dp_2_5));
                circleNavigator.setMinRadius(getResources().getDimensionPixelSize(R.dimen.dp_2));
                // size - 3 equals the real item count, one dot per real item.
                circleNavigator.setCircleCount(list.size() - 3);
                circleNavigator.setFollowTouch(false);
                binding.tabLayout.setNavigator(circleNavigator);
            }
            // items must be assigned before setAdapter, because the pager calls getCount and
            // getItem from then on.
            PageAdapter<T> adapter = new PageAdapter<>(getChildFragmentManager());
            adapter.items = list;
            binding.viewPager.setAdapter(adapter);
            binding.viewPager.setOffscreenPageLimit(list.size() - 3);
            if (list.size() > 1) {
                // Starts on index 1, the first real item, so there is a copy to its left to swipe
                // back onto.
                binding.viewPager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * Non-static inner class: getItem reads the outer isMatch, so the items list has to hold Match
     * objects in match mode and Team objects otherwise, or the cast fails.
     */
    class PageAdapter<T> extends FragmentStatePagerAdapter {

        List<T> items;

        public PageAdapter(@NonNull FragmentManager fm) {
            // Only the visible card is resumed; off-screen cards the pager keeps alive are held at
            // STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (isMatch) {
                // The single flag is true only for an unpadded one-item list, since a padded list
                // always has at least five entries.
                return UserMatchDataFragment.newInstance((Match) items.get(position), items.size() == 1);
            } else {
                return UserTeamInfoFragment.newInstance((Team) items.get(position), items.size() == 1);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }
}
