/*
 * Shows a match's prize history. A header holds the user's current money, coin and ticket counts,
 * their gains and colored progress lines, above a list of up to three prize entries. Opening the
 * screen needs a login; otherwise one-key login is started instead. The extras give the match id
 * and a mode, and mode 1 switches the title and empty-view text from teams to users. A single GET
 * fills both the header and the list, and refresh and load-more are turned off, so there is no
 * reload after it.
 */
package tv.telnevia.vs.enroll;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.PrizeHistoryBean;
import tv.telnevia.vs.enroll.adapter.PrizeHistoryAdapter;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.view.EmptyViewFactory;
import tv.telnevia.vs.view.RecyclerViewHelper;
import tv.telnevia.vs.view.textview.NumberTextView;

/**
 * 历史获奖战队、历史获奖用户
 */
public class PrizeHistoryActivity extends BaseUIActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PrizeHistoryAdapter historyAdapter;
    /**
     * Reused for every response: it is cleared and refilled, then handed to the adapter.
     */
    private List<PrizeHistoryBean.DataBean> prizeList = new ArrayList<>();
    // 列表头数据
    private View headerLayout;
    private RoundedImageView avatarImage;
    private TextView nameText;
    private TextView moneyValueText;
    private NumberTextView moneyUpText;
    private TextView moneyDescText;
    private TextView coinValueText;
    private NumberTextView coinUpText;
    private TextView coinDescText;
    private TextView ticketValueText;
    private NumberTextView ticketUpText;
    private TextView ticketDescText;
    // 其他数据
    private int mode;
    private int matchId;

    public static void start(Activity activity, Bundle bundle) {
        // Without a login the activity is not started.
        if (!UserSession.isLogin()) {
            UserSession.oneKeyLogin(activity);
            return;
        }
        ActivityUtils.startActivity(bundle, PrizeHistoryActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prize_history;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("历史获奖战队");
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // Header views are looked up here, before initialData sends the request, so they are set
        // before any response is bound.
        bindViews();

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecyclerViewHelper.createDecoration("",8));
        historyAdapter = new PrizeHistoryAdapter();
        historyAdapter.setEmptyView(EmptyViewFactory.createEmptyView(mContext, 0, "暂无获奖战队"));
        recyclerView.setAdapter(historyAdapter);
    }

    @Override
    protected void initialData() {
        super.initialData();
        // The launching Bundle must carry extras. A missing key reads as 0, which gives match id 0
        // in the team mode.
        Bundle bundle = getIntent().getExtras();
        matchId = bundle.getInt("extra_params");
        mode = bundle.getInt("extra_params_int");
        applyModeTitle();
        requestPrizeHistory();
    }

    /**
     * Runs after initialView has set the team title and empty view, and overrides both only for
     * mode 1.
     */
    private void applyModeTitle(){
        if (mode == 1) {
            getToolbar().setMiddleTitle("历史获奖用户");
            historyAdapter.setEmptyView(EmptyViewFactory.createEmptyView(mContext, 0, "暂无获奖用户"));
        }
    }

    private void requestPrizeHistory() {
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.historyGamePrize)
                .addParam("match_id",matchId)
                .build()
                .get(new HttpCallback<ResultData<PrizeHistoryBean>>() {
            @Override
            public void onSuccess(ResultData<PrizeHistoryBean> data, String msg, int code) {
                if (data.getCode() == 0) {
                    bindPrizeHistory(data.getData());
                } else {
                    // A non-zero server code is handled like a transport failure: onFail gets the
                    // HTTP code and the server message and only shows the message as a toast.
                    onFail(code, data.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtil.showToastAsync(msg);
            }
        });
    }

    private void bindPrizeHistory(PrizeHistoryBean historyBean){
        // An empty response leaves the header and list as they were.
        if (ObjectUtils.isEmpty(historyBean)) {
            return;
        }
        bindUserInfo(historyBean.getUser_info());
        PrizeHistoryBean.DataBean money = historyBean.getMoney_data();
        PrizeHistoryBean.DataBean coin = historyBean.getCoin_data();
        PrizeHistoryBean.DataBean ticket = historyBean.getTicket_data();
        // Rows are rebuilt in the fixed order money, coin, ticket, tagged with types 0, 1 and 2. A
        // missing entry is skipped, so data for only coin and ticket gives two rows of types 1 and
        // 2.
        if (!ObjectUtils.isEmpty(prizeList)) {
            prizeList.clear();
        }
        if (!ObjectUtils.isEmpty(money)) {
            money.setType(0);
            prizeList.add(money);
        }
        if (!ObjectUtils.isEmpty(coin)) {
            coin.setType(1);
            prizeList.add(coin);
        }
        if (!ObjectUtils.isEmpty(ticket)) {
            ticket.setType(2);
            prizeList.add(ticket);
        }
        historyAdapter.setNewData(prizeList);
    }

    private void bindUserInfo(PrizeHistoryBean.UserInfoBean info){
        // The header is hidden when the response has no user info, and its fields are filled only
        // when it is shown.
        boolean visible = !ObjectUtils.isEmpty(info);
        ViewUtils.setVisibleOrGone(headerLayout,visible);
        if (visible) {
            ImageLoader2.loadAvatar(mContext, info.getImg(), avatarImage);
            ViewUtils.setTextSafe(nameText,info.getNick());
            ViewUtils.setUnreadCount(moneyValueText,info.getNow_money_count());
            ViewUtils.setUnreadCount(coinValueText,info.getNow_coin_count());
            ViewUtils.setUnreadCount(ticketValueText,info.getNow_ticket_count());
            // Gains are prefixed with "+ ", so an up count of 5 shows as "+ 5".
            ViewUtils.setTextSafe(moneyUpText,"+ " +info.getUp_money_count());
            ViewUtils.setTextSafe(coinUpText,"+ " +info.getUp_coin_count());
            ViewUtils.setTextSafe(ticketUpText,"+ " +info.getUp_ticket_count());
            // Each line wraps the server description between fixed text, with only the description
            // highlighted.
            setColoredText(moneyDescText,"还需要进行 ",info.getMoney_desc()," 比赛获得奖励");
            setColoredText(coinDescText,"已超越平台上 ",info.getCoin_desc()," 的用户");
            setColoredText(ticketDescText,"还有机会获得 ",info.getTicket_desc()," 入场券");
        }
    }

    private void setColoredText(TextView desc,String prefix,String content,String postfix){
        // Only the content and postfix segments get explicit colors; the prefix keeps the
        // TextView's own color.
        int coloredColor = Color.parseColor("#D81B60");
        int normalColor = Color.parseColor("#57596C");
        SpanUtils.with(desc)
                .append(prefix)
                .append(content).setForegroundColor(coloredColor)
                .append(postfix).setForegroundColor(normalColor)
                .create();
    }

    private void bindViews(){
        headerLayout = findViewById(R.id.header_layout);
        avatarImage = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_header_name);

        moneyValueText = findViewById(R.id.tv_header_money_value);
        moneyUpText = findViewById(R.id.tv_header_money_up);
        moneyDescText = findViewById(R.id.tv_header_money_desc);

        coinValueText = findViewById(R.id.tv_header_coin_value);
        coinUpText = findViewById(R.id.tv_header_coin_up);
        coinDescText = findViewById(R.id.tv_header_coin_desc);

        ticketValueText = findViewById(R.id.tv_header_ticket_value);
        ticketUpText = findViewById(R.id.tv_header_ticket_up);
        ticketDescText = findViewById(R.id.tv_header_ticket_desc);
    }
}
