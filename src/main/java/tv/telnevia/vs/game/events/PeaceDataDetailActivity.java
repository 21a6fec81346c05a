/*
 * Shows one room's game result for the current user. start() puts the room id in the extras,
 * initialData passes it to an EventPresenter, and the presenter answers through the EventListener
 * methods this activity implements. onPeaceGameResult fills the avatar, VIP marks, nickname,
 * prize, placement with its crown and suffix, map and three stat fields. onMessage replaces the
 * scroll content with the empty layout when the result request fails. While the content scrolls,
 * the top background fades in until the scroll passes a threshold built from the status bar height
 * plus a 44dp bar.
 */
package tv.telnevia.vs.game.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.NetworkUtils2;
import tv.telnevia.vs.common.utils.StatusBarUtils;
import tv.telnevia.vs.data.PeaceGameResultBean;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.textview.NumberTextView;

/**
 * 数据详情
 */
public class PeaceDataDetailActivity extends BaseUIActivity implements EventApi.EventListener {

    /**
     * The room id travels as the "roomId" extra, which initialData reads back with a default of 0.
     */
    public static void start(Context context, int roomId) {
        Intent intent = new Intent(context, PeaceDataDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private View statusBar;
    private RoundedImageView avatar;
    private ImageView ringAvatar;
    private ImageView vipTop;
    private NickTextView nick;
    private TextView bindText;
    private ImageView background;
    private TextView title;
    private ImageView rankIcon;
    private NumberTextView rank;
    private TextView rankSuffix;
    private LinearLayout leftLayout;
    private NumberTextView prize;
    private TextView prizeUnit;
    private LinearLayout rightLayout;
    private TextView mapName;
    private RoundedImageView mapImage;
    private RelativeLayout mapLayout;
    private NumberTextView kill;
    private RelativeLayout killLayout;
    private NumberTextView damage;
    private RelativeLayout damageLayout;
    private NumberTextView survive;
    private RelativeLayout surviveLayout;
    private NestedScrollView contentScroll;
    private View filler;
    private ImageView emptyImage;
    private TextView emptyText;
    private Button emptyButton;
    private View topBg;
    private TextView backText;

    private LinearLayout emptyLayout;

    private EventPresenter requester;

    private int roomId;
    private int scrollThreshold;
    private boolean topBgFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_data_detail_peace);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        statusBar = findViewById(R.id.v_status);
        avatar = findViewById(R.id.iv_avatar);
        ringAvatar = findViewById(R.id.iv_ring_avatar);
        vipTop = findViewById(R.id.iv_vip_top);
        nick = findViewById(R.id.tv_nick);
        bindText = findViewById(R.id.tv_bind);
        background = findViewById(R.id.iv_bg);
        title = findViewById(R.id.tv_title);
        rankIcon = findViewById(R.id.iv_rank);
        rank = findViewById(R.id.tv_rank);
        rankSuffix = findViewById(R.id.tv_rank_right);
        leftLayout = findViewById(R.id.ll_left);
        prize = findViewById(R.id.tv_prize);
        prizeUnit = findViewById(R.id.tv_prize_unit);
        rightLayout = findViewById(R.id.ll_right);
        mapName = findViewById(R.id.tv_map_name);
        mapImage = findViewById(R.id.iv_map);
        mapLayout = findViewById(R.id.rl_map);
        kill = findViewById(R.id.tv_kill);
        killLayout = findViewById(R.id.rl_kill);
        damage = findViewById(R.id.tv_damdage);
        damageLayout = findViewById(R.id.rl_damage);
        survive = findViewById(R.id.tv_survive);
        surviveLayout = findViewById(R.id.rl_survive);
        contentScroll = findViewById(R.id.nsv_content);
        filler = findViewById(R.id.v_filler);
        emptyImage = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);
        emptyButton = findViewById(R.id.btn_empty);
        topBg = findViewById(R.id.v_bg_top);
        backText = findViewById(R.id.tv_back);
        emptyLayout = findViewById(R.id.ll_empty);
        // Adapt to various screens
        int statusHeight = StatusBarUtils.getStatusBarHeight((Context) this);

        // The += keeps the height from the layout file and adds the status bar on top, so a view
        // declared with height 0 ends up exactly as tall as the status bar.
        statusBar.getLayoutParams().height += statusHeight;

        topBg.getLayoutParams().height += statusHeight;

        // The threshold covers the status bar plus a 44dp bar. For example, a 72px status bar and
        // 44dp at density 3 (132px) give 204px.
        int normalHeightIncludeStatus = DensityUtils.dp2px(this, 44.0F);
        scrollThreshold = statusHeight + normalHeightIncludeStatus;
    }

    @Override
    protected void initialData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras no presenter is created and no request is sent, so the page keeps its
        // layout defaults.
        if (bundle != null) {
            roomId = bundle.getInt("roomId", 0);
            requester = new EventPresenter(this);
            // The answer arrives later, either in onPeaceGameResult on success or in onMessage
            // with the "peaceGameResult" code on failure.
            requester.showRank(roomId);
        }
    }

    @Override
    protected void initialEvent() {
        backText.setOnClickListener(this::onBackClick);
        contentScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Below the threshold, alpha is scrollY / threshold; with a 204px threshold, scrollY
            // 102 gives 0.5. Past the threshold, alpha is set to 1 only once, because topBgFull
            // blocks repeat calls. Scrolling back below the threshold clears the flag.
            if (scrollY <= scrollThreshold) {
                float trans = 1.0f * scrollY / scrollThreshold;
                topBg.setAlpha(trans);

                topBgFull = false;

            } else if (!topBgFull) {
                topBgFull = true;
                topBg.setAlpha(1);

            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onPeaceGameResult(PeaceGameResultBean bean) {
        // The callback can come after the activity is destroyed, so it returns before any Glide
        // call or view update.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // If the avatar URL fails to load, ic_avatar is shown instead.
        Glide.with(this).load(bean.getImg()).error(R.drawable.ic_avatar).into(avatar);
        // When is_vip is 1, both VIP marks are shown. Otherwise the top mark is GONE, but the ring
        // is only INVISIBLE, so it still takes its space.
        if (bean.getIs_vip() == 1) {
            vipTop.setVisibility(View.VISIBLE);
            ringAvatar.setVisibility(View.VISIBLE);
        } else {
            vipTop.setVisibility(View.GONE);
            ringAvatar.setVisibility(View.INVISIBLE);
        }
        nick.setNick(bean.getNick());
        nick.setBadge(bean.getBadge());
        nick.setUserType(bean.getUserType());
        // An empty game nickname leaves bindText with the text from the layout.
        if (!TextUtils.isEmpty(bean.getUser_game_nick())) {
            bindText.setText("绑定账号: " + bean.getUser_game_nick());
        }
        title.setText(bean.getRoom_name());
        if (bean.getBonus_text() != null) {
            // The "0.##" pattern prints at most two decimals and drops trailing zeros, so 12.50
            // becomes "12.5" and 3.0 becomes "3".
            DecimalFormat df = new DecimalFormat("0.##");
            prize.setText(df.format(bean.getBonus_text().getPrize_count()));
            prizeUnit.setText(bean.getBonus_text().getPrize_name());
        }
        // The rank string is shown as is, then parsed to choose the decoration. 0 shows "--" and
        // hides the suffix, with no crown loaded. Ranks 1 to 5 get their own crown and suffix. Any
        // other value, such as "12", gets the default crown and "th".
        if (!TextUtils.isEmpty(bean.getRank())) {
            rank.setText(bean.getRank());
            int rankNum = Integer.valueOf(bean.getRank());
            switch (rankNum) {
                case 0:
                    rank.setText("--");
                    rankSuffix.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    Glide.with(this).load(R.drawable.ic_crown_1).into(rankIcon);
                    rankSuffix.setText("st");
                    break;
                case 2:
                    Glide.with(this).load(R.drawable.ic_crown_2).into(rankIcon);
                    rankSuffix.setText("nd");
                    break;
                case 3:
                    Glide.with(this).load(R.drawable.ic_crown_3).into(rankIcon);
                    rankSuffix.setText("rd");
                    break;
                case 4:
                    Glide.with(this).load(R.drawable.ic_crown_4).into(rankIcon);
                    rankSuffix.setText("th");
                    break;
                case 5:
                    Glide.with(this).load(R.drawable.ic_crown_5).into(rankIcon);
                    rankSuffix.setText("th");
                    break;
                default:
                    Glide.with(this).load(R.drawable.ic_crown_default).into(rankIcon);
                    rankSuffix.setText("th");
                    break;
            }

        }
        // set map
        mapName.setText(bean.getMapName());
        // Unlike the avatar, the map image has no error drawable.
        Glide.with(this).load(bean.getMapUrl()).into(mapImage);

        // param_1 feeds kill, param_3 feeds damage and param_2 feeds survive. An empty value
        // leaves that field's previous text in place.
        if (!TextUtils.isEmpty(bean.getParam_1())) {
            kill.setText(bean.getParam_1());
        }
        if (!TextUtils.isEmpty(bean.getParam_3())) {
            damage.setText(bean.getParam_3());
        }
        if (!TextUtils.isEmpty(bean.getParam_2())) {
            survive.setText(bean.getParam_2());
        }
    }

    @Override
    public void onMessage(String code, String message) {
        // Only the "peaceGameResult" code switches to the empty layout; all other codes are
        // ignored here.
        if (code.equals("peaceGameResult")) {
            contentScroll.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            emptyImage.setImageResource(R.drawable.ic_empty_no_bonus);
            // The empty text depends on connectivity: a connected device gets the
            // waiting-for-result message, and a device without a connection gets
            // R.string.error_network.
            if (NetworkUtils2.isNetworkConnected(this)) {
                emptyText.setText("赛事结果正在路上");
            } else {
                emptyText.setText(R.string.error_network);
            }
        }
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        addCallToList(call);
    }

    @Override
    public void onFinish() {
        MonkeyLoadingDialog.displayLoading(this);
    }
}
