/*
 * Runs face verification in a small dialog and reports success to a caller-supplied Runnable.
 * Tapping the button asks for the camera permission, then the presenter fetches a verify token;
 * onFaceTokenReceived starts the RPVerify native flow, and when that finishes the presenter checks
 * the certification result. The presenter answers through the FaceAuthView callbacks:
 * onVerifyFinished runs the callback and closes, while onFaceCheckResult switches the dialog to a
 * retry state. The activity and callback are held in fields set by newInstance.
 */
package tv.telnevia.vs.view;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.alibaba.security.realidentity.RPVerifyCheckEnvException;
import com.bumptech.glide.Glide;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.PermissionUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.profile.FaceTokenBean;
import tv.telnevia.vs.profile.network.contract.FaceContract;
import tv.telnevia.vs.profile.network.presenter.FaceAuthPresenter;

public class MatchFaceDialog extends BaseDialogFragment implements FaceContract.FaceAuthView {

    private ImageView closeView;
    private ImageView faceView;
    private TextView noticeView;
    private Button actionButton;
    private int faceType;
    private Runnable successCallback;

    private FaceAuthPresenter presenter;

    public static MatchFaceDialog newInstance(AppCompatActivity activity, final int faceType, Runnable successCallback){
        MatchFaceDialog dialog = new MatchFaceDialog();
        Bundle args = new Bundle();
        args.putInt("face_type", faceType);
        dialog.setArguments(args);
        // These are stored directly rather than in the arguments, so they are lost when the system
        // recreates the fragment; onCreateView then falls back to the host activity.
        dialog.activity = activity;
        dialog.successCallback = successCallback;
        dialog.setCancelable(false);
        dialog.setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        return dialog;
    }

    /**
     * Public so the system can recreate the dialog, e.g. after rotation: faceType comes back from
     * the arguments and activity from the host, but the callback set by newInstance does not.
     */
    public MatchFaceDialog(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.dialog_match_face, container, false);
        faceType = getArguments().getInt("face_type");
        // activity is filled in only when it is missing and the host is an AppCompatActivity;
        // otherwise initViews returns early and the buttons stay unwired.
        if (activity == null && getActivity() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getActivity();
        }
        initViews(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null && getContext() != null) {
            // Fixes the width at 268 dp, converted to pixels for the current density, with the
            // height following the content.
            getDialog().getWindow().setLayout(DensityUtils.dp2px(getContext(), 268.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initViews(View view) {
        // Without a dialog or activity, the presenter and listeners are never set, so neither the
        // close icon nor the button responds to taps.
        if (getDialog() == null || activity == null) {
            return;
        }
        closeView = view.findViewById(R.id.iv_close);
        faceView = view.findViewById(R.id.iv_face);
        noticeView = view.findViewById(R.id.tv_notice);
        actionButton = view.findViewById(R.id.btn);
        presenter = new FaceAuthPresenter(this);
        closeView.setOnClickListener(this::onCloseClick);
        actionButton.setOnClickListener(this::onActionClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onActionClick(View view) {
        // Every tap, including a retry after a failed check, restarts from the permission request
        // and fetches a fresh token.
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        PermissionUtils.requestPermissions(this, 0,
                new String[]{Manifest.permission.CAMERA}, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        presenter.getFaceToken(0);
                    }

                    @Override
                    public void onPermissionDenied() {
                        PermissionUtils.showPermissionDeniedTip(activity);
                    }
                });
    }

    @Override
    public void onFaceTokenReceived(final FaceTokenBean bean) {
        // Skips the verify flow if the dialog has been closed or the activity destroyed while the
        // token request was in flight.
        if (getDialog() == null || BaseCompatActivity.isDestroy(activity)) {
            return;
        }
        try {
            showLoading();
            // checkEnvironment throws RPVerifyCheckEnvException when the device cannot run
            // verification; the catch then hides the loader and shows an error toast instead of
            // starting the flow.
            RPVerify.checkEnvironment(activity);
            RPVerify.startByNative(activity, bean.getVerifyToken(),
                    new RPEventListener() {
                        @Override
                        public void onFinish(RPResult code, String reason, String rpTransactionId) {
                            Log.d("aliyunresult", reason+"---"+rpTransactionId);
                            // The RPResult code is not inspected here; the outcome is decided by
                            // checkFaceResult, using the certify id and the faceType read from the
                            // arguments.
                            presenter.checkFaceResult(bean.getCertify_id(), MatchFaceDialog.this.faceType, 0);
                        }
                    });
        } catch (RPVerifyCheckEnvException e) {
            e.printStackTrace();
            hideLoading();
            ToastUtils.show(getString(R.string.face_authenticate_exception));
        }
    }

    @Override
    public void onVerifyFinished() {
        if (BaseCompatActivity.isDestroy(activity)) {
            return;
        }
        if (successCallback != null) {
            successCallback.run();
        }
        dismiss();
    }

    @Override
    public void onFaceCheckResult(String requestName, String msg) {
        if (getDialog() == null || BaseCompatActivity.isDestroy(activity)) {
            return;
        }
        // Only the "check" and "token" request names change the UI, switching to a failed-face
        // image, a failure notice and a reauthenticate button label; other names are ignored.
        switch (requestName) {
            case "check":
            case "token":
                Glide.with(activity)
                        .load(R.drawable.ic_counter_face_failed)
                        .into(faceView);
                noticeView.setText(activity.getResources().getString(R.string.face_check_failed));
                actionButton.setText(activity.getResources().getString(R.string.reauthenticate));
                break;
        }
    }

    @Override
    public void showLoading() {
        if (BaseCompatActivity.isDestroy(activity)) {
            return;
        }
        MonkeyLoadingDialog.showLoading(activity);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.hideLoading();
    }
}
