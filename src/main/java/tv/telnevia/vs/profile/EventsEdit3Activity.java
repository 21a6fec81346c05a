/*
 * Final screen of match creation: picks the bonus type, enters the prize amounts, checks them
 * against the account balance and posts the whole match to ApiUrls.tpMatchEntry. Bonus type 0 uses
 * a ranked list: a header row holds the first prize and adapter rows hold the later ones. Any
 * other type uses one amount in killLayout that is multiplied by rounds and a mode code. State is
 * shared through match (its bonus type), prizes (the list behind the adapter) and total, which
 * refreshTotal writes and submit reads. Every text watcher, row change and segment change calls
 * refreshTotal, which also enables the submit button. initialData creates moneyFormat and loads
 * the balance; initialEvent reads the match and restores earlier prizes. On success it opens
 * EventsEditSucceedActivity, posts a create event on EventBus, and returns RESULT_OK.
 */
package tv.telnevia.vs.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.match.AccountBean;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.listener.SimpleTextWatcher;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ApplicationUtils;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.PrizeInputBean;
import tv.telnevia.vs.enroll.view.PhoneEditDialog;
import tv.telnevia.vs.profile.adapter.PrizeSettingAdapter;
import tv.telnevia.vs.team.common.GameConfig;
import tv.telnevia.vs.view.RecyclerViewHelper;

public class EventsEdit3Activity extends BaseUIActivity implements View.OnClickListener {

    private SegmentedButtonGroup segmentGroup;
    private View killLayout;
    private EditText optionInput;
    private RecyclerView prizeList;
    private Button submitButton;
    private TextView totalText;
    private TextView balanceText;

    private MatchHomeBean.ListBean match;
    /**
     * Backing list for the adapter rows after the header, so it holds rank two onward; it starts
     * with four blank entries.
     */
    private List<PrizeInputBean> prizes = new ArrayList<>();
    /**
     * Rebuilt from scratch on every submit and serialized into bonus_conf.
     */
    private List<PrizeInputBean> selectedPrizes = new ArrayList<>();
    private PrizeSettingAdapter prizeAdapter;
    /**
     * Stays null until loadAccount succeeds; checkAccount blocks submit while it is null.
     */
    private AccountBean account;
    private DecimalFormat moneyFormat;
    /**
     * Sum in whole prize units as last computed by refreshTotal. Submit compares it with the
     * balance.
     */
    private int total;

    public static void start(Activity context, Bundle params) {
        ActivityUtils.startActivityForResult(params, context, EventsEdit3Activity.class, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_events_edit_3;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("创建赛事3/3");

        segmentGroup = (SegmentedButtonGroup) findViewById(R.id.sbg);
        // Segment positions map straight to bonus types: 0 is the ranked list, and 1 is the single
        // amount.
        segmentGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                onBonusTypeChanged(position);
            }
        });

        killLayout = findViewById(R.id.kill_layout);
        killLayout.setOnClickListener(this);
        optionInput = (EditText) findViewById(R.id.et_option);

        optionInput.setHint("输入奖金");
        optionInput.addTextChangedListener(optionWatcher);
        ViewUtils.setMaxInputLength(optionInput);
        // Hides the delete icon found in the activity layout, so the single-amount row cannot be
        // removed.
        ViewUtils.setVisibleOrGone(findViewById(R.id.iv_delete), false);

        prizeList = (RecyclerView) findViewById(R.id.rv);

        prizeList.setLayoutManager(new LinearLayoutManager(this));
        prizeList.addItemDecoration(RecyclerViewHelper.createDefaultDecoration());
        prizeAdapter = new PrizeSettingAdapter();
        // The header carries the first prize input and the footer carries the add-row control;
        // both are built once here.
        prizeAdapter.addHeaderView(createHeaderView());
        prizeAdapter.addFooterView(createFooterView());
        prizeAdapter.bindToRecyclerView(prizeList);
        prizeAdapter.setListener(new PrizeSettingAdapter.OnPrizeChangeListener() {
            @Override
            public void onPrizeChanged() {
                refreshTotal();
            }
        });
        // Fills four blank prize rows before the adapter receives the list.
        resetPrizes();
        prizeAdapter.setNewData(prizes);
        prizeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    if (prizeAdapter == null) {
                        return;
                    }
                    // Removes the data entry at the reported position, then recounts, so the
                    // submit check sees the new row count.
                    prizeAdapter.getData().remove(position);
                    prizeAdapter.notifyDataSetChanged();

                    refreshTotal();
                }
            }
        });

        prizeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击聚焦到输入框末尾
                EditText editText = view.findViewById(R.id.et_option);
                ViewUtils.moveCursorToEnd(editText);
            }
        });

        submitButton = (Button) findViewById(R.id.btn);
        submitButton.setOnClickListener(this);

        totalText = (TextView) findViewById(R.id.tv_total);
        balanceText = (TextView) findViewById(R.id.tv_balance);
    }

    private void refreshTotal() {
        // Needs match for the bonus type. It also uses moneyFormat, which initialData creates.
        if (match == null) {
            return;
        }

        int size = 0;
        int count = 0;
        int index = match.getBonusType();
        if (index == 0) {
            // An empty or non-numeric first prize is skipped and not counted, and that keeps the
            // submit button disabled.
            try {
                String trimmedText = ViewUtils.getTrimmedText(firstPrizeInput);
                int num = Integer.parseInt(trimmedText);
                size += num;
                count++;
            } catch (Exception ignore) {
            }

            List<PrizeInputBean> data = prizeAdapter.getData();
            if (ObjectUtils.isNotEmpty(data)) {
                ListIterator<PrizeInputBean> beanListIterator = data.listIterator();
                while (beanListIterator.hasNext()) {
                    PrizeInputBean next = beanListIterator.next();
                    int prize = next.getPrize();
                    // Only rows with a positive prize count. Example: first 500 and rows 300, 200,
                    // 0, 0 give size 1000 and count 3, so blank rows keep count below rankSize.
                    if (prize > 0) {
                        size += prize;
                        count++;
                    }
                }
            }
        } else {
            try {
                String trimmedText = ViewUtils.getTrimmedText(optionInput);
                int prize = Integer.parseInt(trimmedText);
                int team = match.getPlayerNum();

                // Rounds are one fewer than players, multiplied by the mode code for the room
                // mode. Example: amount 10, 8 players, mode code 2 gives round 7, time 14, size
                // 140.
                int round = team - 1;
                int time = 0;

                int modeCode = GameConfig.getInstance().mapToModeCode(match.getRoomMode());
                time = round * modeCode;
                size = prize * time;
                // A parse failure leaves size 0 and count 0, so the button is disabled against
                // rankSize 1.
                count = 1;
            } catch (Exception ignore) {
            }
        }

        int total = size;
        this.total = total;
        // Example: total 1000 is shown as 1,000.00 by the pattern from initialData.
        ViewUtils.setTextSafe(totalText, moneyFormat.format(total));

        int rankSize = index == 0 ? prizeAdapter.getItemCount() - 1 : 1;
        // Submit is enabled only when every expected rank has a valid prize. Rank size is the
        // adapter item count minus one in list mode, or 1 in single-amount mode.
        ViewUtils.setEnabledSafe(submitButton, rankSize == count);
    }

    /**
     * Switches which input is visible, records the type on the match, and recomputes so the total
     * follows the new mode.
     */
    private void onBonusTypeChanged(int index) {
        if (index == 0) {
            ViewUtils.setVisibleOrGone(prizeList, true);
            ViewUtils.setVisibleOrGone(killLayout, false);
        } else {
            ViewUtils.setVisibleOrGone(prizeList, false);
            ViewUtils.setVisibleOrGone(killLayout, true);
        }

        if (match != null) {
            match.setBonusType(index);
        }

        refreshTotal();
    }

    private void resetPrizes() {
        if (prizes == null) {
            return;
        }

        // Clears any existing rows and then adds exactly four blank rows, so callers get a fixed
        // starting size.
        prizes.clear();

        int len = 4;
        for (int i = 0; i < len; i++) {
            addPrize();
        }
    }

    @Override
    protected void initialData() {
        super.initialData();

        // Grouping by thousands with exactly two decimals, for example 123.4 becomes 123.45-style
        // output of 123.40.
        String pattern = "###,###,##0.00";
        moneyFormat = new DecimalFormat(pattern);

        loadAccount();
    }

    private void loadAccount() {
        String url = ApiUrls.assistantAccount;
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().setUrl(url);

        builder.build().executeGet(new HttpCallback<ResultData<AccountBean>>() {
            @Override
            public void onSuccess(ResultData<AccountBean> result, String rawBody, int responseCode) {
                // Code 0 means success; any other code is routed to onFail, which shows the server
                // message as a toast.
                ResultData<AccountBean> data = (ResultData) result;
                int code = data.getCode();

                if (code == 0) {
                    account = data.getData();

                    showBalance();
                } else {
                    onFail(data.getCode(), data.getMessage());
                }
            }

            @Override
            public void onFail(int status, String msg) {
                ToastUtil.showToastAsync(msg);
            }
        });
    }

    private void showBalance() {
        if (account == null) {
            return;
        }

        // The remain value is in hundredths. Example: 12345 becomes 123.45.
        double balance = account.getRemain() * 1.0 / 100;
        ViewUtils.setTextSafe(balanceText, moneyFormat.format(balance));
    }

    private boolean checkAccount() {
        // Shows a toast and blocks submit until the balance request has succeeded.
        if (account == null) {
            ToastUtil.showToastAsync("数据加载中...");
            return false;
        }

        return true;
    }

    private View createHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The header reuses the prize row layout. Tapping its root moves the cursor to the end of
        // the first prize input.
        View headerView = inflater.inflate(R.layout.item_prize_rank, null);

        headerView.findViewById(R.id.root).setOnClickListener(this);
        rankText = headerView.findViewById(R.id.tv_rank);
        firstPrizeInput = (AppCompatEditText) headerView.findViewById(R.id.et_option);

        firstPrizeInput.addTextChangedListener(prizeWatcher);
        ViewUtils.setMaxInputLength(firstPrizeInput);
        deleteIcon = (ImageView) headerView.findViewById(R.id.iv_delete);

        // The first rank's delete icon is hidden so the header row cannot be removed.
        ViewUtils.setVisibleOrHidden(deleteIcon, false);

        return headerView;
    }

    private View createFooterView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View footerView = inflater.inflate(R.layout.item_prize_setting_footer, null);

        // The footer's add control goes to onClick, which appends a blank row.
        footerView.findViewById(R.id.add_layout).setOnClickListener(this);

        return footerView;
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            match = (MatchHomeBean.ListBean) extras.getSerializable("extra_params");
        }

        // Runs after match is read, so the segment and prize restore see its bonus type.
        restoreState();
    }

    private void restoreState() {
        if (match == null) {
            return;
        }

        int bonusType = match.getBonusType();
        setSegment(bonusType);

        restorePrizes(bonusType);
    }

    private void restorePrizes(int bonusType) {
        // Earlier prizes are restored only for a repeated match; a new match keeps the blank
        // defaults.
        boolean again = match.isAgain();
        if (bonusType != 0) {
            if (again) {
                GameConfig config = GameConfig.getInstance();
                List<PrizeInputBean> prizes = config.parsePrizeList(match);
                if (ObjectUtils.isEmpty(prizes)) {
                    return;
                }
                PrizeInputBean bean = prizes.get(0);
                // In single-amount mode only the first parsed prize is used, to fill the amount
                // input.
                ViewUtils.setTextSafe(optionInput, String.valueOf(bean.getPrize()));
            }
        } else if (again) {
            List<PrizeInputBean> prizes = GameConfig.getInstance().parsePrizeList(match);
            if (ObjectUtils.isEmpty(prizes)) {
                return;
            }
            PrizeInputBean bean = prizes.get(0);
            ViewUtils.setTextSafe(firstPrizeInput, String.valueOf(bean.getPrize()));

            //处理其后元素
            int size = prizes.size();
            if (size > 1) {
                List<PrizeInputBean> beanList = prizes.subList(1, size);
                this.prizes.clear();
                // Example: parsed 500, 300, 200 puts 500 in the header and replaces the blank rows
                // with 300 and 200. A single parsed prize leaves the four blank rows in place.
                this.prizes.addAll(beanList);
                prizeAdapter.setNewData(this.prizes);
                refreshTotal();
            }
        }
    }

    private void setSegment(int bonusType) {
        // Every non-zero bonus type maps to segment 1. The null check covers calls made before the
        // group is found.
        int segment = 0;
        if (bonusType == 0) {
            segment = 0;
        } else {
            segment = 1;
        }

        if (segmentGroup != null) {
            segmentGroup.setPosition(segment, false);
        }
    }

    private TextView rankText;
    private AppCompatEditText firstPrizeInput;
    private ImageView deleteIcon;
    /**
     * Both watchers only recompute the total and are detached in onDestroy.
     */
    private TextWatcher prizeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            refreshTotal();
        }
    };
    private TextWatcher optionWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            refreshTotal();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                ViewUtils.moveCursorToEnd(firstPrizeInput);
                break;
            case R.id.kill_layout:
                ViewUtils.moveCursorToEnd(optionInput);
                break;
            case R.id.add_layout:
                // Ignores rapid repeat taps, so one burst of taps adds one row.
                if (ApplicationUtils.isFastClick()) {
                    return;
                }
                //1新数据
                addPrize();
                //2刷新
                prizeAdapter.notifyDataSetChanged();
                // Scrolls to the last adapter position so the add control stays in view after the
                // new row.
                prizeList.scrollToPosition(prizeAdapter.getItemCount() - 1);
                break;
            case R.id.btn:
                submit();
                break;
            default:
                break;
        }
    }

    private void showPhoneDialog() {
        new PhoneEditDialog(getContext())
                .show();
    }

    private void addPrize() {
        PrizeInputBean t = new PrizeInputBean();
        prizes.add(t);
    }

    private void submit() {
        // The checks run in order: match present, balance loaded, total within balance. Only then
        // are the prizes collected and the request built.
        if (match == null) {
            return;
        }

        if (!checkAccount()) {
            return;
        }

        double balance = account.getRemain() * 1.0 / 100;
        // The total is in prize units and the balance is remain divided by 100. Example: total
        // 1000 against remain 90000 (900.00) is rejected.
        if (total > balance) {
            ToastUtil.showToastAsync("余额不足");
            return;
        }

        selectedPrizes.clear();
        PrizeInputBean prize = new PrizeInputBean();

        int k = match.getBonusType();
        if (k != 0) {
            // In single-amount mode the bonus configuration holds exactly one entry with the typed
            // amount.
            int ps = Integer.parseInt(ViewUtils.getTrimmedText(optionInput));
            prize.setPrize(ps);

            selectedPrizes.add(prize);
        } else {
            // The header prize always comes first, followed by the rows with a positive prize in
            // list order; zero or blank rows are left out.
            int ps = Integer.parseInt(ViewUtils.getTrimmedText(firstPrizeInput));
            prize.setPrize(ps);

            selectedPrizes.add(prize);

            List<PrizeInputBean> data = prizeAdapter.getData();
            if (ObjectUtils.isNotEmpty(data)) {
                ListIterator<PrizeInputBean> beanListIterator = data.listIterator();
                while (beanListIterator.hasNext()) {
                    PrizeInputBean next = beanListIterator.next();
                    int prize1 = next.getPrize();
                    if (prize1 > 0) {
                        selectedPrizes.add(next);
                    }
                }
            }
        }

        // The selected prizes are sent as a JSON array in bonus_conf.
        String bonusConf = GsonUtils.toJson(selectedPrizes);

        String url = ApiUrls.tpMatchEntry;
        // Most parameters come from the match as filled by the earlier screens; this screen adds
        // bonus_type and bonus_conf.
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder().setUrl(url)
                .addParam("room_name", match.getRoomName())
                .addParam("server_id", match.getServerId())
                .addParam("room_mode", match.getRoomMode())
                .addParam("player_num", match.getPlayerNum())
                .addParam("min_player_num", match.getMinPlayerNum())
                .addParam("ticket", match.getTicket())
                .addParam("enroll_time", match.getEnrollTime())
                .addParam("start_time", match.getStartTime())

                .addParam("need_pwd", match.getNeedPwd())
                .addParam("icon", match.getIcon())
                .addParam("cover", match.getCover())
                .addParam("video", match.getVideo())
                .addParam("slogan", match.getSlogan())
                .addParam("link", match.getLink())
                .addParam("note", match.getNote())

                .addParam("bonus_type", match.getBonusType())
                .addParam("bonus_conf", bonusConf);

        builder.build().execute(new HttpCallback<ResultData<MatchHomeBean.ListBean>>() {
            @Override
            public void onSuccess(ResultData<MatchHomeBean.ListBean> result, String rawBody, int responseCode) {
                ResultData<MatchHomeBean.ListBean> data = (ResultData) result;
                int code = data.getCode();

                if (code == 0) {
                    // The server's returned match, not the local one, is handed to the success
                    // screen.
                    MatchHomeBean.ListBean newMatch = data.getData();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_params", newMatch);
                    EventsEditSucceedActivity.start(bundle);

                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_EVENTS_CREATE_SUCCEED));
                    // RESULT_OK for request 0 makes EventsEdit2Activity finish too, closing the
                    // whole flow.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    onFail(code, data.getMessage());
                }
            }

            @Override
            public void onFail(int status, String msg) {
                // A failure with an empty message shows no toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToastAsync(msg);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
        int type = event.getType();
        // EVENTBUS_PHONE_EDIT_SUCCESS re-runs submit. Every other type goes to the base class handler.
        if (type != EventBusKey.EVENTBUS_PHONE_EDIT_SUCCESS) {
            super.onEventMainThread(event);
        } else {
            String data = (String) event.getData();
            submit();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the watchers stops later text changes from calling refreshTotal on a destroyed
        // screen.
        firstPrizeInput.removeTextChangedListener(prizeWatcher);
        optionInput.removeTextChangedListener(optionWatcher);
        super.onDestroy();
    }
}
