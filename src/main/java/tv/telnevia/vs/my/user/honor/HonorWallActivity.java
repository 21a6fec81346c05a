/*
 * Shows a user's honors in a two-column grid and, on the user's own wall, lets them reorder the
 * honors by dragging and save the new order. The list mixes HonorInfo objects with Integer markers
 * for a full-width title, an optional spacer and a full-width footer. getItemViewType returns the
 * marker itself or TYPE_HONOR, and the span lookup, the item decoration and the drag rules all key
 * off those types. The toolbar's right button switches edit mode, which enables dragging, shows a
 * tip in the title and blocks the detail dialog. Saving sends the honor ids in list order through
 * HonorWallVM.
 */
package tv.telnevia.vs.my.user.honor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.HonorInfo;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.glide.GlideUtil;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.databinding.ActivityHonorWallBinding;
import tv.telnevia.vs.databinding.AdapterHonorBinding;
import tv.telnevia.vs.utils.ViewModelUtils;
import tv.telnevia.vs.view.ItemTouchHelperCallBack;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.ViewHolder;

public class HonorWallActivity extends BaseUIActivity {

    /**
     * Created with the activity but attached to the list only after the honors load.
     */
    private HonorAdapter adapter = new HonorAdapter();
    private ActivityHonorWallBinding binding;
    /**
     * Enabled only in edit mode, so dragging stays off until the user presses edit.
     */
    private ItemTouchHelperCallBack touchCallback;

    /**
     * These markers are stored as Integer objects in the items list and returned directly as view
     * types, so each value must differ from the others.
     */
    private static final int TYPE_TITLE = -1;
    private static final int TYPE_FOOTER = -2;
    private static final int TYPE_HONOR = -3;
    private static final int TYPE_SPACER = -4;

    /**
     * Also read by the adapter's click handler, which ignores honor taps while reordering.
     */
    private boolean isEditing;

    public static void start(Context context, int uid) {
        Intent intent = new Intent(context, HonorWallActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HonorWallVM vm = ViewModelUtils.getViewModel(this, HonorWallVM.class);
        // A missing extra gives 0. HonorWallVM sends this id as uid when the wall is not the
        // viewer's own.
        vm.userId = getIntent().getIntExtra("uid", 0);
        setContentView((binding = ActivityHonorWallBinding.inflate(LayoutInflater.from(this))).getRoot());
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setBackgroundColor(getResources().getColor(R.color.colorTheme));
        // Only the owner's wall gets the edit button; any other wall gets just a title.
        if (vm.isSelf()) {
            getToolbar().setRightTitleText(getString(R.string.edit));
            getToolbar().setMiddleTitle(getString(R.string.my_honor_wall));
            getToolbar().setRightTitleClickListener(new View.OnClickListener() {

                // Keeps the toolbar text and color, the drag switch and the title tip in step.
                // notifyDataSetChanged rebinds the title row so the tip shows or clears.
                void setEditing(boolean editing) {
                    isEditing = editing;
                    if (editing) {
                        getToolbar().setRightTitleText(getString(R.string.save));
                        getToolbar().setRightTitleColor(getResources().getColor(R.color.color_6D6BFF));
                        touchCallback.setEnabled(true);
                        adapter.tipText = getString(R.string.can_drag_badges_to_sort);
                    } else {
                        getToolbar().setRightTitleText(getString(R.string.edit));
                        getToolbar().setRightTitleColor(getResources().getColor(R.color.white));
                        touchCallback.setEnabled(false);
                        adapter.tipText = null;
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onClick(View v) {
                    if (isEditing) {
                        // The request is sent only if something moved. The flag is cleared before
                        // sending and set again if the save fails, so the next press retries it.
                        if (adapter.orderChanged) {
                            adapter.orderChanged = false;
                            MonkeyLoadingDialog.displayLoading(v.getContext());
                            // Ids are taken in the current list order, skipping the Integer
                            // markers, so the server receives the order the user sees.
                            List<Integer> honorIds = new ArrayList<>(adapter.items.size());
                            for (Object o : adapter.items)
                                if (o instanceof HonorInfo)
                                    honorIds.add(((HonorInfo) o).honorId);
                            ViewModelUtils.getViewModel(HonorWallActivity.this, HonorWallVM.class)
                                    .saveHonorOrder(ViewModelUtils.observe(HonorWallActivity.this, this::onSaveResult), honorIds);
                        } else
                            setEditing(false);
                    } else {
                        setEditing(true);
                    }
                }

                private void onSaveResult(String message) {
                    // An empty or null message means the save worked; any text is the error to
                    // show. The loading dialog closes in both cases.
                    if (TextUtils.isEmpty(message)) {
                        setEditing(false);
                        ToastUtil.showToast(getString(R.string.change_succeed));
                    } else {
                        adapter.orderChanged = true;
                        ToastUtil.showToast(message);
                    }
                    MonkeyLoadingDialog.dismissInstance();
                }
            });
        } else {
            getToolbar().setMiddleTitle(getString(R.string.ta_honor_wall));
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Title and footer take both columns; honors and the spacer take one column each.
                return type == TYPE_FOOTER || type == TYPE_TITLE ? 2 : 1;
            }
        });
        binding.honorList.setLayoutManager(layoutManager);
        binding.honorList.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Paints the card background behind honor and spacer cells, in the same color as the
            // title background.
            Paint paint = new Paint();
            int spacing = getResources().getDimensionPixelSize(R.dimen.dp_24);
            {
                paint.setColor(getResources().getColor(R.color.color_25263d));
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The title gets half a gap above it, and the first honor row (positions 1 and 2)
                // gets none. The footer (TYPE_FOOTER) gets dp_16 below it. Every other cell
                // gets a full gap above, which separates the rows.
                switch (parent.getChildAdapterPosition(view)) {
                    case 0:
                        outRect.top = spacing / 2;
                        break;
                    case 1:
                    case 2:
                        break;
                    default:
                        if (TYPE_FOOTER == parent.getChildViewHolder(view).getItemViewType())
                            outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dp_16);
                        else
                            outRect.top = spacing;
                        break;
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Each visible honor or spacer cell gets a rectangle. First-row cells (positions 1
                // and 2) have no top offset and are filled exactly. The rest are extended up by
                // spacing to cover the gap getItemOffsets left above them, so the rows join into
                // one block; with spacing 24 px, a cell whose top is 300 is painted from 276.
                int count = parent.getChildCount();
                for (int i=0; i<count; i++) {
                    View view = parent.getChildAt(i);
                    int type = parent.getChildViewHolder(view).getItemViewType();
                    if (type == TYPE_SPACER || type == TYPE_HONOR) {
                        switch (parent.getChildAdapterPosition(view)) {
                            case 1:
                            case 2:
                                c.drawRect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom(), paint);
                                break;
                            default:
                                c.drawRect(view.getLeft(), view.getTop() - spacing, view.getRight(), view.getBottom(), paint);
                                break;
                        }
                    }
                }
            }
        });
        // The adapter is passed as the callback's listener, so moves and drag state changes reach
        // it.
        touchCallback = new ItemTouchHelperCallBack(adapter);
        new ItemTouchHelper(touchCallback).attachToRecyclerView(binding.honorList);
        // The load starts only after the list and touch helper are set up; onHonorsLoaded builds
        // the items when the data arrives.
        vm.messageCallback(ViewModelUtils.observe(this, this::onHonorsLoaded));
    }

    private void onHonorsLoaded(List<HonorInfo> honors) {
        if (honors != null) {
            // Items are laid out as title, honors, a spacer when the count is odd, then footer.
            // For 3 honors the list is [TITLE, h1, h2, h3, SPACER, FOOTER]. The spacer fills the
            // cell beside h3 so the decoration paints the whole row and the footer starts a new
            // row.
            adapter.items.add(TYPE_TITLE);
            adapter.items.addAll(honors);
            if (honors.size() % 2 == 1)
                adapter.items.add(TYPE_SPACER);
            adapter.items.add(TYPE_FOOTER);
            binding.honorList.setAdapter(adapter);
        } else {
            ToastUtil.showToast(getString(R.string.get_data_fail));
        }
    }

    class HonorAdapter extends RecyclerView.Adapter implements ItemTouchHelperCallBack.Listener {

        /**
         * Holds HonorInfo objects and Integer type markers; the honors sit in one run right after
         * the title.
         */
        ArrayList<Object> items = new ArrayList<>();

        /**
         * Set by every move and cleared when a save is sent; the save button sends a request only
         * while it is true.
         */
        boolean orderChanged;

        /**
         * Non-null only in edit mode; onBindViewHolder shows it in the title row.
         */
        String tipText;
        @Override
        public int getItemViewType(int position) {
            // A marker returns its own value, so the TYPE_ constants serve both as list entries
            // and as view types.
            if (items.get(position) instanceof Integer)
                return (Integer) items.get(position);
            return TYPE_HONOR;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_FOOTER:
                    // Title, footer and spacer views are built in code; only honor cells are
                    // inflated from a layout.
                    View view = new View(parent.getContext());
                    view.setBackgroundResource(R.drawable.shape_corner_25263d_0_0_4_4);
                    // The footer spans the full width at a fixed dp_20 height.
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_20)));
                    return new ViewHolder(view);
                case TYPE_TITLE:
                    int dp12 = getResources().getDimensionPixelSize(R.dimen.dp_12);
                    TextView textView = new TextView(parent.getContext());
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setBackgroundColor(getResources().getColor(R.color.color_25263d));
                    textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_4));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_13));
                    textView.setPadding(dp12, dp12, dp12, dp12);
                    textView.setBackgroundResource(R.drawable.shape_corner_25263d_4_4);
                    return new ViewHolder(textView);
                case TYPE_SPACER:
                    return new ViewHolder(new Space(parent.getContext()));
                case TYPE_HONOR:
                default:
                    AdapterHonorBinding binding = AdapterHonorBinding.inflate(LayoutInflater.from(parent.getContext())
                    );
                    return new ViewHolder(binding.getRoot());
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_TITLE:
                    TextView textView = (TextView) holder.itemView;
                    textView.setText(tipText);
                    // With no tip, the title collapses to a fixed dp_20 strip with no drawable.
                    // With a tip, it wraps its content and shows the gradient bar.
                    if (TextUtils.isEmpty(tipText)) {
                        textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_20)));
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_gradient_180_8180ff_5452ff_w2_h8, 0, 0, 0);
                    }
                    break;
                case TYPE_HONOR:
                    // getBinding returns the binding the cell was inflated with in
                    // onCreateViewHolder; the null check skips a view that has none.
                    AdapterHonorBinding binding = DataBindingUtil.getBinding(holder.itemView);
                    if (binding != null) {
                        HonorInfo info = (HonorInfo) items.get(position);
                        GlideUtil.load(holder.itemView.getContext(), info.icon, R.drawable.ic_avatar,
                                R.drawable.ic_avatar, binding.imgView);
                        binding.txtView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, info.getRankResId());
                        binding.txtView.setText(info.honorTitle);
                        // The listener captures this position's info and is replaced on each bind,
                        // so a recycled cell opens the honor it now shows.
                        binding.getRoot().setOnClickListener(view -> onHonorClick(info, view));
                    }
                    break;
            }
        }

        private void onHonorClick(HonorInfo info, View v) {
            // Taps are ignored in edit mode so that a drag does not also open the dialog. The
            // HonorDialog constructor shows the sheet by itself.
            if (!isEditing) {
                new HonorDialog(getSupportFragmentManager(), ViewModelUtils.getViewModel(HonorWallActivity.this, HonorWallVM.class), info.honorId);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onItemSwiped(int position) {

        }

        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            // Swapping neighbour by neighbour moves one item and shifts the items between by one
            // place, rather than exchanging two items. Moving from 1 to 3 in [T, a, b, c] gives
            // [T, b, c, a].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            orderChanged = true;
        }

        @Override
        public boolean canMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only honors can be picked up, and canDropOver allows drops only onto honors. Because
            // the honors are contiguous from position 1, every swap in onItemMoved stays among
            // honors and the markers keep their places.
            return viewHolder.getItemViewType() == TYPE_HONOR;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return target.getItemViewType() == TYPE_HONOR;
        }

        @Override
        public void onItemSelected(RecyclerView.ViewHolder holder, int position) {
            // 2 is the drag state: enlarge the item being dragged
            if (holder != null && 2 == position) {
                holder.itemView.setScaleX(1.2f);
                holder.itemView.setScaleY(1.2f);
            }
        }

        @Override
        public void onItemCleared(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Undoes the enlargement from onItemSelected once the drag ends.
            viewHolder.itemView.setScaleX(1f);
            viewHolder.itemView.setScaleY(1f);
        }
    }
}
