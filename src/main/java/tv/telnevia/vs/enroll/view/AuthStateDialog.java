/*
 * Shows a dialog with the user's enrollment prerequisites, a bound phone number and face/ID-card
 * verification, each as either an action button or a completed icon, plus an enroll button that
 * appears only when both are done. State is read from UserSession each time the dialog starts.
 * Later changes arrive as EventBus messages, which trigger a delayed completion animation. Clicks
 * open the phone-binding or authentication screens, or hand off to the enroll dialog, whose
 * callback posts a completion event carrying the enroll type. The single-argument constructor
 * registers on the default EventBus, and dismiss unregisters.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.BindPhoneActivity;
import tv.telnevia.vs.profile.authenticate.AuthenticateActivity;
import tv.telnevia.vs.common.utils.DialogUtils;

public class AuthStateDialog extends BaseDialog implements View.OnClickListener {

    TextView enrollButton;
    TextView bindingButton;
    TextView certifyButton;
    LottieAnimationView phoneBoundIcon;
    LottieAnimationView certifiedIcon;
    /**
     * Passed to the enroll dialog and echoed in the completion event; it stays 0 unless
     * setEnrollType is called before the enroll button is clicked.
     */
    private int enrollType;

    public AuthStateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AuthStateDialog(Context context) {
        super(context);
        registerEventBus();
    }

    @Override
    public void onStart() {
        // Runs before super.onStart so the views match the current session on every show; views
        // are already bound by onCreate at this point, so the null guard in refreshAuthState
        // passes.
        refreshAuthState();
        super.onStart();
    }

    @Override
    public void dismiss() {
        // Stops event delivery to a dismissed dialog; the check skips the call when this instance
        // was never registered, as with the two-argument constructor.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth_state);
        bindViews();
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void bindViews() {
        enrollButton = findViewById(R.id.btn_enroll);
        bindingButton = findViewById(R.id.btn_binding);
        certifyButton = findViewById(R.id.btn_certify);
        phoneBoundIcon = findViewById(R.id.iv_phone_bound);
        certifiedIcon = findViewById(R.id.iv_auth_certified);

        enrollButton.setOnClickListener(this);
        bindingButton.setOnClickListener(this);
        certifyButton.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * Delivered on the main thread; only the phone-bound and authentication-succeeded types are
     * handled, and each only schedules its animation rather than running it at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msgEvent) {
        switch (msgEvent.getType()) {
            case EventBusKey.EVENTBUS_BIND_PHONE_SUCCESS:
                schedulePhoneBoundAnimation();
                break;
            case EventBusKey.EVENTBUS_BACK_FROM_AUTHENTICATE_SUCCEED:
                scheduleCertifiedAnimation();
                break;
            default:
                break;
        }
    }

    private void schedulePhoneBoundAnimation() {
        // Waits 500 ms before playing; the played method re-checks getContext before touching any
        // view.
        App.postToMainThreadDelayed(AuthStateDialog.this::playPhoneBoundAnimation, 500);
    }

    private void playPhoneBoundAnimation() {
        if (getContext() != null) {
            // Swaps the bind button for the icon and loads the completion animation, replacing the
            // static image set by refreshAuthState; the enroll button is then re-evaluated, so it
            // appears only if the session user already meets the other condition too.
            bindingButton.setVisibility(View.GONE);
            phoneBoundIcon.setAnimation("auth_completed.json");
            phoneBoundIcon.setVisibility(View.VISIBLE);
            phoneBoundIcon.playAnimation();
            updateEnrollButton();
        }
    }

    private void scheduleCertifiedAnimation() {
        App.postToMainThreadDelayed(AuthStateDialog.this::playCertifiedAnimation, 500);
    }

    private void playCertifiedAnimation() {
        if (getContext() != null) {
            certifyButton.setVisibility(View.GONE);
            certifiedIcon.setAnimation("auth_completed.json");
            certifiedIcon.setVisibility(View.VISIBLE);
            certifiedIcon.playAnimation();
            updateEnrollButton();
        }
    }

    /**
     * Same rule as the end of refreshAuthState: visible only for a face/ID-card verified user with
     * a non-empty phone number, while a null user hides it.
     */
    private void updateEnrollButton() {
        MKUser user = UserSession.getUser();
        if (user != null && user.isFaceIdcardVerified() && !TextUtils.isEmpty(user.getPhonenum())) {
            enrollButton.setVisibility(View.VISIBLE);
        } else {
            enrollButton.setVisibility(View.GONE);
        }
    }

    public void refreshAuthState() {
        MKUser user = UserSession.getUser();
        // bindingButton is null until onCreate binds the views, so an earlier call does nothing; a
        // null session user also leaves every view unchanged.
        if (user == null || bindingButton == null) {
            return;
        }
        // A null or empty phone number counts as unbound.
        if (!TextUtils.isEmpty(user.getPhonenum())) {
            bindingButton.setVisibility(View.GONE);
            phoneBoundIcon.setVisibility(View.VISIBLE);
            phoneBoundIcon.setImageResource(R.drawable.ic_complete_series);
        } else {
            bindingButton.setVisibility(View.VISIBLE);
            phoneBoundIcon.setVisibility(View.GONE);
        }

        if (user.isFaceIdcardVerified()) {
            certifyButton.setVisibility(View.GONE);
            certifiedIcon.setVisibility(View.VISIBLE);
            certifiedIcon.setImageResource(R.drawable.ic_complete_series);
        } else {
            certifyButton.setVisibility(View.VISIBLE);
            certifiedIcon.setVisibility(View.GONE);
        }

        if (user.isFaceIdcardVerified() && !TextUtils.isEmpty(user.getPhonenum())) {
            enrollButton.setVisibility(View.VISIBLE);
        } else {
            enrollButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_enroll:
                // Dismisses first, which also unregisters from EventBus, then shows the enroll
                // dialog on the current activity only if that activity is not destroyed.
                dismiss();
                AppCompatActivity activity = App.getCurrentActivity();
                if (!BaseCompatActivity.isDestroy(activity)) {
                    DialogUtils.showEnrollDialog(activity, enrollType, () -> postEnrollEvent());
                }
                break;
            case R.id.btn_binding:
                Bundle args = new Bundle();
                BindPhoneActivity.launch(args);
                break;
            case R.id.btn_certify:
                AuthenticateActivity.start(getContext());
                break;
            default:
                break;
        }
    }

    private void postEnrollEvent() {
        // Boxes enrollType as the payload, so after setEnrollType(3) subscribers receive Integer 3
        // with EVENTBUS_CERTIFICATION_COMPLETED.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_CERTIFICATION_COMPLETED, Integer.valueOf(enrollType)));
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }
}
