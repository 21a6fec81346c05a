/*
 * Shows a tall bottom sheet that lists chat rooms, where the user posts an invite to join a team.
 * On creation it loads the rooms, the number of shares left for today and the share text.
 * Selecting a row stores its index, and confirming builds a custom invite message that carries the
 * team's badge and a deeplink. It joins the chosen room through RongIMClient, sends the message
 * there, and on success closes the sheet and reports the share to the backend. setTeam must be
 * called before confirming, or nothing is sent.
 */
package tv.telnevia.vs.enroll.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.enroll.adapter.ShareToChatRoomAdapter;
import tv.telnevia.vs.im.message.MKCustomTeamInviteMessage;
import tv.telnevia.vs.im.message.MKCustomTeamInviteMessageContent;
import tv.telnevia.vs.im.message.MKSystemMessageContent;
import tv.telnevia.vs.im.model.ChatRoom;
import tv.telnevia.vs.im.model.ChatRoomBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class ShareToChatRoomDialog extends BaseBottomDialogFragment {

    private ImageView backIcon;
    private TextView titleText;
    private TextView limitText;
    private RecyclerView chatRoomList;
    private Button confirmButton;
    private ShareToChatRoomAdapter roomAdapter;
    private ConstraintLayout contentLayout;
    private TeamItemBean team;
    /**
     * -1 means no row has been picked. Any other value is a position in the adapter's current
     * data.
     */
    private int selectedIndex =-1;
    private String shareText="";
    /**
     * Stays 0 until the room list loads, and stays 0 if the load fails. Row clicks enable the
     * confirm button only when this is above 0.
     */
    private int todaySurplus =0;

    public ShareToChatRoomDialog(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Callers should use this factory, because it applies the bottom-sheet style before the
     * fragment is shown.
     */
    public static ShareToChatRoomDialog newInstance(AppCompatActivity activity, int mode) {
        ShareToChatRoomDialog dialog = new ShareToChatRoomDialog(activity);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConstraintLayout view = (ConstraintLayout) inflater.inflate(R.layout.dialog_share_chat_room, container, false);
        initViews(view);
        loadData();
        bindListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The height is set here because contentLayout exists only after onCreateView. Example: a
        // 2000 px screen gives 1700 px.
        contentLayout.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(activity) * 0.85);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet opens fully expanded and skips the collapsed state, so a swipe down hides it
        // instead of stopping at a peek height.
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
                    BottomSheetBehavior.from(bottomSheet).setHideable(true);

                }
            }
        });
        return d;
    }

    private void initViews(View view) {
        contentLayout = view.findViewById(R.id.cl_content);
        backIcon = view.findViewById(R.id.iv_back);
        titleText = view.findViewById(R.id.tv_title);
        limitText = view.findViewById(R.id.tv_limit);
        chatRoomList = view.findViewById(R.id.rv);
        confirmButton = view.findViewById(R.id.btn);

        chatRoomList.setLayoutManager(new LinearLayoutManager(activity));
        chatRoomList.addItemDecoration(new CustomLinearDecoration(activity, 0, 8, DividerItemDecoration.VERTICAL));
        roomAdapter = new ShareToChatRoomAdapter();
        chatRoomList.setAdapter(roomAdapter);
    }

    private void loadData() {
        loadChatRooms();
    }

    private void bindListeners() {
        backIcon.setOnClickListener(this::onBackClicked);
        roomAdapter.setOnItemClickListener(this::onRoomItemClick);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * The dialog closes first. The share sheet is reopened only when the host is a BaseUIActivity;
     * any other host just sees the dialog close.
     */
    private void onBackClicked(View v) {
        this.dismiss();
        if (activity instanceof BaseUIActivity){
            ((BaseUIActivity) activity).showShare();
        }
    }

    private void onRoomItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.roomAdapter.setSelectedPosition(position);
        this.selectedIndex = position;
        // This only ever enables the button: choosing a row while the daily count is 0 leaves the
        // button in its existing state.
        if (this.todaySurplus>0){
            this.confirmButton.setEnabled(true);
        }
    }

    private void onConfirmClicked(View v) {
        if (selectedIndex>=0){
            // The index is taken from the last click and looked up in the adapter data. That data
            // is replaced only when the room list loads.
            ChatRoom room  = roomAdapter.getData().get(this.selectedIndex);
            if (room!=null){
                sendInvite(room.getChatroomId(),room.getChatroomName());
            }
        }
    }

    private void loadChatRooms() {
        MonkeyLoadingDialog.displayLoading(activity);
        new HttpClient.RequestBuilder().setUrl(ApiUrls.chatrooms)
                .addParam("game_id", 0)
                .build().enqueue(new HttpCallback<ResultData<ChatRoomBean>>() {
            @Override
            public void onSuccess(ResultData<ChatRoomBean> result, String msg, int code) {
                MonkeyLoadingDialog.dismissInstance();
                // The loading dialog is dismissed before any check, so a rejected reply leaves an
                // empty list with no spinner.
                if (result!=null&&result.getData()!=null &&  result.getCode() == 0) {
                    List<ChatRoom> datas =result.getData().getList();
                    roomAdapter.setNewData(datas);
                    todaySurplus = result.getData().getTodaySurplusCount();
                    limitText.setVisibility(View.VISIBLE);
                    // Example: a count of 3 shows the 'today residue' string, then 3, then the
                    // unit string.
                    limitText.setText(getString(R.string.today_residue_colon)+todaySurplus+getString(R.string.unit_count));
                    shareText = result.getData().getTeamChatShareText();
                }

            }

            @Override
            public void onFail(int code, String msg) {
                MonkeyLoadingDialog.dismissInstance();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }


    private void sendInvite(String roomId, String roomName){
        // Without a team, confirming does nothing and shows no message.
        if (team==null){
            return;
        }

        MKCustomTeamInviteMessage mImage = new MKCustomTeamInviteMessage();
        MKCustomTeamInviteMessageContent content = new MKCustomTeamInviteMessageContent();
        MKSystemMessageContent.Data data = new MKSystemMessageContent.Data();

        // The same title fills the message data and is passed to sendMessage as its push content.
        String title =  this.activity.getString(R.string.invite_you_join)+team.getTeamName();
        data.setTitle(title);
        data.setText(shareText);
        MKSystemMessageContent.Attachment attachment = new MKSystemMessageContent.Attachment();
        attachment.setBadgeIcon(team.getBadgeUrl());
        attachment.setBadgeColor(team.getBadgeColor());
        attachment.setRed(team.getRed());
        // Same route shape as the link in ShareTeamDialog, but stored unencoded because it is an
        // attachment field rather than a query parameter.
        String deeplink = "dsvs://route?page=15&from_type=2&team_id=" + team.getTeamId() + "&uid=" + UserSession.getUserData().getUid();
        attachment.setH5_url(deeplink);
        data.setAttachment(attachment);
        content.setData(data);
        mImage.setMessageContent(content);
        final Gson gson = new Gson();
        // The serialized data, not the whole message, is sent as the push data string.
        String json = gson.toJson(data);
        final String jsonString = json;

        // 构造消息
        Message imMessage = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, mImage);
        // Sending happens only inside the join callback, so the message is never sent to a room
        // that was not joined.
        RongIMClient.getInstance().joinChatRoom(roomId, 10, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                RLog.i("ConversationFragment", "joinChatRoom onSuccess : " + roomId);
                RongIM.getInstance().sendMessage(imMessage, title, jsonString, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        // On success the sheet closes, a toast shows and the share is recorded
                        // with the backend.
                        dismiss();
                        ToastUtil.showToast("");
                        notifyShareSent();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        // A send error keeps the sheet open so the user can try again.
                        ToastUtil.showToast(""+roomName+"");
                    }
                });
            }
            @Override
            public void onError(final RongIMClient.ErrorCode errorCode) {
                RLog.e("ConversationFragment", "joinChatRoom onError : " + errorCode);
                // The two network error codes get a connection message; every other code gets the
                // generic join-failure message.
                if (errorCode==RongIMClient.ErrorCode.RC_NET_UNAVAILABLE||errorCode==RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID){

                    ToastUtil.showToast(activity.getString(R.string.rc_notice_network_unavailable));
                }else {
                    ToastUtil.showToast(activity.getString(R.string.rc_join_chatroom_failure));
                }


            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setTeam(TeamItemBean team){
        this.team=team;
    }

    /**
     * Takes no parameters, and both callbacks ignore the result, so a failed report shows nothing.
     */
    private void notifyShareSent(){
        new HttpClient.RequestBuilder().setUrl(ApiUrls.recordChatShare)
                .build().execute(new HttpCallback<ResultData>() {
            @Override
            public void onSuccess(ResultData result, String msg, int code) {


            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
