/*
 * Shows a bottom sheet with QQ and WeChat sign-in rows inflated from dialog_login_third_bottom.
 * Tapping either row creates a ShareSdkLoginDelegate for the host activity the first time it is
 * needed, keeps it in a field for later taps, and starts the matching login. A successful login is
 * passed on to the listener registered through setLoginListener, without the user object.
 */
package tv.telnevia.vs.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.login.helper.ShareSdkLoginDelegate;

public class ThirdLoginDialog extends BaseBottomDialogFragment
{
    private OnLoginSuccessListener loginListener;
    /**
     * Created on the first tap, not in onCreateView, and then shared by both login rows.
     */
    private ShareSdkLoginDelegate loginDelegate;

    private LinearLayout qqLayout;
    private LinearLayout wechatLayout;

    public ThirdLoginDialog(AppCompatActivity activity)
    {
        super(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Views are bound and click listeners attached before the root is returned, so both rows
        // work from the first time they are shown.
        View rootView = inflater.inflate(R.layout.dialog_login_third_bottom, container, false);
        bindViews(rootView);
        setupClickListeners();
        return rootView;
    }

    private void bindViews(View rootView)
    {
        qqLayout = rootView.findViewById(R.id.ll_qq);
        wechatLayout = rootView.findViewById(R.id.ll_wechat);
    }

    private void setupClickListeners()
    {
        qqLayout.setOnClickListener(this::onQqLoginClick);
        wechatLayout.setOnClickListener(this::onWechatLoginClick);
    }

    private void onQqLoginClick(View view)
    {
        // The QQ and WeChat handlers share this lazy check, so whichever row is tapped first
        // builds the delegate and the other row reuses it.
        if (null == loginDelegate)
        {
            loginDelegate = new ShareSdkLoginDelegate(activity);
        }

        loginDelegate.loginQq(new ShareSdkLoginDelegate.LoginListener()
        {
            @Override
            public void onLoginSuccess(MKUser user)
            {
                // The listener is optional; a success with none set changes nothing here, and the
                // MKUser from the delegate is not forwarded.
                if (null != loginListener)
                {
                    loginListener.onLoginSuccess();
                }
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMessage)
            {
            }
        });
    }

    private void onWechatLoginClick(View view)
    {
        if (null == loginDelegate)
        {
            loginDelegate = new ShareSdkLoginDelegate(activity);
        }

        loginDelegate.loginWechat(new ShareSdkLoginDelegate.LoginListener()
        {
            @Override
            public void onLoginSuccess(MKUser user)
            {
                if (null != loginListener)
                {
                    loginListener.onLoginSuccess();
                }
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMessage)
            {
            }
        });
    }

    /**
     * Can be called before or after the dialog is shown, because the success callbacks read the
     * field only when a login finishes.
     */
    public void setLoginListener(OnLoginSuccessListener listener)
    {
        this.loginListener = listener;
    }

    public interface OnLoginSuccessListener
    {
        void onLoginSuccess();
    }
}
