/*
 * Shows a user's badges for one category in a three-column grid. A single mixed list, items,
 * drives the grid: a header text, the BadgeInfo entries, filler cells that complete the last row,
 * and a closing divider. The class of each entry picks its view type. Badges arrive from
 * BadgeWallVM through bindBadges, which counts unlocked ones (time > 0) and builds the list. In
 * edit mode the list holds only the first unlockedCount badges and ItemTouchHelper can drag them;
 * saveOrder sends their ids in display order and onSaveResult writes that order back into badges.
 * The static isEditMode is shared by every instance and only decides which header text buildItems
 * produces.
 */
package tv.telnevia.vs.my.user.badge;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.BadgeInfo;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.databinding.AdapterHonorBadgeBinding;
import tv.telnevia.vs.databinding.FragmentBadgeBinding;
import tv.telnevia.vs.utils.ViewModelHelper;
import tv.telnevia.vs.view.ItemTouchHelperCallBack;
import tv.telnevia.vs.view.ViewHolder;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class BadgeFragment extends BaseFragment {
    /**
     * TYPE_SPACE and TYPE_DIVIDER are stored in items as Integer entries, and getItemViewType
     * returns them unchanged. TYPE_TEXT and TYPE_BADGE are never stored; they are derived from
     * CharSequence entries and from every other entry.
     */
    private static final int TYPE_TEXT = -1;
    private static final int TYPE_DIVIDER = -2;
    private static final int TYPE_BADGE = -3;
    private static final int TYPE_SPACE = -4;
    static boolean isEditMode;
    private FragmentBadgeBinding binding;
    /**
     * Holds CharSequence headers, BadgeInfo entries and Integer markers in display order; the
     * adapter and the drag callbacks index straight into it.
     */
    private ArrayList<Object> items;
    private List<BadgeInfo> badges;
    /**
     * Incremented in bindBadges. enterEditMode uses it as the number of leading badges to show,
     * and saveOrder uses it as the capacity of the id list.
     */
    private int unlockedCount;
    private ItemTouchHelperCallBack touchCallback;
    /**
     * Set by any drag move and cleared only after a successful save; while it is false, saveOrder
     * sends no request.
     */
    private boolean modified;
    private int category;
    private BadgeAdapter adapter = new BadgeAdapter();

    /**
     * Keeps the category in the arguments Bundle, which onCreateView reads back before loading.
     */
    public static BadgeFragment newInstance(int category) {
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        BadgeFragment badgeFragment = new BadgeFragment();
        badgeFragment.setArguments(bundle);
        return badgeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is kept across calls, so the view setup, the touch helper and the load run once
        // per fragment instance; later calls return the same root view.
        if (binding == null) {
            binding = FragmentBadgeBinding.inflate(inflater);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            // Header text and divider take all 3 columns, while badges and filler spaces take one
            // cell each.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = adapter.getItemViewType(position);
                    if (type == TYPE_DIVIDER || type == TYPE_TEXT) {
                        return 3;
                    }
                    return 1;
                }
            });
            binding.badgeList.setLayoutManager(layoutManager);
            // Offsets put dp_8 above the header and 2 × dp_8 below the divider. onDraw fills the
            // bounds of every badge and filler cell with color_25263d, which matches the header
            // and divider backgrounds.
            binding.badgeList.addItemDecoration(new RecyclerView.ItemDecoration() {
                Paint p = new Paint();
                int space = getResources().getDimensionPixelSize(R.dimen.dp_8);
                {
                    p.setColor(getResources().getColor(R.color.color_25263d));
                }
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int type = adapter.getItemViewType(parent.getChildAdapterPosition(view));
                    switch (type){
                        case TYPE_SPACE:
                            break;
                        case TYPE_BADGE:
                            break;
                        case TYPE_DIVIDER:
                            outRect.bottom = space*2;
                            break;
                        case TYPE_TEXT:
                            outRect.top = space;
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int childCount = parent.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getChildAt(i);
                        int type = binding.badgeList.getChildViewHolder(child).getItemViewType();
                        if (type == TYPE_SPACE || type == TYPE_BADGE) {
                            c.drawRect(child.getLeft(),child.getTop(),child.getRight(),child.getBottom(),p);
                        }
                    }
                }
            });
            // touchCallback is kept so enterEditMode and exitEditMode can switch dragging on and
            // off; the adapter is its listener for moves and selection.
            ItemTouchHelper.Callback callback = touchCallback = new ItemTouchHelperCallBack(adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(binding.badgeList);
            Bundle bundle = getArguments();
            // Loads only when arguments and an activity exist. The view model is looked up from
            // the activity, and results come back through a lifecycle-bound callback to
            // bindBadges.
            if (bundle != null && getActivity() != null) {
                category = bundle.getInt("category");
                ViewModelHelper.getViewModel(getActivity(), BadgeWallVM.class).loadBadges(ViewModelHelper.bindLifecycle(this, this::bindBadges), category);
            }
        }
        return binding.getRoot();
    }

    /**
     * An empty result hides the grid and never sets the adapter. Otherwise the list is kept,
     * unlocked badges are counted, and items is built before the adapter is attached, because
     * getItemCount reads items.size().
     */
    private void bindBadges(List badges) {
        if (badges.isEmpty()) {
            binding.badgeList.setVisibility(View.GONE);
        } else {
            this.badges =  badges;
            for (BadgeInfo badge : (List<BadgeInfo>)badges) {
                if (badge.time > 0) {
                    unlockedCount++;
                    Log.i("12321", badge.name);
                }
            }
            buildItems();
            binding.badgeList.setAdapter(adapter);
        }
    }

    private void buildItems() {
        // Filler count that completes the last row. For example, 7 badges gives 7 % 3 = 1, so 2
        // spaces are added, for 1 header + 7 + 2 + 1 divider = 11 entries. 9 badges give 0
        // fillers.
        int mFillSpace = badges.size() % 3;
        if (mFillSpace > 0) mFillSpace = 3 - mFillSpace;
        items = new ArrayList<>(badges.size() + mFillSpace + 2);
        // The edit-mode header colours the text from the last "/" up to, but not including, the
        // final character with color_9191b0.
        if (isEditMode) {
            String unlockedText = getString(R.string.badge_unlocked, unlockedCount, badges.size());
            SpannableString ss = new SpannableString(unlockedText);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9191b0)), unlockedText.lastIndexOf("/"), unlockedText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            items.add(ss);
        } else {
            // Outside edit mode the header shows only the unlocked count.
            items.add(getString(R.string.ta_badge_unlocked, unlockedCount));
        }
        items.addAll(badges);
        for (int i = 0; i < mFillSpace; i++) {
            items.add(TYPE_SPACE);
        }
        items.add(TYPE_DIVIDER);
    }

    /**
     * Does nothing until badges are loaded. It then shows only the first unlockedCount entries of
     * badges, padded to a full row. For example, 5 unlocked gives 1 filler, and the list is
     * header, 5 badges, 1 space, divider.
     */
    void enterEditMode() {
        if (badges != null) {
            adapter.isShaking = true;
            int mFillSpace = unlockedCount % 3;
            if (mFillSpace > 0) mFillSpace = 3 - mFillSpace;
            items = new ArrayList<>(unlockedCount + mFillSpace + 2);
            // The entries copied are the same BadgeInfo objects held in badges, so changes such as
            // isNew made through the grid reach badges too.
            items.addAll(badges.subList(0, unlockedCount));
            for (int i = 0; i < mFillSpace; i++) {
                items.add(TYPE_SPACE);
            }
            // The hint text is inserted at index 0 after the fillers, which shifts every entry
            // down by one position.
            items.add(0, getString(R.string.can_drag_badges_to_sort));
            items.add(TYPE_DIVIDER);
            adapter.notifyDataSetChanged();
            // Dragging is enabled only after the edit-mode list is in place.
            touchCallback.setEnabled(true);
        }
    }

    /**
     * Collects badgeId values in current display order; only BadgeInfo entries count, so the
     * header, fillers and divider are skipped. With no badges or no moves, it calls
     * onSaveFinished(false) directly and sends no request.
     */
    void saveOrder() {
        if (badges != null && modified && getActivity() != null) {
            List<Integer> order = new ArrayList<>(unlockedCount);
            for (Object item : items) {
                if (item instanceof BadgeInfo) {
                    order.add(((BadgeInfo) item).badgeId);
                }
            }
            ViewModelHelper.getViewModel(getActivity(), BadgeWallVM.class).saveBadgeOrder(ViewModelHelper.bindLifecycle(this, this::onSaveResult), order, category);
        } else {
            if (getActivity() != null) {
                ViewModelHelper.getViewModel(getActivity(), BadgeWallVM.class).onSaveFinished(false);
            }
        }
    }

    /**
     * An empty string is treated as success: modified is cleared and the reordered badges
     * overwrite indices 0 to unlockedCount - 1 of badges, so the next buildItems keeps the new
     * order and entries past that range stay as they were. A non-empty string leads to
     * onSaveFinished(true).
     */
    private void onSaveResult(String str) {
        if (TextUtils.isEmpty(str)) {
            modified = false;
            int i = 0;
            for (Object item : items) {
                if (item instanceof BadgeInfo) {
                    badges.set(i, (BadgeInfo) item);
                    i++;
                }
            }
            ViewModelHelper.getViewModel(getActivity(), BadgeWallVM.class).onSaveFinished(false);
        } else {
            ViewModelHelper.getViewModel(getActivity(), BadgeWallVM.class).onSaveFinished(true);
        }
    }

    /**
     * Rebuilds the full list from badges, so only an order already written back by onSaveResult
     * survives. It then stops shaking on the rebind and disables dragging.
     */
    void exitEditMode() {
        if (badges != null) {
            buildItems();
            adapter.isShaking = false;
            adapter.notifyDataSetChanged();
            touchCallback.setEnabled(false);
        }
    }

    /**
     * Reads items from the enclosing fragment and receives drag events as the
     * ItemTouchHelperCallBack listener.
     */
    class BadgeAdapter extends RecyclerView.Adapter implements ItemTouchHelperCallBack.Listener {
        /**
         * Read at bind time, so it must be changed before notifyDataSetChanged for visible badges
         * to start or stop shaking.
         */
        boolean isShaking;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        /**
         * Header, divider and filler views are built in code. Every other type inflates the badge
         * layout through data binding, so bindItem can get the binding back with
         * DataBindingUtil.getBinding.
         */
        public ViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_TEXT: {
                    int padding = getResources().getDimensionPixelSize(R.dimen.dp_12);
                    NumberRegularTextView text = new NumberRegularTextView(parent.getContext());
                    text.setTextColor(getResources().getColor(R.color.white));
                    text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_4));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_13));
                    text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_gradient_180_8180ff_5452ff_w2_h8, 0, 0, 0);
                    text.setPadding(padding, padding, padding, padding);
                    text.setBackgroundResource(R.drawable.shape_corner_25263d_4_4);
                    return new ViewHolder(text);
                }
                case TYPE_DIVIDER: {
                    View view = new View(parent.getContext());
                    view.setBackgroundResource(R.drawable.shape_corner_25263d_0_0_4_4);
                    // Full-width divider, dp_4 tall.
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_4)));
                    return new ViewHolder(view);
                }
                case TYPE_SPACE: {
                    // Empty filler cell; its background comes from the item decoration's onDraw.
                    return new ViewHolder(new Space(parent.getContext()));
                }
                default:
                    return new ViewHolder(AdapterHonorBadgeBinding.inflate(LayoutInflater.from(parent.getContext())).getRoot());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder)holder,position);
        }

        public void bindItem(ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case TYPE_BADGE: {
                    AdapterHonorBadgeBinding binding = (AdapterHonorBadgeBinding) DataBindingUtil.getBinding(holder.itemView);
                    // Only views inflated through data binding return a binding here; anything
                    // else is left unbound.
                    if (binding != null) {
                        BadgeInfo badge = (BadgeInfo) items.get(position);
                        binding.setBadgeInfo(badge);
                        if (badge.time > 0) {//已解锁
                            binding.levelBadgeIcon.setImageResource(R.drawable.img_series);
                        } else {
                            binding.levelBadgeIcon.setImageResource(R.drawable.img_series_ash);
                        }
                        // The same placeholder is used while loading and on failure.
                        ImageLoader2.load(getContext(), badge.icon, R.drawable.img_badge_placeholder,R.drawable.img_badge_placeholder,binding.badgeImage);
                        // The listener captures the position at bind time, which onBadgeChanged
                        // later uses to refresh that cell.
                        binding.getRoot().setOnClickListener(v->onBadgeClick(badge,position,binding,v));
                        // A stored animator in the tag marks a view that is already shaking, so
                        // rebinding never starts a second one. When shaking stops, the animator is
                        // ended and the rotation reset to 0, because end() leaves the view at the
                        // last keyframe's 5 degrees.
                        if (isShaking) {
                            if (binding.getRoot().getTag() == null) {
                                // Rotation alternates between +5 and −5 degrees every tenth of the
                                // cycle; with a 1200 ms duration each swing lasts 120 ms, and it
                                // repeats indefinitely.
                                PropertyValuesHolder pvh = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                                        Keyframe.ofFloat(0.0f, 5.0f),
                                        Keyframe.ofFloat(0.1F, -5.0F),
                                        Keyframe.ofFloat(0.2F, 5.0F),
                                        Keyframe.ofFloat(0.3F, -5.0F),
                                        Keyframe.ofFloat(0.4F, 5.0F),
                                        Keyframe.ofFloat(0.5F, -5.0F),
                                        Keyframe.ofFloat(0.6F, 5.0F),
                                        Keyframe.ofFloat(0.7F, -5.0F),
                                        Keyframe.ofFloat(0.8F, 5.0F),
                                        Keyframe.ofFloat(0.9F, -5.0F),
                                        Keyframe.ofFloat(1F, 5.0F));
                                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.getRoot(), pvh);
                                animator.setInterpolator(new LinearInterpolator());
                                animator.setRepeatCount(ValueAnimator.INFINITE);
                                animator.setDuration(1200);
                                animator.start();
                                binding.getRoot().setTag(animator);
                            }
                        } else if (binding.getRoot().getTag() != null) {
                            ((ObjectAnimator) binding.getRoot().getTag()).end();
                            binding.getRoot().setTag(null);
                            binding.getRoot().setRotation(0);
                        }
                    }
                }
                break;
                case TYPE_TEXT: {
                    // The header is a SpannableString in edit mode (from buildItems) and a plain
                    // String otherwise.
                    if (items.get(position) instanceof SpannableString) {
                        ((TextView) holder.itemView).setText((SpannableString) items.get(position));
                    } else {
                        ((TextView) holder.itemView).setText(items.get(position).toString());
                    }
                }
                break;
                default:
                    break;
            }
        }

        /**
         * Ignored while the view model reports edit mode; otherwise it opens BadgeDialog for this
         * badge's id.
         */
        private void onBadgeClick(BadgeInfo badgeInfo, int pos, AdapterHonorBadgeBinding binding, View v) {
            if (getActivity() != null) {
                BadgeWallVM vm = ViewModelHelper.getViewModel(getActivity(), BadgeWallVM.class);
                if (vm.editMode) return;
                new BadgeDialog(getChildFragmentManager(), vm, b -> onBadgeChanged(badgeInfo, pos, b), binding.getBadgeInfo().badgeId);
            }
        }

        /**
         * Clears the badge's new flag and rebinds only that cell.
         */
        private void onBadgeChanged(BadgeInfo badgeInfo, int pos, Boolean b) throws Exception {
            badgeInfo.isNew = 0;
            adapter.notifyItemChanged(pos);
        }

        @Override
        public int getItemViewType(int position) {
            {
                // String and SpannableString both map to TYPE_TEXT. Integer markers return their
                // own value, and any other object is a badge.
                Object o = items.get(position);
                if (o instanceof CharSequence) return TYPE_TEXT;
                if (items.get(position) instanceof Integer) {
                    return (int) o;
                }
                return TYPE_BADGE;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onItemMoved(int fromPos, int toPos) {
            // Adjacent swaps move the item and shift everything between the two positions. For
            // example, moving from 2 to 5 swaps (2,3), (3,4), (4,5), so the item lands at 5 and
            // the former 3 to 5 move back one.
            if (fromPos < toPos) {
                for (int i = fromPos; i < toPos; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPos; i > toPos; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            notifyItemMoved(fromPos, toPos);
            modified = true;
        }

        @Override
        public void onItemSwiped(int pos) {

        }

        /**
         * Only badges can be picked up.
         */
        @Override
        public boolean isMovable(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            return holder.getItemViewType() == TYPE_BADGE;
        }

        /**
         * Drops are allowed only onto badges, so the header, fillers and divider keep their
         * positions and the badges stay one contiguous block.
         */
        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return target.getItemViewType() == TYPE_BADGE;
        }

        @Override
        public void onItemSelected(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            if (viewHolder != null) {
                // 2 is ItemTouchHelper.ACTION_STATE_DRAG; the dragged badge is enlarged to 1.2
                // times while held.
                if (2 == actionState) {
                    viewHolder.itemView.setScaleX(1.2f);
                    viewHolder.itemView.setScaleY(1.2f);
                }
            }
        }

        @Override
        public void onItemCleared(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Restores normal scale when the drag or selection ends.
            viewHolder.itemView.setScaleX(1f);
            viewHolder.itemView.setScaleY(1f);
        }
    }
}
