/*
 * Shows one honor's details in a bottom sheet and lets the owner share a picture of it. The
 * constructor stores the honor id, shows the sheet and starts the load at once, so the result can
 * arrive before or after the views exist. onInfoLoaded fills the views only while the dialog is
 * showing, and onCreateView fills them when the info came first. Sharing hides the button,
 * captures the root view, saves the bitmap off the main thread, then opens a preview whose
 * dismissal brings the button back.
 */
package tv.telnevia.vs.my.user.honor;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.HonorInfo;
import tv.telnevia.vs.common.utils.glide.GlideUtil;
import tv.telnevia.vs.common.utils.FileUtil;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.databinding.DialogHonorBinding;
import tv.telnevia.vs.enroll.view.ShareProfileDialog;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.my.user.UserVM;
import tv.telnevia.vs.utils.ViewModelUtils;

public class HonorDialog extends BottomSheetDialogFragment {

    /**
     * Set only by onInfoLoaded with a non-null value; fillViews does nothing while it is null.
     */
    private HonorInfo honorInfo;
    private DialogHonorBinding binding;

    /** For the system, which rebuilds the dialog on a configuration change or process restore. */
    public HonorDialog() {
    }

    /**
     * The sheet is shown inside the constructor, so callers only construct it. The honor id goes
     * into the arguments so a rebuilt instance can load it again.
     */
    public HonorDialog(FragmentManager manager, UserVM vm, int honorId) {
        Bundle args = new Bundle();
        args.putInt("honorId", honorId);
        setArguments(args);
        show(manager, getClass().getName());
        vm.loadHonor(ViewModelUtils.observe(this, this::onInfoLoaded), honorId);
    }

    /**
     * A null result means the load failed: the user gets a toast and the sheet closes. Both steps
     * are skipped when the fragment has no context.
     */
    private void onInfoLoaded(HonorInfo honorInfo) {
        if (honorInfo != null) {
            this.honorInfo = honorInfo;
            // Before the views are created the dialog is not showing yet, so the info is only kept
            // here and onCreateView fills the views.
            if (getDialog() != null && getDialog().isShowing()) {
                fillViews();
            }
        } else if (getContext() != null){
            ToastUtil.showToast(getContext().getString(R.string.get_data_fail));
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogHonorBinding.inflate(LayoutInflater.from(getContext()));
        if (honorInfo != null)
            fillViews();
        else if (savedInstanceState != null && getActivity() != null) {
            // Rebuilt by the system: the info was not kept, so it is loaded again for the honor id
            // in the arguments, with the view model type fillViews uses.
            Class<? extends UserVM> classOfUserVM = getActivity() instanceof UserActivity ? UserVM.class : HonorWallVM.class;
            ViewModelUtils.getViewModel(getActivity(), classOfUserVM)
                    .loadHonor(ViewModelUtils.observe(this, this::onInfoLoaded), requireArguments().getInt("honorId"));
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            View bottomSheet = getDialog().getWindow().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                // The sheet opens almost full height, at the screen height less dp_122. The root
                // view gets the same height so its content fills the peeked area.
                behavior.setPeekHeight(getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelSize(R.dimen.dp_122));
                binding.getRoot().getLayoutParams().height = behavior.getPeekHeight();
            }
        }
    }

    private void fillViews() {
        if (honorInfo == null)
            return;
        ImageView imgRank = binding.imgRank;
        ImageView imgHonor = binding.imgIcon;
        // The dynamic icon wins when present; otherwise the static icon is used, with ic_avatar as
        // both placeholder and error image.
        if (!TextUtils.isEmpty(honorInfo.dynamicIcon)) {
            GlideUtil.load(getContext(), honorInfo.dynamicIcon, R.drawable.ic_avatar, R.drawable.ic_avatar, imgHonor);
        } else {
            GlideUtil.load(getContext(), honorInfo.icon, R.drawable.ic_avatar, R.drawable.ic_avatar, imgHonor);
        }
        imgRank.setImageResource(honorInfo.getRankResId());
        binding.txtTitle.setText(honorInfo.honorTitle);
        binding.txtGainTypeValue.setText(honorInfo.note);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // createTime is in seconds. It is widened to long before the multiply so large values
        // cannot overflow int; for example 90 becomes 90000 ms.
        binding.txtObtainTimeValue.setText(sdf.format(new Date((long) honorInfo.createTime * 1000)));
        // The view model type follows the host, as in onCreateView: UserVM inside UserActivity,
        // HonorWallVM elsewhere. The share button appears only when that model reports isSelf.
        Class classOfUserVM;
        if (getActivity() instanceof UserActivity)
            classOfUserVM = UserVM.class;
        else
            classOfUserVM = HonorWallVM.class;
        if (getActivity() != null && ((UserVM) ViewModelUtils.getViewModel(getActivity(), classOfUserVM)).isSelf()) {
            binding.btnShowOff.setVisibility(View.VISIBLE);
            binding.btnShowOff.setOnClickListener(this::shareCard);
        }
    }

    private void shareCard(View view) {
        // Hidden before the capture so the button is not part of the shared picture.
        binding.btnShowOff.setVisibility(View.INVISIBLE);
        binding.getRoot().setDrawingCacheEnabled(true);
        // fromCallable runs on the subscribing main thread, so the cache is drawn there. Only the
        // file save moves to io, and both the preview and the error handler run back on the main
        // thread.
        Observable.fromCallable(binding.getRoot()::getDrawingCache).observeOn(Schedulers.io())
                .map(HonorDialog::captureView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSharePreview, e -> {
                    // On failure the cache is switched off and the button restored, the same
                    // cleanup showSharePreview and onShareDismissed do on success.
                    binding.getRoot().setDrawingCacheEnabled(false);
                    binding.btnShowOff.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Runs on the io thread with the cache drawn on the main thread. The drawing cache stays
     * enabled until showSharePreview turns it off on the main thread.
     */
    private static String captureView(Bitmap cache) throws Exception {
        return FileUtil.saveBitmap("shareProfile.png", cache).getAbsolutePath();
    }

    private void showSharePreview(String path) throws Exception {
        binding.getRoot().setDrawingCacheEnabled(false);
        ShareProfileDialog dialog = new ShareProfileDialog(getActivity());
        dialog.setOnDismissListener(this::onShareDismissed);
        dialog.setImagePath(path);
        dialog.show();
    }

    private void onShareDismissed(DialogInterface dialog) {
        binding.btnShowOff.setVisibility(View.VISIBLE);
    }
}
