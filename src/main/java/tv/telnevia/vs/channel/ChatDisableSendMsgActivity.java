/*
 * Mutes one user in one chat for a duration picked from a server-supplied list, with an optional
 * short reason. start() packs the chat id and user id into the intent, and initialData reads them
 * back and asks the presenter for the mute durations. showMuteTimeList fills the bottom dialog
 * with those durations; picking one records its index and enables the send button. Sending calls
 * presenter.muteUser with the chosen duration value. onDisableSuccess then broadcasts the change,
 * shows a toast and closes the screen. initialEvent uses timeDialog and the views that initialView
 * creates.
 */
package tv.telnevia.vs.channel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.widget.RxTextView;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.ChatMuteBean;
import tv.telnevia.vs.api.model.chat.ChatMuteTimeListBean;
import tv.telnevia.vs.api.model.chat.EventbusChatEditBean;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.view.BottomDialog1;
import tv.telnevia.vs.view.BottomDialogItem;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ChatDisableSendMsgActivity extends BaseUIActivity implements ChatContract.ChatChannelView {
    private int chatId;
    private int uid;
    private ChannelPresenter presenter;

    private BottomDialog1 timeDialog;

    private ArrayList<ChatMuteTimeListBean.ListBean> muteTimeList;

    private TextView timeText;
    private EditText reasonEdit;
    private TextView reasonCount;
    private Button sendButton;

    /**
     * Used only to compute the remaining-character counter.
     */
    private final int maxReasonLength = 20;

    /**
     * A value of -1 means no duration has been chosen yet, so submitDisable does nothing.
     */
    private int selectedIndex = -1;

    @SuppressLint("CheckResult")
    @Override
    protected void initialEvent() {
        // On each text change the counter is recomputed. The returned subscription is not kept.
        RxTextView.textChanges(reasonEdit).doOnNext(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                updateReasonCount(charSequence);
            }
        }).subscribe();

        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog(view);
            }
        });

        timeDialog.setOnItemSelectListener(new BottomDialog1.BottomDialogListener() {

            @Override
            public void onItemSelected(BottomDialogItem item) {
                // Dialog items are added in list order, so an item's index is also its position in
                // muteTimeList; the size check guards against a stale or empty list.
                int index = item.getIndex();
                if (muteTimeList != null && muteTimeList.size() > index) {
                    selectedIndex = index;
                    timeText.setText(muteTimeList.get(index).getLabel());
                    // The send button is enabled here, once a valid duration is chosen.
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void onCancel() {
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitDisable(view);
            }
        });
    }

    // Shows how many characters of the reason are still left
    private void updateReasonCount(CharSequence s) throws Exception {
        // Reads the edit text's current content rather than the emitted sequence. For example,
        // "spam" gives 20 - 4 = 16; a reason longer than 20 characters shows a negative number.
        int charNum = maxReasonLength - reasonEdit.getText().toString().length();
        reasonCount.setText(String.valueOf(charNum));
    }

    private void showTimeDialog(View view) {
        timeDialog.show();
    }

    private void submitDisable(View view) {
        // Returns silently if the list has not loaded or no valid entry is selected.
        if (muteTimeList == null || selectedIndex < 0 || muteTimeList.size() <= selectedIndex) {
            return;
        }
        // The selected entry's numeric value, not its label, is sent as the mute duration.
        int mute_time = muteTimeList.get(selectedIndex).getValue();
        presenter.muteUser(chatId, uid, mute_time, reasonEdit.getText().toString());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_disable_send_msg);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialData() {
        presenter = new ChannelPresenter(this);
        // Missing extras default to 0.
        chatId = getIntent().getIntExtra("chat_id", 0);
        uid = getIntent().getIntExtra("uid", 0);
        // The result arrives later through showMuteTimeList.
        presenter.loadMuteTimeList();
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.disable_send_msg));

        initView();

        timeDialog = new BottomDialog1(this);
        timeDialog.setShowCancelButton(true);
        timeDialog.setTitleText(getString(R.string.select_disable_send_msg_time));
        // Selecting an item also closes the dialog.
        timeDialog.setDismissOnSelect(true);
    }

    private void initView() {
        timeText = findViewById(R.id.tv_time);
        reasonEdit = findViewById(R.id.et_reason);
        reasonCount = findViewById(R.id.tv_reason_count);
        sendButton = findViewById(R.id.btn);
    }

    /**
     * Guards the delayed finish in case the activity was destroyed while waiting.
     */
    private void finishIfAlive() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        finish();
    }

    @Override
    public void showLoading() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.showDialog(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissDialog();
    }

    @Override
    public void addSubscription(Call call) {
        addCallToList(call);
    }

    @Override
    public void showMuteTimeList(ChatMuteTimeListBean bean) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // A null or empty list adds no items, so no duration can be picked and sending stays a
        // no-op.
        muteTimeList = bean.getList();
        if (muteTimeList != null && muteTimeList.size() > 0) {
            for (ChatMuteTimeListBean.ListBean temp : muteTimeList) {
                BottomDialogItem item = new BottomDialogItem(temp.getLabel());
                timeDialog.addItem(item);
            }
        }
    }

    @Override
    public void onDisableSuccess(ChatMuteBean bean) {
        EventbusChatEditBean eventbusChatEditBean = new EventbusChatEditBean();
        eventbusChatEditBean.setChatId(chatId);
        eventbusChatEditBean.setUid(uid);

        // The mute time comes from the server response, not from the locally selected value.
        eventbusChatEditBean.setMuteTime(bean.getMuteTime());

        // Posts the chat id, user id and mute time under event key 1203 for any subscribers.
        EventBus.getDefault().post(new EventBusKey.EventBusMsg<>(1203, eventbusChatEditBean));
        ToastUtils.show(getString(R.string.disable_send_msg_succeed));
        // Finishes after 300 ms; finishIfAlive skips this if the activity is already gone.
        App.postDelayed(() -> finishIfAlive(), 300L);
    }

    /**
     * Entry point that supplies the two extras initialData expects.
     */
    public static void start(Context startingActivity, int chatId, int uid) {
        Intent intent = new Intent(startingActivity, ChatDisableSendMsgActivity.class);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("uid", uid);
        startingActivity.startActivity(intent);
    }
}
