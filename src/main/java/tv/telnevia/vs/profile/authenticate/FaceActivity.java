/*
 * Runs face verification. The next button asks for camera permission, the presenter fetches a
 * token, startVerify runs the native verification SDK with that token, and the presenter's result
 * check calls back onVerifyPass or onVerifyError. The state field drives the button: 0 starts
 * verification and 1 opens AuthenticateActivity. refreshView resets it to 0 when the view is first
 * set up and on every new intent. A pass marks the cached user as faced and saves it, and an
 * authenticate-succeeded event closes the screen.
 */
package tv.telnevia.vs.profile.authenticate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.alibaba.security.realidentity.RPVerifyCheckEnvException;
import com.bumptech.glide.Glide;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.PermissionUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.profile.FaceTokenBean;
import tv.telnevia.vs.login.manager.UserManager;
import tv.telnevia.vs.profile.network.contract.FaceContract;
import tv.telnevia.vs.profile.network.presenter.FaceAuthPresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 人脸识别
 */
public class FaceActivity extends BaseUIActivity implements FaceContract.FaceAuthView {

    private FaceAuthPresenter presenter;

    /**
     * 按钮
     */
    private Button nextButton;

    /**
     * 控件
     */
    private ImageView icon;

    /**
     * 人脸类型
     */
    private int faceType = 0;

    /**
     * 状态：0 未认证，1 认证通过
     */
    private int state = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, FaceActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place for anything the base
        // class runs while creating the screen.
        this.setContentView(R.layout.activity_face);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent puts the screen back to the unverified state, so any pass shown earlier is
        // cleared and the button starts verification again.
        refreshView();
    }

    @Override
    protected void initialView() {

        getToolbar().setMiddleTitle(getResources().getString(R.string.face_real_name_authentication));
        getToolbar().setVisibility(View.VISIBLE);

        icon = findViewById(R.id.iv_face);
        nextButton = findViewById(R.id.btn_next);

        refreshView();
    }

    @Override
    protected void initialData() {
        // Both the permission callback and the verify listener call this presenter.
        presenter = new FaceAuthPresenter(this);
    }

    @Override
    protected void initialEvent() {
        nextButton.setOnClickListener(this::onNextClick);
    }

    /**
     * Only states 0 and 1 are handled; any other value makes the click do nothing.
     */
    private void onNextClick(View view) {
        if (state == 0) {
            requestCameraPermission();
        } else if (state == 1) {
            AuthenticateActivity.start(this);
        }
    }

    private void refreshView() {
        Glide.with(FaceActivity.this).load(R.drawable.ic_counter_face).into(icon);
        state = 0;
        nextButton.setText(getResources().getString(R.string.start_verify));
    }

    /**
     * 镜头权限申请
     */
    private void requestCameraPermission() {
        // Request code 0. Only a grant reaches the token request, and faceType is never changed
        // from 0 here, so the token is always requested for type 0.
        PermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA},
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        presenter.requestFaceToken(faceType);
                    }

                    @Override
                    public void onPermissionDenied() {
                        PermissionUtils.handlePermissionDenied(FaceActivity.this);

                    }
                });
    }

    @Override
    public void startVerify(final FaceTokenBean token) {
        // The presenter may call back after the screen has closed, so nothing is touched on a
        // destroyed activity.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        try {
            // In this method the loading dialog is hidden only on the environment-check failure
            // path.
            showLoading();
            // checkEnvironment throws RPVerifyCheckEnvException on an unsupported device, which
            // jumps to the catch before startByNative runs.
            RPVerify.checkEnvironment(FaceActivity.this);
            RPVerify.startByNative(FaceActivity.this, token.getVerifyToken(), new RPEventListener() {
                @Override
                public void onFinish(RPResult auditStatus, String code, String msg) {
                    Log.d("aliyunresult", code + "---" + msg);
                    // The server is asked to check the certify id whatever auditStatus the SDK
                    // reports; the outcome comes back through onVerifyPass or onVerifyError.
                    presenter.checkFaceResult(token.getCertify_id(), faceType);
                }
            });
        } catch (RPVerifyCheckEnvException e) {
            e.printStackTrace();
            hideLoading();
            ToastUtils.show(getString(R.string.face_authenticate_exception));
        }

    }

    @Override
    public void onVerifyPass() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        // State 1 makes the next click open AuthenticateActivity instead of verifying again.
        state = 1;
        Glide.with(FaceActivity.this).load(R.drawable.ic_face_complete).into(icon);
        nextButton.setText(getResources().getString(R.string.next));
        ToastUtils.show(getString(R.string.face_authenticate_pass));

        // The cached user is updated only when one exists, so with no logged-in user the faced
        // flag is not stored.
        MKUser user = UserManager.getUser();
        if (user != null) {
            user.setFaced(1);
            UserManager.saveUser(user);
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // EVENTBUS_AUTHENTICATE_SUCCEED closes this screen; other event types are ignored.
        if (event.getType() == EventBusKey.EVENTBUS_AUTHENTICATE_SUCCEED) {
            finish();
        }
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.showLoading(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.hideLoading();
    }

    @Override
    public void onVerifyError(String code, String msg) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Only the "check" code shows a message; any other code is ignored silently.
        switch (code) {
            case "check":
                ToastUtils.show(getResources().getString(R.string.authenticate_not_pass));
                break;
        }
    }

    @Override
    public void bindCall(Call call) {
        addCallToList(call);
    }
}
