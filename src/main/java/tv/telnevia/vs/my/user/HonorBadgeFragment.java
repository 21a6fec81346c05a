/*
 * Shows a user's honors and badges in a single three-column grid. The grid is built once and kept
 * for the fragment's lifetime. Achievement data is requested from the activity-scoped UserVM.
 * bindAchieve then flattens it into the adapter's item list of Integer row markers,
 * SpannableString category titles and BadgeInfo objects. The span lookup, the item decoration and
 * the adapter all take a row's kind from getItemViewType, so layout depends on that list being
 * filled first. The honor header hosts a ViewPager of HonorFragment pages with two honors per
 * page, plus a dot indicator when there is more than one page.
 */
package tv.telnevia.vs.my.user;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.Achieve;
import tv.telnevia.vs.api.model.my.BadgeInfo;
import tv.telnevia.vs.api.model.my.Category;
import tv.telnevia.vs.api.model.my.HonorInfo;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.databinding.AdapterHonorBadgeBinding;
import tv.telnevia.vs.databinding.AdapterHonorBadgeHeader0Binding;
import tv.telnevia.vs.databinding.AdapterHonorBadgeHeader1Binding;
import tv.telnevia.vs.enroll.view.ScaleCircleNavigator;
import tv.telnevia.vs.my.user.badge.BadgeDialog;
import tv.telnevia.vs.my.user.badge.BadgeWallActivity;
import tv.telnevia.vs.my.user.honor.HonorWallActivity;
import tv.telnevia.vs.my.user.honor.WallopHonorActivity;
import tv.telnevia.vs.utils.ViewModelHelper;
import tv.telnevia.vs.view.ViewHolder;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class HonorBadgeFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Row kinds use negative ids because bindAchieve stores these markers as Integer entries in
     * the item list, and getItemViewType returns such an entry unchanged as its view type.
     */
    private final int honorHeaderType = -1;
    private final int wallHeaderType = -2;
    private final int titleType = -3;
    private final int badgeType = -4;
    private final int spacerType = -5;
    private final int footerType = -6;
    private final int emptyType = -7;

    /**
     * Created with the fragment so the span lookup and the decoration below can read view types
     * from it before it is attached.
     */
    private HonorAdapter adapter = new HonorAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView is kept in a field and built only on the first call. Later view
        // creations return the same view, so the decoration, the layout manager and loadAchieve
        // run once per fragment instance.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(inflater.getContext());
            recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_12), 0, getResources().getDimensionPixelSize(R.dimen.dp_12), 0);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                final int spacing = getResources().getDimensionPixelSize(R.dimen.dp_12);
                Paint paint = new Paint();

                {
                    paint.setColor(getResources().getColor(R.color.color_25263d));
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Headers get top spacing and the footer gets bottom spacing, which separates
                    // the honor card and the badge card. Every other row gets no offset, so badge
                    // cells stay flush against each other.
                    int position = parent.getChildAdapterPosition(view);
                    final int viewType = adapter.getItemViewType(position);
                    switch (viewType) {
                        case wallHeaderType:
                        case honorHeaderType:
                            outRect.top = spacing;
                            break;
                        case footerType:
                            outRect.bottom = spacing;
                            break;
                    }
                }

                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    // Paints the card color behind every badge and spacer cell. Spacers fill short
                    // rows, so each category still reads as one solid block between its title and
                    // the footer.
                    for (int i = 0, count = parent.getChildCount(); i < count; i++) {
                        View child = parent.getChildAt(i);
                        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
                        int itemViewType = viewHolder.getItemViewType();
                        switch (itemViewType) {
                            case badgeType:
                            case spacerType:
                                c.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), paint);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            // Three columns: titles, headers, footer and the empty tip take all 3 spans, while
            // badges and spacers take 1 each.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    final int viewType = adapter.getItemViewType(position);
                    switch (viewType) {
                        case titleType:
                        case wallHeaderType:
                        case honorHeaderType:
                        case footerType:
                        case emptyType:
                            return 3;
                    }
                    return 1;
                }
            });
            recyclerView.setLayoutManager(manager);
            // Runs only alongside the first build of the grid, and bindAchieve attaches the
            // adapter when data arrives.
            loadAchieve();
        }
        return recyclerView;
    }


    // Each page shows two honors side by side.
    static class HonorPagerAdapter extends FragmentStatePagerAdapter {
        List<HonorInfo> honors;

        public HonorPagerAdapter(FragmentManager fm, List<HonorInfo> data) {
            // With this behavior only the visible honor page is resumed, and off-screen pages are
            // held at the started state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            honors = data;
        }

        @Override
        public Fragment getItem(int position) {
            // Page p shows honors 2p and 2p+1. For 5 honors, page 2 gets index 4 and null, and
            // HonorFragment turns the null into an empty slot.
            return HonorFragment.newInstance(position, honors.get(position * 2), position * 2 + 1 < honors.size() ? honors.get(position * 2 + 1) : null);
        }

        @Override
        public int getCount() {
            // A rounded-up half: for 5 honors, 5/2 + 5%2 = 2 + 1 = 3 pages.
            return honors.size() / 2 + honors.size() % 2;
        }
    }

    public void loadAchieve() {
        // Does nothing while the fragment has no activity. Otherwise the result reaches
        // bindAchieve through a callback wrapped by ViewModelHelper.bindLifecycle with this
        // fragment.
        if (getActivity() != null) {
            ViewModelHelper.getViewModel(getActivity(), UserVM.class).loadAchieve(ViewModelHelper.bindLifecycle(this, achieve -> bindAchieve(achieve)));
        }
    }

    class HonorAdapter extends RecyclerView.Adapter {

        ArrayList<Object> items = new ArrayList<>();        // BadgeInfo, SpannableString titles or Integer view types
        /**
         * Set by bindAchieve before the adapter is attached, and read only when binding the honor
         * header.
         */
        Achieve achieve;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((ViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Data-bound layouts are wrapped by their root view, so bindHolder can recover the binding
         * with DataBindingUtil.getBinding. Plain views built in code have no binding, and they are
         * returned directly.
         */
        public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            ViewDataBinding dataBinding;
            Resources r = getResources();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case honorHeaderType:
                    dataBinding = AdapterHonorBadgeHeader0Binding.inflate(inflater);
                    break;
                case wallHeaderType:
                    dataBinding = AdapterHonorBadgeHeader1Binding.inflate(inflater);
                    // The badge header wording depends on whether the profile is the viewer's own.
                    // The same manage button reads as "manage" for self and as "more" otherwise,
                    // and in both cases it opens the badge wall.
                    if (getActivity() != null) {
                        UserVM vm = ViewModelHelper.getViewModel(getActivity(), UserVM.class);
                        AdapterHonorBadgeHeader1Binding db1 = (AdapterHonorBadgeHeader1Binding) dataBinding;
                        if (vm.isSelf()) {
                            db1.txtBadge.setText(R.string.my_badge);
                            db1.btnManage.setText(R.string.manage);
                        } else {
                            db1.txtBadge.setText(R.string.ta_badge);
                            db1.btnManage.setText(R.string.more);
                        }
                    }
                    ((AdapterHonorBadgeHeader1Binding) dataBinding).btnManage.setOnClickListener(v-> onBadgeWallClick(v));
                    break;
                case spacerType:
                    return new ViewHolder(new Space(parent.getContext()));

                case emptyType: {
                    // Full-width tip shown instead of categories when there are no badges. Its
                    // bottom-rounded background closes the card, because no footer row is added in
                    // that case.
                    final TextView emptyTips = new NumberRegularTextView(parent.getContext());
                    emptyTips.setGravity(Gravity.CENTER_HORIZONTAL);
                    emptyTips.setTextColor(r.getColor(R.color.color_666684));
                    emptyTips.setBackgroundResource(R.drawable.shape_corner_25263d_0_0_4_4);
                    emptyTips.setCompoundDrawablePadding(r.getDimensionPixelSize(R.dimen.dp_13));
                    int paddingBottom = r.getDimensionPixelSize(R.dimen.dp_30);
                    emptyTips.setPadding(0, 0, 0, paddingBottom);
                    emptyTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimensionPixelSize(R.dimen.sp_12));
                    emptyTips.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_account_bind_guide_empty, 0, 0);
                    if (getActivity() != null) {
                        boolean isSelf = ViewModelHelper.getViewModel(getActivity(), UserVM.class).isSelf();
                        emptyTips.setText(isSelf ? R.string.my_badge_wall_empty : R.string.ta_badge_wall_empty);
                    }
                    return new ViewHolder(emptyTips);
                }

                case footerType: {
                    View footer = new View(parent.getContext());
                    footer.setBackgroundResource(R.drawable.shape_corner_25263d_0_0_4_4);
                    // The width is MATCH_PARENT and the height is a 4dp strip that closes the card.
                    footer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, r.getDimensionPixelSize(R.dimen.dp_4)));
                    return new ViewHolder(footer);
                }

                // An unrecognized type falls through to the badge layout, so creation never ends
                // without a binding.
                default:
                case badgeType: {
                    dataBinding = AdapterHonorBadgeBinding.inflate(inflater);
                    break;
                }

                case titleType: {
                    // Only styling happens here; the category text is set from the SpannableString
                    // item in bindHolder.
                    final TextView title = new NumberRegularTextView(parent.getContext());
                    title.setTextColor(r.getColor(R.color.white));
                    title.setBackgroundColor(r.getColor(R.color.color_25263d));
                    title.setCompoundDrawablePadding(r.getDimensionPixelSize(R.dimen.dp_4));
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimensionPixelSize(R.dimen.sp_13));
                    final int padding = r.getDimensionPixelSize(R.dimen.dp_12);
                    title.setPadding(padding, 0, 0, r.getDimensionPixelSize(R.dimen.dp_16));
                    title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_gradient_180_8180ff_5452ff_w2_h8, 0, 0, 0);
                    return new ViewHolder(title);
                }
            }
            return new ViewHolder(dataBinding.getRoot());
        }

        private void onBadgeWallClick(View view) {
            if (getActivity() != null) {
                UserVM vm = ViewModelHelper.getViewModel(getActivity(), UserVM.class);
                // Opens the badge wall for the profile's user id held by UserVM.
                BadgeWallActivity.start(view.getContext(), vm.userId);
            }
        }

        public void bindHolder(@NonNull ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case wallHeaderType:
                    break;
                case honorHeaderType: {
                    // The tag marks this header view as already filled. Any later bind of the same
                    // view skips the pager and listener setup.
                    if (holder.itemView.getTag() != null)
                        break;
                    holder.itemView.setTag(new Object());
                    AdapterHonorBadgeHeader0Binding dataBinding = DataBindingUtil.getBinding(holder.itemView);
                    if (dataBinding == null || getActivity() == null)
                        break;
                    UserVM vm = ViewModelHelper.getViewModel(getActivity(), UserVM.class);
                    dataBinding.txtHonor.setText(vm.isSelf() ? R.string.my_honor : R.string.ta_honor);
                    boolean shouldShowBillboard = false;
                    boolean shouldShowPager = false;
                    // Announcements drive the scrolling marquee, and tapping it opens
                    // WallopHonorActivity. Without announcements, both the animation and the
                    // marquee are removed from layout.
                    if (achieve.honor.notices != null && !achieve.honor.notices.isEmpty()) {
                        shouldShowBillboard = true;
                        dataBinding.txtHorseRaceLamp.startWithList(achieve.honor.notices);

                        dataBinding.txtHorseRaceLamp.setOnClickListener(v->onWallopClick(v));
                    } else {
                        dataBinding.animView.setVisibility(View.GONE);
                        dataBinding.txtHorseRaceLamp.setVisibility(View.GONE);
                    }
                    if (achieve.honor.honors != null && !achieve.honor.honors.isEmpty()) {
                        shouldShowPager = true;
                        List<HonorInfo> data = achieve.honor.honors;
                        // Uses the child fragment manager because the pages live inside this
                        // fragment.
                        HonorPagerAdapter pagerAdapter = new HonorPagerAdapter(getChildFragmentManager(), data);
                        if (getActivity() != null) {
                            dataBinding.btnHonorManage.setText(vm.isSelf() ? R.string.manage : R.string.honor_wall);
                        }
                        dataBinding.btnHonorManage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right2, 0);

                        dataBinding.btnHonorManage.setOnClickListener(v->onHonorWallClick(v));
                        dataBinding.viewPager.setAdapter(pagerAdapter);
                        dataBinding.viewPager.setVisibility(View.VISIBLE);

                        // More than two honors means more than one page, so a dot indicator with
                        // one dot per page is bound to the pager. For example, 3 honors give 2
                        // dots.
                        if (pagerAdapter.honors.size() > 2) {
                            ScaleCircleNavigator navigator = new ScaleCircleNavigator(holder.itemView.getContext());
                            navigator.setSelectedCircleColor(getResources().getColor(R.color.color_5452ff));
                            navigator.setNormalCircleColor(Color.BLACK);
                            navigator.setFollowTouch(false);
                            int circleCount = pagerAdapter.getCount();
                            navigator.setCircleCount(circleCount);
                            int minRadius = getResources().getDimensionPixelSize(R.dimen.dp_2);
                            navigator.setMinRadius(minRadius);
                            navigator.setMaxRadius(getResources().getDimensionPixelSize(R.dimen.dp_2_5));
                            int spacing = getResources().getDimensionPixelSize(R.dimen.dp_4);
                            navigator.setCircleSpacing(spacing);
                            dataBinding.tabLayout.setNavigator(navigator);
                            dataBinding.tabLayout.setVisibility(View.VISIBLE);
                            ViewPagerHelper.bind(dataBinding.tabLayout, dataBinding.viewPager);
                        } else {
                            // INVISIBLE rather than GONE, so the indicator area keeps its height
                            // with a single page.
                            dataBinding.tabLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // With no honors the button turns into a plain empty-state label with no
                        // arrow and no click handler.
                        dataBinding.btnHonorManage.setText(R.string.empty_honor);
                        dataBinding.btnHonorManage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    // Bottom padding is added only when the marquee or the pager is visible below
                    // the title.
                    if (shouldShowBillboard | shouldShowPager) {
                        int dp12 = getResources().getDimensionPixelSize(R.dimen.dp_12);
                        dataBinding.getRoot().setPadding(0, 0, 0, dp12);
                    }
                    break;
                }
                case titleType: {
                    TextView title = (TextView) holder.itemView;
                    // Every title position holds a SpannableString, because getItemViewType
                    // assigns titleType only to that class.
                    title.setText((SpannableString) items.get(position));
                    break;
                }
                case badgeType: {
                    AdapterHonorBadgeBinding dataBinding = DataBindingUtil.getBinding(holder.itemView);
                    if (dataBinding == null)
                        break;
                    BadgeInfo badge = (BadgeInfo) items.get(position);
                    dataBinding.setBadgeInfo(badge);
                    // The listener captures this bind's badge and position, which the dialog
                    // result later uses to refresh the row.
                    dataBinding.getRoot().setOnClickListener(v->onBadgeClick(badge,position,v));
                    // A positive time selects the colored series image; zero or less selects the
                    // grey one.
                    if (badge.time > 0)
                        dataBinding.levelBadgeIcon.setImageResource(R.drawable.img_series);
                    else
                        dataBinding.levelBadgeIcon.setImageResource(R.drawable.img_series_ash);
                    ImageLoader2.load(getContext(), badge.icon, R.drawable.img_badge_placeholder, R.drawable.img_badge_placeholder, dataBinding.badgeImage);
                    break;
                }
            }
        }

        private void onWallopClick(View view) {
            startActivity(new Intent(view.getContext(), WallopHonorActivity.class));
        }

        private void onHonorWallClick(View view) {
            if (getActivity() != null) {
                UserVM vm = ViewModelHelper.getViewModel(getActivity(), UserVM.class);
                HonorWallActivity.start(view.getContext(),vm.userId);
            }
        }

        private void onBadgeClick(BadgeInfo badge, int position, View view) {
            if (getActivity() != null) {
                new BadgeDialog(getChildFragmentManager(), ViewModelHelper.getViewModel(getActivity(), UserVM.class)
                , v->onBadgeDialogResult(badge,position,v),badge.badgeId);
            }
        }

        private void onBadgeDialogResult(BadgeInfo badge, int position, Boolean result) throws Exception {
            // Clears the new flag on the shared BadgeInfo, then rebinds just that row so the new
            // marker goes away.
            badge.isNew=0;
            adapter.notifyItemChanged(position);
        }


        @Override
        public int getItemViewType(int position) {
            // Titles are recognised by class, markers by being Integer, and every other object is
            // treated as a BadgeInfo.
            Object o = items.get(position);
            if (o instanceof SpannableString)
                return titleType;
            else if (o instanceof Integer)
                return (int) o;
            return badgeType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private void bindAchieve(Achieve achieve) {
        // Rebuilds the whole item list from scratch on each result.
        adapter.achieve = achieve;
        adapter.items.clear();
        if (achieve.honor != null) {
            // The honor header is always shown on one's own profile. On another user's profile it
            // appears only when they have honors, and their announcements are dropped, so the
            // header's marquee stays hidden.
            if (ViewModelHelper.getViewModel(getActivity(), UserVM.class).isSelf()) {
                adapter.items.add(honorHeaderType);
            } else if (achieve.honor.honors != null && achieve.honor.honors.size() > 0) {
                adapter.items.add(honorHeaderType);
                achieve.honor.notices = null;
            }
        }
        adapter.items.add(wallHeaderType);
        // A missing badge block or an empty category list gives a single empty tip after the
        // header, with no titles and no footer.
        if (achieve.badge == null || achieve.badge.categorys == null || achieve.badge.categorys.size() <= 0) {
            adapter.items.add(emptyType);
        } else {
            for (int i = 0, size = achieve.badge.categorys.size(); i < size; i++) {
                Category category = achieve.badge.categorys.get(i);
                // Category titles use the form "name  (owned/total)". The span runs from the last
                // slash to just before the closing parenthesis. For "Event  (3/10)" that is
                // indexes 9 to 12, so it colors "/10" and leaves the owned count white.
                String format = String.format(Locale.getDefault(), "%s  (%d/%d)", category.categoryName, category.userBadgeNum, category.badgeNum);
                SpannableString categoryName = new SpannableString(format);
                categoryName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9191b0)), format.lastIndexOf("/"), format.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                adapter.items.add(categoryName);
                adapter.items.addAll(category.badges);
                // Pads each category with spacers to a multiple of 3 so the next title starts a
                // new row. For example, 7 badges give 7 % 3 = 1 and 2 spacers, making 9 cells.
                int count = category.badges.size();
                count = count % 3;
                if (count > 0) {
                    count = 3 - count;
                    for (int j = 0; j < count; j++)
                        adapter.items.add(spacerType);
                }
            }
            adapter.items.add(footerType);
        }
        // Setting the adapter again on each load makes the list redraw from the rebuilt items.
        recyclerView.setAdapter(adapter);
    }
}
