/*
 * Final screen of the account-removal flow. It plays a success animation, and when its button is
 * tapped it opens the home screen on its first tab and then signals logout to the user session.
 */
package tv.telnevia.vs.setting;

import android.view.View;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ActivityUtils;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.home.HomeActivity;
import tv.telnevia.vs.login.session.UserSession;

public class LogoutSucceedActivity extends BaseUIActivity implements View.OnClickListener {

    private LottieAnimationView lottieView;
    private Button okButton;

    public static void start() {
        ActivityUtils.startActivity(LogoutSucceedActivity.class);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("注销成功");
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));

        lottieView = findViewById(R.id.lottie);
        okButton = findViewById(R.id.btn);
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();

        okButton.setOnClickListener(this);

        initAnimation();
    }

    private void initAnimation() {
        // The animation's image assets are read from the "home" folder, and the JSON file defines
        // the animation itself.
        lottieView.setImageAssetsFolder("home");
        lottieView.setAnimation("succeed_green_oval.json");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn) {
            //返回首页
            HomeActivity.startWithTab(this, 0, 0);
            // Runs after the home screen is requested, so the logout notice follows the navigation
            // call rather than coming before it.
            UserSession.notifyLogout();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_succeed;
    }
}
