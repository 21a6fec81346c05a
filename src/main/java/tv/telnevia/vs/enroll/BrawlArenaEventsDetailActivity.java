/*
 * Shows one match's detail page, keyed by the matchId extra, and drives enrolment from it. Each
 * onResume calls refreshData, which asks EventPresenter for the event. The answer arrives in
 * onGameEvent, which keeps it in event, hands it to MatchingEnrollDelegate and fills the title,
 * rules, preview image, ticket text, chance icons, reward grid and start button. updateStartButton
 * picks the button's label and, in most branches, sets bonusStartState, which the click handler
 * reads. A penalty countdown runs as punishTicker, reposted on the button every second, and event
 * bus messages trigger reloads or button updates.
 */
package tv.telnevia.vs.enroll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.util.List;

import okhttp3.Call;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DateUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.HYLDPrepareBean;
import tv.telnevia.vs.data.MatchingGameStartBean;
import tv.telnevia.vs.data.MatchingModel;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.enroll.adapter.BrawlArenaAdapter;
import tv.telnevia.vs.enroll.data.BrawlArenaItemBean;
import tv.telnevia.vs.enroll.data.EventsModel;
import tv.telnevia.vs.enroll.delegate.MatchingEnrollDelegate;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.home.VideoPlayerActivity;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class BrawlArenaEventsDetailActivity extends BaseUIActivity implements EventApi.EventListener {

  private TextView mTitle;
  private TextView mExtra;
  private RelativeLayout mLytSketch;
  private ImageView mSketch;
  private ImageView mPlayIcon;
  private LinearLayout mLytTitleInfo;


  //顶部
  private TextView tv_current_win_count;
  private ImageView iv_chance0;
  private ImageView iv_chance1;

  //进度
  private RecyclerView rv_progress;

  //规则
  private TextView tv_rule_title;
  private TextView tv_rule;
  private ConstraintLayout cl_rule;

  //分享
  private ImageView iv_avatar_share;
  private ImageView iv_text;
  private RelativeLayout rl_share_content;

  private LinearLayout lyt_scroll_content;
  private Button mStart;

  protected TextView rightTitle;

  private MatchingEnrollDelegate mPresenter;
  /**
   * Shared matching state from DataManager. When its match id equals matchId, the start button
   * shows that matching is under way and is disabled.
   */
  private MatchingModel matchingModel;

  //内容信息
  private int matchId;
  private GameEvent event;
  private EventPresenter eventsNetworkHelper;
  private LinearLayout ll_chance;
  private TextView tv_ticket_count;


  /**
   * Set by updateStartButton. 0 means a click enrolls; 1 (all rewards cleared) and 2 (no chances
   * left) mean a click reloads the event instead.
   */
  private int bonusStartState = 0;
  private BrawlArenaAdapter bonusAdapter;

  /**
   * Reward list parsed in bindTickets. It is kept so updateStartButton can compare its size with
   * the cleared count.
   */
  private List<BrawlArenaItemBean> bonuses = null;


  /**
   * The id travels as the matchId extra, and initialData reads it back, falling back to 0 when it
   * is absent.
   */
  public static void start(Context context, int matchId) {
    Intent intent = new Intent(context, BrawlArenaEventsDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("matchId", matchId);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }


  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_events_detail_brawl_areana);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initialView() {
    mTitle = (TextView) findViewById(R.id.txt_events_title);
    mExtra = (TextView) findViewById(R.id.txt_event_extra);
    mLytSketch = (RelativeLayout) findViewById(R.id.lyt_sketch);
    mPlayIcon = (ImageView) findViewById(R.id.player);
    mSketch = (ImageView) findViewById(R.id.img_sketch);
    mLytSketch = (RelativeLayout) findViewById(R.id.lyt_sketch);
    mLytTitleInfo = (LinearLayout) findViewById(R.id.lyt_title_info);

    //顶部
    tv_current_win_count = (TextView) findViewById(R.id.tv_current_win_count);
    iv_chance0 = (ImageView) findViewById(R.id.iv_chance0);
    iv_chance1 = (ImageView) findViewById(R.id.iv_chance1);
    //进度
    rv_progress = (RecyclerView) findViewById(R.id.rv_progress);
    //规则
    tv_rule_title = (TextView) findViewById(R.id.tv_rule_title);
    tv_rule = (TextView) findViewById(R.id.tv_rule);
    cl_rule = (ConstraintLayout) findViewById(R.id.cl_rule);
    //分享
    iv_avatar_share = (ImageView) findViewById(R.id.iv_avatar_share);
    iv_text = (ImageView) findViewById(R.id.iv_text);
    rl_share_content = (RelativeLayout) findViewById(R.id.rl_share_content);

    lyt_scroll_content = (LinearLayout) findViewById(R.id.lyt_scroll_content);
    mStart = (Button) findViewById(R.id.btn_start);

    ll_chance = (LinearLayout) findViewById(R.id.ll_chance);
    tv_ticket_count = (TextView) findViewById(R.id.tv_ticket_count);

    getToolbar().setVisibility(View.VISIBLE);
    getToolbar().setMiddleTitle(getString(R.string.event_detail));
    getToolbar().setRightTitleDrawable(R.drawable.ic_profile_more);
    rightTitle = getToolbar().getRightTitle();
    rightTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_profile_share, 0);
    rightTitle.setOnClickListener(this::onShareClick);

    // The reward progress grid has four columns.
    rv_progress.setLayoutManager(new GridLayoutManager(this, 4));
    bonusAdapter = new BrawlArenaAdapter();
    rv_progress.setAdapter(bonusAdapter);

  }

  private void onShareClick(View view) {
    shareEvent();
  }

  @Override
  protected void initialData() {
    matchId = getIntent().getIntExtra("matchId", 0);
    mPresenter = new MatchingEnrollDelegate(this, new EventsModel());
  }

  @Override
  protected void onResume() {
    super.onResume();
    refreshData();
  }

  private void refreshData() {
    // The presenter is created on first use and reused afterwards. matchingModel is fetched only
    // while it is null, so later reloads keep the same object.
    if (eventsNetworkHelper == null) {
      eventsNetworkHelper = new EventPresenter(this);
    }
    if (matchingModel == null) {
      matchingModel = DataManager.getInstance().getMatchingData();
    }
    eventsNetworkHelper.showChiji(matchId);
  }

  @Override
  protected void initialEvent() {
    mStart.setOnClickListener(this::onStartButtonClick);
  }

  private void onStartButtonClick(View view) {
    if (bonusStartState == 0) {
      startMatching();
    } else {//重试
      refreshData();
    }
  }


  private void startMatching() {
    // Nothing happens until an event has loaded. A pending penalty blocks enrolment with a toast
    // instead of calling the delegate.
    if (event == null) {
      return;
    }
    if (event.getPunishTimes() > 0) {
      ToastUtil.showToastAsync(getString(R.string.hyld_punished_toast));
    } else {
      mPresenter.onEnrollSuccess();
    }
  }

  private void bindEventInfo() {
    if (event == null) {
      return;
    }
    mTitle.setText(event.getRoomName());
    final String nbaLogin = getContext().getString(R.string.nba_login);
    // Example: game name G and mode M give "G  |  " + the nba_login string + "  |  M".
    String extra = event.getGameName() + "  |  " + nbaLogin + "  |  " + event.getGameMode();
    mExtra.setText(extra);

    // Rules are written only when present; otherwise the layout's own text stays.
    if (!TextUtils.isEmpty(event.getRules())) {
      tv_rule.setText(event.getRules());
    }
    bindSketch();
    bindTickets();
  }


  private void bindSketch() {
    // The preview section needs a detail icon. The play button also needs a video link, and a tap
    // passes that link, the icon and the room name to the video player.
    if (!TextUtils.isEmpty(event.getMatchDetailIcon())) {
      mLytSketch.setVisibility(View.VISIBLE);
      ImageLoader2.load(this, event.getMatchDetailIcon(),
          R.drawable.img_placeholder_category_hot_l, R.drawable.img_placeholder_category_hot_l,
          mSketch);
      mSketch.setVisibility(View.VISIBLE);
      if (TextUtils.isEmpty(event.getMatchVideo())) {
        mPlayIcon.setVisibility(View.GONE);
      } else {
        mPlayIcon.setVisibility(View.VISIBLE);
        mPlayIcon.setOnClickListener(this::onPlayerClick);
      }
    } else {
      mLytSketch.setVisibility(View.GONE);
    }
  }

  private void onPlayerClick(View view) {
    VideoPlayerActivity.start((Activity) mContext, event.getMatchVideo(), event.getMatchDetailIcon(),
        event.getRoomName());
  }

  private void bindTickets() {

    List<TicketTypeBean> ticketTypeConf = event.getTicketTypeConf();

    if (ticketTypeConf != null && ticketTypeConf.size() > 0) {

      // Only the first ticket type is read. A count of 0 shows the free-entry text, the same as an
      // empty or missing list; any other count is formatted together with the ticket name.
      TicketTypeBean typeBean = ticketTypeConf.get(0);
      int ticketCount = typeBean.getTicketCount();

      if (ticketCount == 0) {
        tv_ticket_count.setText(getString(R.string.this_match_free));
      } else {
        tv_ticket_count.setText(String.format(getString(R.string.match_need_ticket), ticketCount,
            typeBean.getTicketName()));
      }
    } else {
      tv_ticket_count.setText(getString(R.string.this_match_free));
    }

    // With a ticket, the chance row is shown and the progress line is the prefix, then winC, then
    // the unit (for example winC 3 gives prefix + "3" + unit). Without a ticket, the row is hidden
    // and the rewards label is shown.
    int winC = event.getWinC();
    int bonusC = event.getBonusC();

    //显示奇遇进入机会，有入场券显示，无入场券不显示
    if (event.isHasTicket()) {
      ll_chance.setVisibility(View.VISIBLE);
      tv_current_win_count.setText(
          getResources().getString(R.string.current_progress_colon) + winC + getResources().getString(
              R.string.unit_win));
      // matchC decides which icons are lit: 1 lights the first, 2 lights both, and any other
      // value, 0 included, leaves both dark.
      int matchC = event.getMatchC();
      switch (matchC) {
        default:
          Glide.with(this).load(R.drawable.ic_brawl_dark).into(iv_chance0);
          Glide.with(this).load(R.drawable.ic_brawl_dark).into(iv_chance1);
          break;
        case 1:
          Glide.with(this).load(R.drawable.ic_brawl_light).into(iv_chance0);
          Glide.with(this).load(R.drawable.ic_brawl_dark).into(iv_chance1);
          break;
        case 2:
          Glide.with(this).load(R.drawable.ic_brawl_light).into(iv_chance0);
          Glide.with(this).load(R.drawable.ic_brawl_light).into(iv_chance1);
          break;
      }
    } else {
      ll_chance.setVisibility(View.GONE);
      tv_current_win_count.setText(getResources().getString(R.string.game_rewards));
    }


    if (event.getBonusConf() != null) {
      try {
        // Round-tripping the config through JSON turns whatever objects it holds into
        // BrawlArenaItemBean instances. A failure is caught and printed, bonuses keeps its earlier
        // value, and updateStartButton still runs afterwards.
        String jsonString = JSON.toJSONString(event.getBonusConf());
        bonuses = JSON.parseArray(jsonString, BrawlArenaItemBean.class);
        if (bonuses != null) {
          // The first bonusC rewards are marked drawn.
          for (int i = 0; i < bonuses.size(); i++) {
            if (i < bonusC) {
              bonuses.get(i).setDrawn(true);
            }
          }

          // The reward at the last cleared index is then unmarked and, 300 ms later, animated.
          // Example: bonusC 3 with five rewards marks 0 to 2, unmarks 2 and animates row 2. bonusC
          // 0, or a value above the list size, skips the animation.
          int current = bonusC - 1;//得到当前的 -1才是有奖锁的索引
          if (current >= 0 && bonuses.size() > current) {
            BrawlArenaItemBean bonus = bonuses.get(current);
            bonus.setDrawn(false);
            //播放动画
            Handler handler = new Handler();
            handler.postDelayed(() -> playBonusAnim(bonus, current), 300);
          }
          bonusAdapter.setWinShown(false);
          bonusAdapter.setNewData(bonuses);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    updateStartButton();
  }

  private void playBonusAnim(BrawlArenaItemBean bonus, int current) {
    // The delayed post can fire after the activity is gone, and then it does nothing. Otherwise it
    // flags the reward and refreshes only that row.
    if (isDestroy(this)) {
      return;
    }

    bonus.setPlayAnim(true);
    bonusAdapter.notifyItemChanged(current);

  }


  /**
   * Penalty countdown. Each run cancels any queued copy, takes one second off the event's punish
   * times, shows the rest as minutes and seconds, and reposts itself. Example: 65 becomes 64, and
   * 64000 ms is formatted. At 0 it restores the normal start label and background. Because it
   * changes event itself, startMatching allows enrolment once the count reaches 0.
   */
  private Runnable punishTicker = new Runnable() {
    @Override
    public void run() {
      mStart.removeCallbacks(this);
      if (event == null) {
        return;
      }
      int times = event.getPunishTimes();
      if (times > 0) {
        event.setPunishTimes(times - 1);
        Spanned text = Html.fromHtml(
            getString(R.string.hyld_punished, DateUtils.formatMinuteSecond(event.getPunishTimes() * 1000)));
        mStart.setText(text);
        mStart.postDelayed(this, 1000);
      } else {
        mStart.setText(getResources().getString(R.string.enroll_start_matching));
        mStart.setBackground(getResources().getDrawable(R.drawable.default_button_selector));
      }
    }
  };


  private void updateStartButton() {
    if (event == null) {
      return;
    }
    int bonusC = event.getBonusC();
    // Checks run in order. If this match is already matching, the button is disabled. Otherwise
    // all-cleared wins over no-chances-left, which wins over the penalty and normal cases.
    // Example: five rewards with bonusC 5 shows all-clear even when matchC is 0. Without a reward
    // list, the all-clear case never applies.
    if (matchingModel != null && matchingModel.getMatchId() == matchId) {
      mStart.setEnabled(false);
      mStart.setText(getResources().getString(R.string.enroll_matching));
    } else {
      //全部通关
      if (bonuses != null && bonusC >= bonuses.size()) {
        mStart.setEnabled(true);
        mStart.setText(getResources().getString(R.string.brawl_arena_all_clear));
        bonusStartState = 1;
      } else if (event.getMatchC() == 0) {//机会次数为0
        mStart.setEnabled(true);
        mStart.setText(getResources().getString(R.string.brawl_arena_run_out_chance));
        bonusStartState = 2;
      } else {
        if (event.getPunishTimes() > 0) {
          // Removing first keeps a single countdown chain even when the button is updated
          // repeatedly.
          mStart.removeCallbacks(punishTicker);
          mStart.postDelayed(punishTicker, 1000);
          mStart.setBackground(getResources().getDrawable(R.drawable.red_button_pressed));
          Spanned text = Html.fromHtml(
              getString(R.string.hyld_punished, DateUtils.formatMinuteSecond(event.getPunishTimes() * 1000)));
          mStart.setEnabled(true);
          mStart.setText(text);
        } else {
          mStart.setBackground(getResources().getDrawable(R.drawable.default_button_selector));
          mStart.setEnabled(true);

          if (event.isHasTicket()) {
            mStart.setText(getResources().getString(R.string.enroll_start_matching));
          } else {
            mStart.setText(getResources().getString(R.string.join_match_right_now));
          }
        }
        // The penalty and normal cases both keep the enrol mode, so a click during a penalty
        // reaches startMatching and its toast. The matching branch leaves the previous mode
        // unchanged.
        bonusStartState = 0;
      }
    }
  }

  @Override
  public void onGameEvent(GameEvent event) {
    // Results arrive asynchronously, so one that lands after destruction is dropped.
    if (isDestroy(this)) {
      return;
    }
    this.event = event;
    mPresenter.loadEvent(event);
    bindEventInfo();
  }


  @Override
  public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
    if (isDestroy(this)) {
      return;
    }
    switch (msg.getType()) {
      // Requests the event, then falls through to EVENTBUS_GOODS_PAY_SUCCEED, whose refreshData calls showChiji again.
      // The event is therefore requested twice.
      case EventBusKey.EVENTBUS_HYLD_QUIT:
        if (!isDestroy(this) && eventsNetworkHelper != null) {
          eventsNetworkHelper.showChiji(matchId);
        }
        // falls through
      case EventBusKey.EVENTBUS_GOODS_PAY_SUCCEED:
        refreshData();
        break;
      case EventBusKey.EVENTBUS_MATCHING_DISMISS:
        // Resets the shared model and then re-evaluates the button against it.
        if (matchingModel != null) {
          matchingModel.reset();
        }
        updateStartButton();
        break;
      case EventBusKey.EVENTBUS_GAME_START:
        // the match ids are read but not used
        if (matchingModel != null && event != null) {
          matchingModel.getMatchId();
          event.getMatchId();
        }
        break;
      default:
        // Any other message type goes to the base class.
        super.onEventMainThread(msg);
    }
  }


  private void shareEvent() {
    // Repeated quick taps, and taps before the event has loaded, are ignored.
    if (AppUtils.isRapidClick() || event == null) {
      return;
    }

    MatchNavigator.getInstance().share(this, event);
  }

  @Override
  public void onFinish() {
    if (isDestroy(this)) {
      return;
    }
    // This presenter callback shows the loading dialog, and onRetry hides it again.
    MonkeyLoadingDialog.showLoading(this);
  }

  @Override
  public void onRetry() {
    MonkeyLoadingDialog.hideLoading();
  }

  @Override
  public void onResponse(Call call) {
    // Each request call is handed to the base class through addCallToList.
    addCallToList(call);
  }

  private void onGameStart(MatchingGameStartBean bean) {
    if (bean != null) {
      try {
        // room_id is read from the query of the bean's scheme. A missing or non-numeric value
        // throws and is ignored, and only a positive id leads to the prepare request.
        int roomId = Integer.parseInt(Uri.parse(bean.getScheme()).getQueryParameter("room_id"));
        if (roomId > 0) {
          requestPrepare(roomId);
        }
      } catch (Exception ex) {
        //ignore
      }
    }
  }

  private void requestPrepare(int roomId) {
    new HttpClient.RequestBuilder().setUrl(ApiUrls.hylPrepareInfo).addParam("room_id", roomId)
        .build().enqueue(
        new HttpCallback<ResultData<HYLDPrepareBean>>() {

          @Override
          public void onSuccess(ResultData<HYLDPrepareBean> data, String postfixUrl, int id) {
            if (isDestroy(BrawlArenaEventsDetailActivity.this)) {
              return;
            }

            // Code 0 with data opens the prepare schedule page. Any other code shows the server
            // message as a toast.
            if (data.getCode() == 0) {
              if (data.getData() != null) {
                EventsPrepareScheduleActivity.startPage(getContext(), data.getData());
              }
            } else {
              onFail(id, postfixUrl);
              ToastUtil.showToast(data.getMessage());
            }
          }

          @Override
          public void onFail(int id, String postfixUrl) {

          }
        });
  }

  @Override
  public void finish() {
    super.finish();
    // Releases the delegate and stops a running countdown so it no longer posts to the button.
    if (mPresenter != null) {
      mPresenter.release();
    }

    if (punishTicker != null) {
      mStart.removeCallbacks(punishTicker);
    }

  }
}
