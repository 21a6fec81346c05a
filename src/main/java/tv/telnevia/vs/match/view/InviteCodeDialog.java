/*
 * Shows a fixed-width, non-cancelable dialog that states how many invite codes a match has in
 * total and how many remain, with the remaining count colored, and lets the user fetch a code to
 * copy. The match id and counts are read from the argument bundle when the view is created, and
 * the InviteCodePresenter is made at that point too, so the copy buttons work only after
 * onCreateView. Each copy button asks the presenter for a code of type 1 or 2. The presenter
 * answers through the InviteCodeCallback methods, which copy a non-empty code to the clipboard and
 * close the dialog, or show a failure toast. setActivity must have been called first, because the
 * callbacks and the loading indicator use that activity.
 */
package tv.telnevia.vs.match.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.match.MatchGetCodeBean;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.match.presenter.InviteCodePresenter;
import tv.telnevia.vs.match.presenter.InviteCodeView;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class InviteCodeDialog
        extends BaseDialogFragment
        implements InviteCodeView.InviteCodeCallback {


    private RelativeLayout closeLayout;
    private TextView titleView, contentView;
    private Button copySingleButton, copyAllButton;
    private InviteCodePresenter presenter;
    private int matchId;


    /**
     * Builds an untitled, non-cancelable dialog tied to the given activity. The arguments bundle
     * starts empty, so a caller that adds nothing gets match id 0, zero counts and hidden copy
     * buttons.
     */
    public static InviteCodeDialog newInstance(AppCompatActivity activity) {
        InviteCodeDialog fragment = new InviteCodeDialog();
        fragment.setActivity(activity);
        fragment.setCancelable(false);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        fragment.setArguments(new Bundle());
        if (fragment.getDialog() != null && fragment.getDialog().getWindow() != null) {
            fragment.getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        }
        return fragment;
    }


    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The animation is set here because the dialog window exists by the time the view is
        // created.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
        }
        RelativeLayout layoutView = (RelativeLayout) inflater.inflate(R.layout.dialog_invite_code, container, false);
        initViews(layoutView);
        return layoutView;
    }


    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null && getDialog().getWindow() != null) {
            if (getContext() != null) {
                // The width is fixed at 277 dp converted to pixels, and the height follows the
                // content.
                int width = DensityUtils.dp2px(getContext(), 277.0F);
                getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }


    private void initViews(View rootView) {

        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        copySingleButton = rootView.findViewById(R.id.btn_copy_single);
        copyAllButton = rootView.findViewById(R.id.btn_copy_all);
        closeLayout = rootView.findViewById(R.id.rl_close);
        // All three controls are wired here, and bindArguments then creates the presenter that
        // both copy handlers call.
        closeLayout.setOnClickListener(this::onCloseClick);
        copySingleButton.setOnClickListener(this::onCopySingleClick);
        copyAllButton.setOnClickListener(this::onCopyAllClick);

        bindArguments(getArguments());
    }


    private void onCloseClick(View view) {
        dismiss();
    }


    /**
     * Requests a code for this match with type 1, while the copy-all button passes 2. The answer
     * arrives in onGetCodeSuccess or onRequestError.
     */
    private void onCopySingleClick(View view) {
        presenter.getInviteCode(matchId, 1);
    }


    private void onCopyAllClick(View view) {
        presenter.getInviteCode(matchId, 2);
    }


    private void bindArguments(Bundle args) {

        if (args == null) {
            return;
        }
         // A missing key falls back to 0, for the match id and both counts.
         matchId = args.getInt("match_id", 0);
        int inviteRestCount = args.getInt("invite_code_rest_count", 0);
        String totalCount = String.valueOf(args.getInt("invite_code_total_count", 0));
        String restCount = String.valueOf(inviteRestCount);
        // The format string receives the total count first and the remaining count second, both
        // already turned into strings.
        String strContent = String.format(getResources().getString(R.string.invite_code_describe), totalCount, restCount);
        SpannableStringBuilder builder = new SpannableStringBuilder(strContent);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_f08127));
        // Only the remaining count is colored. The search begins at index 10, so an identical run
        // of digits before that index is not the one picked, such as the total when both counts
        // are 5.
        int start = strContent.indexOf(restCount, 10);
        int end = start + restCount.length();
        builder.setSpan(foregroundSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(builder);

        // With no codes left, only the close control remains.
        if (inviteRestCount == 0) {
            copySingleButton.setVisibility(View.GONE);
            copyAllButton.setVisibility(View.GONE);
        }

        //构造p层
        presenter = new InviteCodePresenter(this);
    }


    @Override
    public void onGetCodeSuccess(MatchGetCodeBean result) {

        // An empty code counts as a failure: a toast is shown and the dialog closes without
        // touching the clipboard.
        if (!TextUtils.isEmpty(result.getData())) {
            // The code is copied as plain text through the activity's clipboard service, then a
            // toast confirms it and the dialog closes.
            final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", result.getData());
            clipboard.setPrimaryClip(clipData);
            ToastUtils.show(activity.getResources().getString(R.string.invite_code_copied_to_clipboard));
            dismiss();
        }
        else {
            ToastUtils.show(activity.getResources().getString(R.string.get_invite_code_failed));
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }


    @Override
    public void onRequestError(String api, String errorMsg) {

        // Only errors tagged getCode show a toast, and it uses the fixed failure text, not
        // errorMsg. Any other api name gets no reaction.
        switch (api) {

            case "getCode":
                ToastUtils.show(activity.getResources().getString(R.string.get_invite_code_failed));
                break;
        }
    }


    @Override
    public void showLoading() {
        // The loading indicator is attached to the stored activity rather than to this dialog.
        MonkeyLoadingDialog.displayLoading(activity);
    }


    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissInstance();
    }

}
