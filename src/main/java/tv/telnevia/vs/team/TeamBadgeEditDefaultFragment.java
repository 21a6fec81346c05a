/*
 * Shows a badge editor with a grid of preset badge images, a grid of five background colours and a
 * large preview icon. The hosting base class calls applyBadgeSelection with the badge list and a
 * preselected index. That call fills the image grid and restores the saved colour from the
 * fragment arguments. Two BadgeAdapter instances share the fragment's state: the image adapter
 * reads badges, and the colour adapter indexes badgeBackgrounds. Tapping a cell updates the
 * preview. Tapping the header saves the chosen URL and colour through TeamBadgeEditVM.
 */
package tv.telnevia.vs.team;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.databinding.AdapterTeamBadgeEditDefaultBinding;
import tv.telnevia.vs.databinding.FragmentTeamBadgeEditDefaultBinding;
import tv.telnevia.vs.team.network.entity.TeamBadgeBean;
import tv.telnevia.vs.team.vm.TeamBadgeEditVM;
import tv.telnevia.vs.utils.ViewModelHelper;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.ViewHolder;

/***
 * A simple {@link Fragment} subclass.
 */
public class TeamBadgeEditDefaultFragment extends TeamBadgeEditActivity.BaseBadgeFragment {
    private FragmentTeamBadgeEditDefaultBinding binding;
    /**
     * Image-mode adapter; its item count comes from badges, so it is only attached once
     * applyBadgeSelection has stored that list.
     */
    private BadgeAdapter badgeAdapter = new BadgeAdapter(true);
    private List<TeamBadgeBean.ListBean> badges;

    /**
     * Parallel to colors by index: colour index 2 picks the third drawable here and the third hex
     * string there, so both lists must keep the same length and order.
     */
    private int[] badgeBackgrounds = new int[]{
            R.drawable.shape_corner_121326_4dp, R.drawable.shape_corner_4241ac_4dp,
            R.drawable.shape_corner_5d35a3_4dp, R.drawable.shape_corner_643f16_4dp,
            R.drawable.shape_corner_6a1c1c_4dp};

    /**
     * Packs the team id, current badge URL and badge colour into arguments, which
     * applyBadgeSelection reads back later.
     */
    public static TeamBadgeEditDefaultFragment newInstance(TeamItemBean teamItemBean) {
        Bundle args = new Bundle();
        args.putInt("teamId", teamItemBean.getTeamId());
        args.putString("path", teamItemBean.getBadgeUrl());
        args.putString("color", teamItemBean.getBadgeColor());

        TeamBadgeEditDefaultFragment fragment = new TeamBadgeEditDefaultFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding survives view recreation, so the grids are configured and the decoration
        // added only once, not stacked on each return.
        if (binding == null) {
            final int spacing = getResources().getDimensionPixelSize(R.dimen.dp_12);
            // One decoration instance is shared by both grids; it pads only the bottom and right
            // of each cell.
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.bottom = spacing;
                    outRect.right = spacing;
                }
            };
            binding = FragmentTeamBadgeEditDefaultBinding.inflate(inflater);
            binding.presetBadgeList.setLayoutManager(new GridLayoutManager(inflater.getContext(), 5));
            binding.presetBadgeList.addItemDecoration(itemDecoration);

            binding.colorBadgeList.setLayoutManager(new GridLayoutManager(inflater.getContext(), 5));
            binding.colorBadgeList.addItemDecoration(itemDecoration);

            binding.colorBadgeList.setAdapter(colorAdapter);

            binding.headerText.setOnClickListener(this::onSaveClick);

        }
        return binding.getRoot();
    }

    /**
     * Falls back to the argument path when no preset badge is selected, and to colour index 0 when
     * no colour is selected.
     */
    private void onSaveClick(View v) {
        String badgeUrl;
        if (badgeAdapter.selectedPosition != -1) {
            badgeUrl = badges.get(badgeAdapter.selectedPosition).getBadge_url();
        } else {
            badgeUrl = path;
        }
        MonkeyLoadingDialog.displayLoading(getContext());
        TeamBadgeEditVM editVM = ViewModelHelper.getViewModel(this, TeamBadgeEditVM.class);
        // Example: with no colour selected, selectedPosition is -1, so colors.get(0) is sent.
        editVM.saveBadge(ViewModelHelper.bindCallback(this,this::onSaved),badgeUrl,colors.get(colorAdapter.selectedPosition != -1 ? colorAdapter.selectedPosition : 0),tabIndex);
    }


    /**
     * Hex values are matched against the argument colour with indexOf, so a stored colour must
     * equal one of these strings exactly to be restored.
     */
    ArrayList<String> colors = new ArrayList<String>(5) {
        {
            add("#121326");

            add("#4241ac");

            add("#5d35a3");

            add("#643f16");

            add("#6a1c1c");
        }
    };
    private BadgeAdapter colorAdapter = new BadgeAdapter(false);

    /**
     * Must run after onCreateView, since it dereferences binding; it also sets path and tabIndex,
     * which onSaveClick later reads.
     */
    @Override
    void applyBadgeSelection(List<TeamBadgeBean.ListBean> badgeList, int position) {
        // Stored before the adapter is attached, because getItemCount and onBindViewHolder read
        // badges.
        this.badges = badgeList;
        badgeAdapter.selectedPosition = position;
        binding.presetBadgeList.setAdapter(badgeAdapter);
        String color = null;
        Bundle arg = getArguments();
        if (arg != null) {
            path = arg.getString("path");
            tabIndex = arg.getInt("teamId");
            color = arg.getString("color");
        }

        ImageLoader2.loadImageWithPlaceholder(binding.iconImage.getContext(), path, R.drawable.ic_avatar, R.drawable.ic_avatar, 4, binding.iconImage);

        // The colour is only restored when a preset badge is preselected; with -1 the colour grid
        // keeps whatever selection it had.
        if (position != -1) {
            if (TextUtils.isEmpty(color)) {
                colorAdapter.selectedPosition = 0;
            } else {
                // An unknown colour gives -1 from indexOf and is reset to 0 below, keeping the
                // badgeBackgrounds lookup in range.
                colorAdapter.selectedPosition = colors.indexOf(color);
                if (colorAdapter.selectedPosition == -1) {
                    colorAdapter.selectedPosition = 0;
                }
            }

            colorAdapter.notifyItemChanged(colorAdapter.selectedPosition);

            // The preview background follows the restored colour index, for example index 0 gives
            // the first drawable.
            binding.iconImage.setBackgroundResource(badgeBackgrounds[colorAdapter.selectedPosition]);
        }
    }

    /**
     * A single adapter class serves both grids; useImages picks between badge images and colour
     * swatches.
     */
    class BadgeAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Starts at NO_POSITION (-1), the same sentinel that onSaveClick and applyBadgeSelection
         * test for.
         */
        int selectedPosition = RecyclerView.NO_POSITION;
        boolean useImages;

        BadgeAdapter(boolean useImages) {
            this.useImages = useImages;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AdapterTeamBadgeEditDefaultBinding binding = AdapterTeamBadgeEditDefaultBinding.inflate(LayoutInflater.from(parent.getContext()));

            if (useImages) {
                int padding = getResources().getDimensionPixelSize(R.dimen.dp_1);
                binding.img.setPadding(padding, padding, padding, padding);
            }
            return new ViewHolder(binding.getRoot());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // The item binding is fetched from the view tag; when absent, the row is left unbound.
            AdapterTeamBadgeEditDefaultBinding binding = (AdapterTeamBadgeEditDefaultBinding) holder.itemView.getTag(R.id.dataBinding);

            if (binding == null) {
                return;
            }
            binding.imgSelected.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);

            binding.getRoot().setOnClickListener(v -> {
                // The holder's current position is read at click time, not the captured position,
                // so the selection stays correct after rebinding.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != selectedPosition) {
                    int oldSelection = selectedPosition;
                    selectedPosition = adapterPosition;
                    // Both old and new rows are refreshed so the check mark moves from one cell to
                    // the other.
                    notifyItemChanged(oldSelection);
                    notifyItemChanged(selectedPosition);


                    // An image click swaps the preview picture, and a colour click swaps only the
                    // preview background.
                    if (useImages) {
                        ImageLoader2.loadImage(holder.itemView.getContext(), badges.get(adapterPosition).getBadge_url(), TeamBadgeEditDefaultFragment.this.binding.iconImage);
                    } else {
                        TeamBadgeEditDefaultFragment.this.binding.iconImage.setBackgroundResource(badgeBackgrounds[selectedPosition]);
                    }

                }
            });

            // The selection ring is the background in image mode but the foreground image in
            // colour mode, because there the background already carries the swatch colour.
            if (useImages) {
                ImageLoader2.loadImage(holder.itemView.getContext(), badges.get(position).getBadge_url(), binding.img);
                binding.img.setBackgroundResource(selectedPosition == position ? R.drawable.shape_ring_corner_6d6bff_4dp : 0);
            } else {
                binding.img.setBackgroundResource(badgeBackgrounds[position]);
                binding.img.setImageResource(selectedPosition == position ? R.drawable.shape_ring_corner_6d6bff_4dp : 0);
            }
        }

        @Override
        public int getItemCount() {
            // In colour mode the count is fixed at the five badgeBackgrounds entries.
            return useImages ? badges.size() : badgeBackgrounds.length;
        }
    }
}
