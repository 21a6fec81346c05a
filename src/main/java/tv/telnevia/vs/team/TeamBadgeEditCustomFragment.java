/*
 * Custom badge page of the badge editor. It reads team id, current badge URL, a lock flag and a
 * shop exchange id from its arguments, then shows either a lock that leads to the shop item or an
 * add button that opens a camera or album chooser. ImagePicker, fed by activity results the host
 * relays, returns a picked image. Files over the size limit are rejected; others are uploaded
 * through TeamBadgeEditVM and the result goes to onSaved. The host calls applyBadgeSelection after
 * loading badges and showAddState once the team has the custom badge.
 */
package tv.telnevia.vs.team;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.databinding.FragmentTeamBadgeEditCustomBinding;
import tv.telnevia.vs.shop.goods.ShopGoodsDetailActivity;
import tv.telnevia.vs.team.network.entity.TeamBadgeBean;
import tv.telnevia.vs.team.vm.TeamBadgeEditVM;
import tv.telnevia.vs.utils.ViewModelHelper;
import tv.telnevia.vs.utils.photo.ImagePicker;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.DialogTextItem;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class TeamBadgeEditCustomFragment extends TeamBadgeEditActivity.BaseBadgeFragment {

    private FragmentTeamBadgeEditCustomBinding binding;
    /**
     * Shop item opened through ShopGoodsDetailActivity while the page is in its locked state.
     */
    private int exchangeId;

    public static TeamBadgeEditCustomFragment newInstance(TeamItemBean team) {
        Bundle args = new Bundle();
        args.putInt("teamId", team.getTeamId());
        args.putString("path", team.getBadgeUrl());
        // Passed to the binding's unlocked flag, so getUnlocked() returns true exactly when
        // customBadge is not 1. The click handlers and applyBadgeSelection treat true as the
        // locked state.
        args.putBoolean("isLock", team.customBadge != 1);
        args.putInt("customBadgeExchangeId", team.teamCustomBadgeExchangeId);
        TeamBadgeEditCustomFragment r = new TeamBadgeEditCustomFragment();
        r.setArguments(args);
        return r;
    }

    /**
     * These callbacks run when a relayed activity result resolves to an image or a cancel.
     */
    private ImagePicker imagePicker = new ImagePicker(new ImagePicker.PickCallback() {

        @Override
        public void onCancel() {

        }

        @Override
        public void onImagePicked(Uri uri) {
            if (uri != null) {
                if (uri.getPath() != null) {
                    // Badge images larger than 5 MB are rejected
                    if (new File(uri.getPath()).length() > 5 * 1024 * 1024) {
                        ToastUtil.showToast(getString(R.string.apply_screenshot_length_toast));
                        return;
                    }
                    MonkeyLoadingDialog.displayLoading(getActivity());
                    // Uploads the local path with the team id kept in tabIndex. onSaved dismisses
                    // the loading dialog.
                    ViewModelHelper.getViewModel(TeamBadgeEditCustomFragment.this, TeamBadgeEditVM.class)
                            .uploadBadge(
                                    ViewModelHelper.createObserver(TeamBadgeEditCustomFragment.this, this::onUploadResult),
                                    uri.getPath(),
                                    tabIndex
                            );
                }

            }
        }

        // The Pair's first element is the error message, empty on success; onSaved turns it into a
        // toast, an event and closing the activity.
        private void onUploadResult(Pair result) {
            TeamBadgeEditCustomFragment.this.onSaved((String) result.first);
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept when the view is re-created, so listeners, picker sizes and argument
        // values are set only once and the same root is returned.
        if (binding == null) {
            // Crops to a square and caps the output at 750 by 750.
            imagePicker.setAspectRatio(750, 750);
            imagePicker.setMaxSize(750, 750);
            binding = FragmentTeamBadgeEditCustomBinding.inflate(inflater);
            binding.badgeImage.setOnClickListener(this::onPhotoClick);
            binding.lockHint.setOnClickListener(this::onUnlockClick);
            Bundle bundle = getArguments();
            if(bundle!= null){
                path = bundle.getString("path");
                tabIndex = bundle.getInt("teamId");
                binding.setUnlocked(bundle.getBoolean("isLock"));
                exchangeId = bundle.getInt("customBadgeExchangeId");
            }
        }
        return binding.getRoot();
    }

    private void onPhotoClick(View v) {
        // True here means customBadge is not 1, so the user goes to the shop item instead of the
        // picker.
        if (binding.getUnlocked()) {
            ShopGoodsDetailActivity.startWithBack(mActivity, exchangeId, true);
        } else {
            BottomDialog1 dialog = new BottomDialog1(v.getContext());
            dialog.addItem(new DialogTextItem(v.getResources().getString(R.string.take_photo)));
            dialog.addItem(new DialogTextItem(v.getResources().getString(R.string.select_from_phone_photo)));
            dialog.setTitleVisible(false);
            dialog.setCancelVisible(true);
            dialog.setOnItemClickListener(new BottomDialog1.ItemClickListener() {
                @Override
                public void onItemClick(DialogTextItem item) {
                    // Style 0 takes a photo and style 1 picks from the album; any other style does
                    // nothing.
                    switch (item.getStyle()) {
                        case 0: {
                            imagePicker.takePhoto(TeamBadgeEditCustomFragment.this.getActivity());
                            break;
                        }
                        case 1: {
                            imagePicker.pickFromAlbum(TeamBadgeEditCustomFragment.this.getActivity());
                            break;
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        }
    }

    private void onUnlockClick(View v) {
        ShopGoodsDetailActivity.startWithBack(mActivity, exchangeId, true);
    }

    /**
     * Called by TeamBadgeEditActivity for the picker's request codes; ImagePicker turns the result
     * into a PickCallback call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        imagePicker.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * Called by the activity once the reloaded team has customBadge 1. Clearing the flag makes
     * later clicks open the picker.
     */
    public void showAddState() {
        binding.setUnlocked(false);
        binding.badgeImage.setImageResource(R.drawable.btn_add_white);
    }

    @Override
    void applyBadgeSelection(List<TeamBadgeBean.ListBean> result, int selectedIndex) {
        // The locked state shows the lock image. Otherwise the add button shows, and when the
        // team's badge is not a preset (-1), the current badge URL is drawn rounded behind it,
        // with ic_avatar as placeholder and error image. The getContext check skips loading once
        // detached.
        if (binding.getUnlocked()) {
            binding.badgeImage.setImageResource(R.drawable.img_lock);
        } else {
            binding.badgeImage.setImageResource(R.drawable.btn_add_white);
            if (selectedIndex == -1 && getContext() != null) {
                binding.badgeImage.setBackgroundResource(R.drawable.shape_corner_9925263d_4dp);
                ImageLoader2.loadRounded(binding.badgeImage.getContext(), path, R.drawable.ic_avatar, R.drawable.ic_avatar, 4, binding.backgroundImage);
            }
        }
    }
}
