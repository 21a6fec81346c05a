/*
 * Lets the user pick one of four ways to join a channel and saves the choice through
 * ChannelPresenter. initialView builds the list, the complete button and the answer-way bottom
 * dialog. initialData then fills four local entries with inType 1 to 4 at list positions 0 to 3,
 * and asks the presenter for the room's current setting and for the answer-way options. The
 * presenter answers through the ChatChannelView callbacks, which edit the shared joinThresholds
 * entries in place and refresh the adapter. The rule position = inType - 1 ties the list, the
 * server setting and the save call together.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatAnswerWayListBean;
import tv.telnevia.vs.api.model.chat.JoinThresholdBean;
import tv.telnevia.vs.channel.adapter.JoinThresholdAdapter;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.BottomDialogItem;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * This page contains how to join into channel
 */

public class JoinThresholdListActivity extends BaseUIActivity implements ChatContract.ChatChannelView {

    private RecyclerView recyclerView;
    private Button completeButton;
    /**
     * Read from the "chat_id" extra in initialData; it is 0 when the page was started without that
     * extra.
     */
    private int chatId; // channel id

    private JoinThresholdAdapter adapter;
    /**
     * Holds the four entries built in initialData. Index 1 carries the question and answer for
     * inType 2, and index 2 the question and answer way for inType 3.
     */
    private ArrayList<JoinThresholdBean> joinThresholds = new ArrayList<>();
    private ChannelPresenter presenter;
    private BottomDialog1 answerWayDialog;
    /**
     * Kept in the same order as the dialog's items, so a dialog position indexes straight into
     * this list.
     */
    private ArrayList<ChatAnswerWayListBean.ListBean> answerWays = new ArrayList<>();


    /**
     * Marks the tapped row and sets the complete button from that entry's own isCanSave.
     */
    private void onJoinItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.setSelectedPosition(position);
        JoinThresholdBean item = this.adapter.getItem(position);
        completeButton.setEnabled(item.isCanSave());
    }

    private void setCompleteEnabled(boolean enabled) {
        completeButton.setEnabled(enabled);
    }

    /**
     * The bounds check returns quietly when nothing is selected (for example position -1), so no
     * save request is sent. The result arrives in onSaveSucceed.
     */
    private void onCompleteClick(View v) {
        int selectedPosition = adapter.getSelectedPosition();
        if (selectedPosition < 0 || selectedPosition >= joinThresholds.size()) {
            return;
        }
        JoinThresholdBean joinThreshold = joinThresholds.get(selectedPosition);
        presenter.saveJoinThreshold(chatId, joinThreshold.getInType(), joinThreshold.getQuestion(), joinThreshold.getAnswer(), joinThreshold.getAnswerWay());
    }

    /**
     * The channel id travels as the "chat_id" extra that initialData reads back.
     */
    public static void launch(Context context, int chatId) {
        Intent intent = new Intent(context, JoinThresholdListActivity.class);
        intent.putExtra("chat_id", chatId);
        context.startActivity(intent);
    }

    @Override
    protected void initialData() {
        chatId = getIntent().getIntExtra("chat_id", 0);
        presenter = new ChannelPresenter(this);
        // build the data for showing the list
        JoinThresholdBean joinThresholdBean1 = new JoinThresholdBean();
        joinThresholdBean1.setInType(1);
        JoinThresholdBean joinThresholdBean2 = new JoinThresholdBean();
        joinThresholdBean2.setInType(2);
        JoinThresholdBean joinThresholdBean3 = new JoinThresholdBean();
        joinThresholdBean3.setInType(3);
        // The answer-way entry starts with way 1 and the only_word label, so it shows a value
        // before the server list arrives. A dialog pick or the room info overwrites both.
        joinThresholdBean3.setAnswerWay(1);
        joinThresholdBean3.setAnswerWayName(getString(R.string.only_word));
        JoinThresholdBean joinThresholdBean4 = new JoinThresholdBean();
        joinThresholdBean4.setInType(4);
        joinThresholds.clear();
        joinThresholds.add(joinThresholdBean1);
        joinThresholds.add(joinThresholdBean2);
        joinThresholds.add(joinThresholdBean3);
        joinThresholds.add(joinThresholdBean4);
        // The adapter is created in initialView, so initialView must have run before this method.
        adapter.setNewData(joinThresholds);
        // The two requests are independent and may answer in either order. Room info edits entries
        // and the selection, while answer ways only fill the dialog.
        presenter.loadChatRoomInfo(chatId);
        presenter.loadAnswerWays(chatId);
    }

    @Override
    protected void initialEvent() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // set item selected
            onJoinItemClick(adapter, view, position);
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tv_select child opens the dialog, and the dialog stays empty until
                // onAnswerWaysLoaded has added items.
                if (view.getId() == R.id.tv_select) {
                    // show answer way bottom dialog
                    answerWayDialog.show();
                }
            }
        });
        // Lets the adapter switch the complete button on or off after the row click, separately
        // from onJoinItemClick.
        adapter.setSaveStateListener(enabled -> {
            setCompleteEnabled(enabled);
        });
        completeButton.setOnClickListener(v -> {
            // click complete button to save
            onCompleteClick(v);
        });
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources()
                .getString(R.string.join_threshold_manager));
        // Keeps the window from resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        recyclerView = ((RecyclerView) findViewById(R.id.rv));
        completeButton = ((Button) findViewById(R.id.btn_complete));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomLinearDecoration(this,
                0, 8,
                1));
        adapter = new JoinThresholdAdapter();
        recyclerView.setAdapter(adapter);
        // answer way bottom list dialog
        answerWayDialog = new BottomDialog1(JoinThresholdListActivity.this);
        answerWayDialog.setCancelVisible(false);
        answerWayDialog.setBottomDialogListener(new BottomDialog1.BottomDialogListener() {
            @Override
            public void onItemSelected(BottomDialogItem item) {
                // The check ignores a position that no longer exists in answerWays. A valid pick
                // writes both the value and the label into index 2 (the inType 3 entry) and
                // redraws the whole list.
                int position = item.getPosition();
                if (position >= 0 && position < answerWays.size()) {
                    joinThresholds.get(2).setAnswerWay(answerWays.get(position).getValue());
                    joinThresholds.get(2).setAnswerWayName(answerWays.get(position).getLabel());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_join_threshold_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveSucceed() {
        // The toast is shown even on a destroyed page; finish runs only while the page is alive.
        ToastUtils.show(getString(R.string.save_succeed));
        if (isDestroy(this)) {
            return;
        }
        finish();
    }

    @Override
    public void onAnswerWaysLoaded(ChatAnswerWayListBean data) {
        if (isDestroy(this)) {
            return;
        }
        // A null list leaves the previous dialog items and answerWays as they were. Otherwise both
        // are rebuilt from the same list in the same order, keeping positions aligned.
        if (data.getList() != null) {
            answerWayDialog.clearItems();
            answerWays.clear();
            answerWays.addAll(data.getList());
            for (ChatAnswerWayListBean.ListBean bean : data.getList()) {
                answerWayDialog.addItem(new BottomDialogItem(bean.getLabel()));
            }
        }
    }

    @Override
    public void onChatRoomInfo(MainChatRoomBean bean) {
        if (isDestroy(this)) {
            return;
        }
        // Only inType 2 and 3 carry extra fields, so inType 1 and 4 only change the selection. For
        // example, inType 3 copies the question and answer way into index 2 and selects row 2.
        if (bean.getInType() == 2) {
            JoinThresholdBean joinThresholdBean = joinThresholds.get(1);
            joinThresholdBean.setQuestion(bean.getQuestion());
            joinThresholdBean.setAnswer(bean.getAnswer());
        } else if (bean.getInType() == 3) {
            JoinThresholdBean joinThresholdBean = joinThresholds.get(2);
            joinThresholdBean.setQuestion(bean.getQuestion());
            joinThresholdBean.setAnswerWay(bean.getAnswerWay());
            joinThresholdBean.setAnswerWayName(bean.getAnswerWayName());
        }
       // Maps the server's inType to a row, for example inType 4 selects row 3. The complete
       // button is not updated here.
       adapter.setSelectedPosition(bean.getInType()-1);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissDialog();
    }

    @Override
    public void addCall(Call call) {
        // Hands the request to the base activity's list via addCallToList.
        addCallToList(call);
    }

    @Override
    public void showLoading() {
        // Skips showing the dialog on a destroyed page, while hideLoading dismisses it without
        // this check.
        if (isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.showDialog(this);
    }
}
