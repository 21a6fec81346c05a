/*
 * Collects the prize options for a match being created and sends the create request. Option 1 is a
 * fixed header row. Further options are adapter rows backed by PrizeSettingBean items, which start
 * as two empty entries, and a footer adds more rows. On submit, the header text and each non-empty
 * row text become a JSON array, sent with the match details passed in the extra_params extra. A
 * user with no created match first sees a phone dialog, and the request goes out when the phone
 * event arrives. A successful reply opens the success screen, broadcasts the creation and returns
 * RESULT_OK.
 */
package tv.telnevia.vs.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xw.repo.XEditText;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiConfig;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.match.MatchHomeBean;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.common.utils.TextViewUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.PrizeSettingBean;
import tv.telnevia.vs.data.profile.EventsEditBean;
import tv.telnevia.vs.listener.SimpleTextWatcher;
import tv.telnevia.vs.enroll.view.PhoneEditDialog;
import tv.telnevia.vs.utils.FocusHelper;
import tv.telnevia.vs.view.ListDividers;

public class PrizeSettingActivity extends BaseUIActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Button submitButton;
    private OptionAdapter adapter;
    /**
     * These are the rows after the header, handed to the adapter in initialView, where they start
     * as two empty entries.
     */
    private List<PrizeSettingBean> prizes = new ArrayList<>();
    /**
     * This scratch list is rebuilt on every submit to form the bonus_conf payload.
     */
    private List<String> bonusOptions = new ArrayList<>();
    private TextView positionView;
    private XEditText optionInput;
    private ImageView deleteButton;
    private View divider;
    /**
     * Holds the match details taken from the extra_params extra, and submit does nothing while
     * this is null.
     */
    private EventsEditBean eventsEdit;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_prize_setting;
    }


    /**
     * The screen is started for a result with request code 0, and the caller gets RESULT_OK only
     * after a successful create.
     */
    public static void start(Activity activity, Bundle bundle) {
        ActivityUtils.startActivityForResult(bundle, activity, PrizeSettingActivity.class, 0);
    }


    @Override
    protected void initialView() {

        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("奖励设置");

        recyclerView=findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(ListDividers.create());
        adapter = new OptionAdapter();
        // The header holds option 1 and has no delete icon, and the footer holds the add control.
        adapter.addHeaderView(createHeaderView());
        adapter.addFooterView(createFooterView());
        recyclerView.setAdapter(adapter);

        // Two empty rows are placed before the list is given to the adapter, so the screen opens
        // showing options 1 to 3.
        resetPrizes();
        adapter.setNewData(prizes);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    case R.id.iv_delete:
                        // Removes the tapped row and redraws the whole list, so the position
                        // labels of later rows shift down by one.
                        PrizeSettingActivity.this.adapter.getData().remove(position);
                        PrizeSettingActivity.this.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        submitButton = (Button) findViewById(R.id.btn);
        submitButton.setOnClickListener(this);
    }


    private void resetPrizes() {

        if (prizes != null) {
            prizes.clear();

            //默认添加两个奖励项
            for (int i = 0; i < 2; i++) {
                addPrize();
            }
        }
    }


    private View createHeaderView() {

        // Built from the same row layout as the adapter items, with the delete icon hidden so
        // option 1 cannot be removed.
        View view = LayoutInflater.from(this).inflate(R.layout.item_prize_setting, null);
        positionView = view.findViewById(R.id.tv_pos);
        optionInput = view.findViewById(R.id.et_option);
        deleteButton = view.findViewById(R.id.iv_delete);
        TextViewUtils.setVisible(deleteButton, false);
        return view;
    }


    private View createFooterView() {

        View view = LayoutInflater.from(this).inflate(R.layout.item_prize_setting_footer, null);
        // The add control shares this activity's onClick.
        view.findViewById(R.id.add_layout).setOnClickListener(this);
        divider = view.findViewById(R.id.divider);
        return view;
    }


    @Override
    protected void initialEvent() {
        super.initialEvent();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eventsEdit = (EventsEditBean) bundle.getSerializable("extra_params");
        }
    }


    @Override
    protected void initialData() {
        super.initialData();
        FocusHelper.with(this)
                .setMainView(submitButton)
                .addView(optionInput)
                .build();
    }



    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.add_layout:
                // Taps that come too close together are dropped, so a quick double tap adds only
                // one row.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Adds an empty row, redraws, and scrolls to the end so the new row comes into
                // view.
                addPrize();
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                break;

            case R.id.btn:

                // A user with no created match is asked for a phone number first. Submission then
                // continues when EVENTBUS_PHONE_EDIT_SUCCESS arrives carrying that number.
                if (DataManager.getInstance().isNoneCreatedMatch()) {
                    showPhoneDialog();
                }
                else {
                    // An empty phone leaves the mobile parameter out of the request.
                    submit("");
                }

                break;
        }
    }


    private void showPhoneDialog() {

        PhoneEditDialog phoneEditDialog = new PhoneEditDialog(getContext());
        phoneEditDialog.show();
    }


    /**
     * A new row starts with no input, so it is dropped at submit unless something is typed into
     * it.
     */
    private void addPrize() {
        PrizeSettingBean bean = new PrizeSettingBean();
        prizes.add(bean);
    }


    private void submit(String phone) {

        if (eventsEdit == null) {
            return;
        }

        //奖励项，需要把空数据剔除
        String bonusConf;

        // Cleared first, so a second submit after a failed one does not repeat options.
        bonusOptions.clear();
        // The header text is read straight from the view and added without the empty check that
        // the rows below get.
        String headerOtion = TextViewUtils.getText((TextView) optionInput);
        bonusOptions.add(headerOtion);
        List<PrizeSettingBean> data = adapter.getData();
        if (ObjectUtils.isNotEmpty(data)) {
            // Row text comes from the beans that the adapter's text watchers keep up to date. For
            // header Gold and rows Silver and an empty one, the list becomes Gold, Silver.
            ListIterator<PrizeSettingBean> iterator = data.listIterator();
            while (iterator.hasNext()) {
                String input = iterator.next().getInput();
                if (!StringUtils.isEmpty(input))
                bonusOptions.add(input);
            }
        }
        // The options are serialized as a JSON array of strings, for example ["Gold","Silver"].
        bonusConf = GsonUtils.toJson(bonusOptions);


        HttpRequest.Builder builder = new HttpRequest.Builder();
        // Start and end times are divided by 1000 before sending, turning milliseconds into
        // seconds, so 90000 becomes 90.
        builder.url(ApiConfig.MATCH_CREATE)
                .param("room_name", eventsEdit.name)
                .param("game_id", eventsEdit.gameId)
                .param("server_id", eventsEdit.serverId)
                .param("players", eventsEdit.member)
                .param("start_date", eventsEdit.startTime / 1000L)
                .param("end_date", eventsEdit.endTime / 1000L)
                .param("bonus_conf", bonusConf);

        if (!StringUtils.isEmpty((CharSequence) phone))
            builder.param("mobile", phone);

        builder.build().execute(new HttpCallback<ResultData<MatchHomeBean.ListBean>>() {
            @Override
            public void onSuccess(ResultData<MatchHomeBean.ListBean> resultData, String s, int i) {
                onSubmitSuccess(resultData, s, i);
            }


            // Handles the server reply, and a non-zero code is passed to onFail with the server
            // message.
            public void onSubmitSuccess(ResultData<MatchHomeBean.ListBean> resultData, String url, int code) {

                int retCode = resultData.getCode();

                // Code 0 is success. The app then opens the success screen, posts EVENTBUS_EVENTS_CREATE_SUCCEED and
                // returns RESULT_OK to the caller that started this screen for a result.
                if (retCode == 0) {
                    MatchHomeBean.ListBean data = resultData.getData();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_params", data);
                    EventsEditSucceedActivity.start(bundle);

                    EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_EVENTS_CREATE_SUCCEED));

                    setResult(Activity.RESULT_OK);
                    finish();
                }
                else {
                    onFail(retCode, resultData.getMessage());
                }
            }


            @Override
            public void onFail(int retCode, String retMsg) {

                // A failure with an empty message shows nothing.
                if (!TextUtils.isEmpty(retMsg)) {
                    ToastUtils.showMessage(retMsg);
                }
            }
        });
    }


    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {

        switch (msg.getType()) {

            // EVENTBUS_PHONE_EDIT_SUCCESS carries the phone number as a String and triggers the same submit as the
            // button.
            case EventBusKey.EVENTBUS_PHONE_EDIT_SUCCESS:
                // The number goes through the same submit as the button, including the early
                // return when no match details were passed.
                submit((String) msg.getData());
                break;

            default:
                // Other event types are left to the base activity.
                super.onEventMainThread(msg);
                break;
        }
    }

    /**
     * The option rows below the header: each row's text is kept in its bean as it is typed, and
     * its delete icon is a child click.
     */
    static class OptionAdapter extends BaseQuickAdapter<PrizeSettingBean, BaseViewHolder> {

        /**
         * Rows use the same layout as the header, so all options look alike.
         */
        OptionAdapter() {
            super(R.layout.item_prize_setting);
        }

        @Override
        protected void convert(BaseViewHolder helper, PrizeSettingBean item) {
            // Each bind adds a text watcher, so the holder is kept out of recycling.
            helper.setIsRecyclable(false);
            // The header row is option 1, so list row 0 is option 2.
            helper.setText(R.id.tv_pos, String.valueOf(helper.getLayoutPosition() + 1));
            // Registering the delete icon as a child click routes it to the activity's
            // OnItemChildClickListener.
            helper.addOnClickListener(R.id.iv_delete);
            TextView option = helper.getView(R.id.et_option);
            // The field is filled from the bean before this bind's watcher is attached, so the
            // fill itself is not written back through it.
            option.setText(item.getInput());
            option.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(android.text.Editable s) {
                    // Input is stored trimmed, so a row of only spaces becomes empty and is
                    // dropped at submit.
                    item.setInput(s.toString().trim());
                }
            });
        }
    }
}
