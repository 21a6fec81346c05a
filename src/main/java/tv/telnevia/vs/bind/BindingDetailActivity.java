/*
 * Shows an existing binding read-only: game name and icon, zone and bound nickname. These come
 * from the BindingBean and position in the start intent, stored under the same keys
 * BindingActivity uses. The change button logs an analytics label, hands the same bean and
 * position to BindingActivity and finishes this screen. After a successful change, BindingActivity
 * reopens this screen fresh with the new nickname.
 */
package tv.telnevia.vs.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader;
import tv.telnevia.vs.profile.network.entity.BindingBean;

public class BindingDetailActivity extends BaseUIActivity {

    private TextView gameNameView;
    private TextView zoneNameView;
    private TextView bindInfoView;
    private ImageView gameIconView;
    private TextView applyButton;

    private BindingBean bindingBean;
    private int position;

    public static void start(Context context, BindingBean bindingBean, int gamePosition) {
        Intent intent = new Intent(context, BindingDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(BindingActivity.PARAMS_KEY, bindingBean);
        bundle.putInt("position", gamePosition);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_binding_detail);
        // Extras are parsed before initViews because bindData reads bindingBean.
        parseIntent(this.getIntent());
        initViews();
    }

    private void initViews() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.bind_detail));
        gameNameView = findViewById(R.id.txt_game_name);
        gameIconView = findViewById(R.id.img_game_icon);
        zoneNameView = findViewById(R.id.txt_zone_name);
        bindInfoView = findViewById(R.id.txt_binding_info);
        applyButton = findViewById(R.id.btn_apply);
        applyButton.setOnClickListener(v -> onChangeClicked(v));
        bindData();
    }

    private void onChangeClicked(View v) {
        // Uses the same label pattern as BindingActivity: server 1 at position 0 gives
        // game1_server1. Servers other than 1 and 2, and positions past 1, log nothing.
        if (bindingBean.getServerId() == 1) {
            if (position == 0) {
                Analytics.onEventWithLabel("bind_game_change", "game1_server1");
            } else if (position == 1) {
                Analytics.onEventWithLabel("bind_game_change", "game2_server1");
            }
        } else if (bindingBean.getServerId() == 2) {
            if (position == 0) {
                Analytics.onEventWithLabel("bind_game_change", "game1_server2");
            } else if (position == 1) {
                Analytics.onEventWithLabel("bind_game_change", "game2_server2");
            }
        }

        BindingActivity.start(getContext(), bindingBean, position);
        finish();
    }

    private void parseIntent(Intent intent) {
        // Missing extras leave bindingBean null, so bindData shows nothing.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        bindingBean = bundle.getParcelable(BindingActivity.PARAMS_KEY);
        position = bundle.getInt("position");
    }

    private void bindData() {
        if (null != bindingBean) {
            gameNameView.setText(bindingBean.getGameName());
            // Server id 1 shows the qqzone string; any other id shows wechatzone.
            zoneNameView.setText(getString(bindingBean.getServerId() == 1 ? R.string.qqzone : R.string.wechatzone));
            // The bind_account format string takes the nickname as its argument.
            bindInfoView.setText(getString(R.string.bind_account, bindingBean.getUser_game_nick()));
            // Loads the bean's game icon into gameIconView, passing R.color.place_holder for both
            // colour arguments.
            ImageLoader.loadImage(getContext(), bindingBean.getGameIcon(), R.color.place_holder,
                    R.color.place_holder, 10, gameIconView);
        }
    }
}
