/*
 * A full-screen dialog that plays an award animation for a badge attachment received as a
 * parcelable argument. onCreateView inflates the binding, queues playback and registers two
 * animation listeners. The progress listener reveals the badge details at 40 percent, and the end
 * listener fades in the buttons. The animation file is chosen from the attachment's levelNum and
 * level. The details button opens the attachment's H5 URL through DeepLinkRouter and closes the
 * dialog, and onStart stretches the window to the full screen.
 */
package tv.telnevia.vs.my.user.badge;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.databinding.DialogBadgeAwardBinding;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.utils.AnimatorListener;
import tv.telnevia.vs.utils.DeepLinkRouter;

public class BadgeAwardDialog extends BaseDialogFragment {

    private DialogBadgeAwardBinding binding;
    
    /**
     * Builds the fragment for the given activity; DialogQueue shows it (showing it here as well
     * would add the same fragment twice).
     */
    public static BadgeAwardDialog newInstance(AppCompatActivity activity, MKSystemMessageContent.Attachment attachment) {
        // The attachment travels as a parcelable under the key "Attachment", the same key
        // onCreateView reads back.
        Bundle args = new Bundle();
        args.putParcelable("Attachment", attachment);

        BadgeAwardDialog fragment = new BadgeAwardDialog();
        fragment.setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        fragment.setArguments(args);
        fragment.setActivity(activity);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 6;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DialogBadgeAwardBinding.inflate(LayoutInflater.from(getContext()));

        // post defers playAnimation to a later main-thread turn. The asset folder, listeners and
        // animation file set further down in this method are therefore all in place before
        // playback starts.
        binding.animView.post(binding.animView::playAnimation);
        binding.animView.setImageAssetsFolder("award/badge/images");
        // The cast picks the ValueAnimator update-listener overload for the lambda.
        binding.animView.addAnimatorUpdateListener((ValueAnimator.AnimatorUpdateListener) animation -> onProgressUpdate(animation));
        binding.animView.addAnimatorListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Fade in the buttons once the award animation has finished
                AlphaAnimation animation1 = new AlphaAnimation(0, 1);
                // fillAfter keeps the buttons fully opaque after the one-second fade. One
                // animation object drives both buttons, so they fade in together.
                animation1.setFillAfter(true);
                animation1.setDuration(1000);
                binding.btnDetails.startAnimation(animation1);
                binding.btnClose.startAnimation(animation1);
            }
        });

        // The close button is wired before the argument checks, so it works even when the
        // attachment is missing.
        binding.btnClose.setOnClickListener(BadgeAwardDialog.this::onCloseClick);

        Bundle args = getArguments();
        // With no arguments or no attachment, the view is returned without an animation file, a
        // details listener or a badge image.
        if (args == null) {
            return binding.getRoot();
        }

        MKSystemMessageContent.Attachment attachment = args.getParcelable("Attachment");
        if (attachment == null) {
            return binding.getRoot();
        }

        // levelNum 1 uses the single file. Otherwise the name combines levelNum and level; for
        // example, levelNum 3 with level 2 gives award/badge/3-2.json.
        if (attachment.levelNum != 1) {
            binding.animView.setAnimation(String.format(Locale.getDefault(), "award/badge/%d-%d.json", attachment.levelNum, attachment.level));
        } else {
            binding.animView.setAnimation("award/badge/single.json");
        }
        binding.setAttachment(attachment);

        binding.btnDetails.setOnClickListener(v -> onH5Click(attachment, v));

        ImageLoader2.loadImage(inflater.getContext(),
                attachment.icon,
                R.drawable.ic_avatar,
                R.drawable.ic_avatar,
                binding.imgBadge);

        return binding.getRoot();
    }

    // Reveals the badge details once the animation reaches 40 %
    private void onProgressUpdate(ValueAnimator animation) {
        // The animated value runs from 0 to 1. This check runs on every frame, so once the value
        // passes 0.4 the four views are set visible again on each later frame.
        Float value = (Float) animation.getAnimatedValue();
        if (value >= 0.4f) {
            binding.imgBadge.setVisibility(View.VISIBLE);
            binding.txtTitle.setVisibility(View.VISIBLE);
            binding.txtLevel.setVisibility(View.VISIBLE);
            binding.txtNote.setVisibility(View.VISIBLE);
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onH5Click(MKSystemMessageContent.Attachment attachment, View view) {
        // The link is opened with the button's context before the dialog is dismissed.
        DeepLinkRouter.handleUriString(view.getContext(), attachment.getH5_url());
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // If the dialog or its window is absent, the window keeps its default size.
        if (getDialog() == null) {
            return;
        }

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Both dimensions match the parent, so the dialog window covers the whole screen.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }
}
