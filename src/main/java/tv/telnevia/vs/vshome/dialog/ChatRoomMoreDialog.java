/*
 * Shows a bottom sheet with one chat room's details and its action entries, and keeps that view
 * current as newer room data arrives. The constructor stores the room, registers for event-bus
 * messages and builds a presenter that reports back through the ChatRoomView callbacks below.
 * initialData first binds the room it already holds, then starts a member-count HTTP request and
 * asks the presenter to reload the room. Both results write into the same views: a reloaded room
 * replaces chatRoom and rebinds everything, while the count response rewrites only the member
 * number. Quitting dismisses the sheet, then after a short delay shows a confirmation dialog on
 * the top activity.
 */
package tv.telnevia.vs.vshome.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.chat.EventbusChatEditBean;
import tv.telnevia.vs.channel.ChatManagerActivity;
import tv.telnevia.vs.channel.ChatNotifySettingActivity;
import tv.telnevia.vs.channel.CreateCategoryActivity;
import tv.telnevia.vs.channel.CreateChannelActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.HeightFixedBottomDialogFragment;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.util.ConfirmDialogHelper;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.vshome.ChatCategoryChannelBean;
import tv.telnevia.vs.data.vshome.ChatRoomExtra;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.utils.ExternalLinkOpener;
import tv.telnevia.vs.vshome.adapter.LinkEntryAdapter;
import tv.telnevia.vs.vshome.mvp.ChatRoomCallbacks;
import tv.telnevia.vs.vshome.mvp.ChatRoomContract;
import tv.telnevia.vs.vshome.mvp.ChatRoomModel;
import tv.telnevia.vs.vshome.mvp.ChatRoomPresenter;

public class ChatRoomMoreDialog extends HeightFixedBottomDialogFragment implements ChatRoomContract.ChatRoomView, View.OnClickListener {
    private ImageView sketchView, avatarView,authView;
    private TextView roomNameView, roomTipsView, roomIdView, memberNumView, quitButton;
    private RecyclerView itemsRecycler;
    /**
     * The room currently shown; replaced by refresh and onChatRoomUpdated. While it is null, no
     * binding or loading happens.
     */
    private MainChatRoomBean chatRoom;
    private View entryLayout,msgDotView;
    private View createCategoryLayout,createChannelLayout;
    /**
     * Created lazily once and then reused, so startQuit can pass App.removeCallbacks the same
     * instance that scheduleQuit posted.
     */
    private Runnable hideRunnable;
    private LinkEntryAdapter entryAdapter;
    private ChatRoomPresenter presenter;

    /**
     * The event bus is registered here, before any view exists, so onEventMainThread can run even
     * if the sheet is never shown.
     */
    public ChatRoomMoreDialog(AppCompatActivity activity, MainChatRoomBean chatRoom) {
        super(activity);
        this.chatRoom = chatRoom;
        registerEventBus();
        presenter = new ChatRoomPresenter(new ChatRoomModel(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_chat_room_more, container, false);
        return rootView;
    }

    @Override
    protected void initialView(View view) {
        super.initialView(view);
        sketchView = view.findViewById(R.id.iv_room_sketch);
        avatarView = view.findViewById(R.id.iv_room);
        roomNameView = view.findViewById(R.id.tv_chat_room);
        roomTipsView = view.findViewById(R.id.tv_chat_room_tips);
        roomIdView = view.findViewById(R.id.tv_chat_room_id);
        memberNumView = view.findViewById(R.id.tv_chat_room_num);
        entryLayout = view.findViewById(R.id.lyt_normal_entry);
        itemsRecycler = view.findViewById(R.id.recycler_items);
        createCategoryLayout = view.findViewById(R.id.lyt_create_category);
        createChannelLayout = view.findViewById(R.id.lyt_create_channel);
        quitButton = view.findViewById(R.id.btn_quit);
        authView = view.findViewById(R.id.iv_room_auth);
        msgDotView = view.findViewById(R.id.msg_dot);
        // Starts empty; bindRoomInfo fills it from the room's entry list.
        entryAdapter = new LinkEntryAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        itemsRecycler.setLayoutManager(linearLayoutManager);
        itemsRecycler.setAdapter(entryAdapter);
    }

    @Override
    protected void initialData() {
        // With a null room nothing is bound or requested, and the views keep their layout
        // defaults.
        if(chatRoom != null) {
            // Cached values appear at once. Whichever response arrives last sets the member
            // number, because onChatRoomUpdated rebinds it from getUc while loadMemberCount writes
            // the separately fetched count.
            bindRoomInfo();
            loadMemberCount();
            presenter.loadChatRoom(chatRoom.getChatId());
        }
    }

    @Override
    protected void initialEvent() {
        entryAdapter.setOnItemClickListener((adapter, view, position) -> {
            onEntryItemClick(adapter, view, position);
        });
        // The three fixed entry rows inside entryLayout share this dialog's onClick.
        entryLayout.findViewById(R.id.lyt_entry_invite).setOnClickListener(this);
        entryLayout.findViewById(R.id.lyt_entry_msg).setOnClickListener(this);
        entryLayout.findViewById(R.id.lyt_entry_manage).setOnClickListener(this);

        createCategoryLayout.setOnClickListener(this);
        createChannelLayout.setOnClickListener(this);
        quitButton.setOnClickListener(this);
    }

    private void onEntryItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a stale position. The cast assumes the data holds EntryListBean items,
        // which bindRoomInfo supplies from getEntryList.
        if(adapter != null && adapter.getItemCount() > position) {
            if(ListUtils.isNotEmpty(adapter.getData())) {
                MainChatRoomBean.EntryListBean bean = (MainChatRoomBean.EntryListBean) adapter.getData().get(position);
                if(bean != null) {
                    ExternalLinkOpener.open(getContext(), bean.getJumpId());
                }
            }
        }
    }

    private void bindRoomInfo() {
        if(this.chatRoom != null) {
            updateMsgDot();
            ImageLoader2.loadRoundImage(getContext(), chatRoom.getBackground(), R.drawable.img_placeholder_category_hot_l, R.drawable.img_placeholder_category_hot_l, 12, sketchView);
            ImageLoader2.loadCornerImage(getContext(), chatRoom.getPhotoUrl(), R.drawable.ic_avatar_corner, R.drawable.ic_avatar_corner, 4, avatarView);
            roomIdView.setText(getString(R.string.chat_room_id, chatRoom.getChatId()));
            roomNameView.setText(chatRoom.getName());
            roomTipsView.setText(chatRoom.getProduction());
            memberNumView.setText(getString(R.string.chat_room_member_num, chatRoom.getUc()));
            // An empty entry list only hides the recycler; the adapter keeps whatever entries it
            // held before.
            if(ListUtils.isNotEmpty(chatRoom.getEntryList())) {
                entryAdapter.setNewData(chatRoom.getEntryList());
                itemsRecycler.setVisibility(View.VISIBLE);
            } else {
                itemsRecycler.setVisibility(View.GONE);
            }
            // When extra is null, the admin controls keep their current visibility, either the
            // layout default or a previous bind.
            if(chatRoom.getExtra() != null) {
                // Only the value 1 shows the auth badge, the manage entry and both create rows;
                // any other value hides all four.
                if(chatRoom.getExtra().getAdminChatroom() == 1) {
                    authView.setVisibility(View.VISIBLE);
                    entryLayout.findViewById(R.id.lyt_entry_manage).setVisibility(View.VISIBLE);
                    createCategoryLayout.setVisibility(View.VISIBLE);
                    createChannelLayout.setVisibility(View.VISIBLE);
                } else {
                    authView.setVisibility(View.GONE);
                    entryLayout.findViewById(R.id.lyt_entry_manage).setVisibility(View.GONE);
                    createCategoryLayout.setVisibility(View.GONE);
                    createChannelLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateMsgDot() {
        if(chatRoom != null && msgDotView != null) {
            // The dot is hidden only for exactly 0; any other value, negative included, shows it.
            if(chatRoom.getApplyUserCount() == 0) {
                msgDotView.setVisibility(View.GONE);
            } else {
                msgDotView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the member count separately from the room data, keyed by chat_id, and writes it into
     * memberNumView.
     */
    private void loadMemberCount() {
        if(chatRoom == null) return;
        new HttpRequest.Builder()
                .url(ApiUrls.CHAT_ROOM_MEMBER_COUNT)
                .param("chat_id", chatRoom.getChatId())
                .build()
                .execute(new HttpCallback<ResultData<MemberCountBean>>() {
                    @Override
                    public void onSuccess(ResultData<MemberCountBean> data, String msg, int code) {
                        // Returns before touching any view when isUnavailable() reports true.
                        if(isUnavailable()) return;
                        // Code 0 is treated as success; any other code is routed to this
                        // callback's own onFail, which toasts the server message rather than
                        // calling the dialog's onFail.
                        if(data.getCode() == 0) {
                            MemberCountBean memberCountBean = data.getData();
                            if(memberCountBean != null) {
                                int count = memberCountBean.getCount();
                                // A negative count is ignored and the previous text stays. If "uc"
                                // is absent, MemberCountBean keeps its default of 0, which is
                                // shown.
                                if(count >= 0) {
                                    memberNumView.setText(getString(R.string.chat_room_member_num, count));
                                }
                            }
                        } else {
                            onFail(data.getCode(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if(isUnavailable()) return;
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * Contract failure callback; handled by the shared ChatRoomCallbacks logic with this dialog as
     * the view.
     */
    @Override
    public void onFail(int code, String msg) {
        ChatRoomCallbacks.onFail(this, code, msg);
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtils.isFastClick reports within the 500 window is dropped.
        if(ClickUtils.isFastClick(v, 500)) {
            return;
        }
        switch (v.getId()) {
            case R.id.lyt_create_category: {
                openCreateCategory();
            } break;
            case R.id.lyt_create_channel: {
                openCreateChannel();
            } break;
            case R.id.lyt_entry_invite: {
                openInvite();
            } break;
            case R.id.lyt_entry_manage: {
                openManage();
            } break;
            case R.id.lyt_entry_msg: {
                // Unlike invite and quit, this opens its screen without dismissing the sheet, as
                // do create-category, create-channel and manage.
                ChatNotifySettingActivity.start(getActivity(), chatRoom.getChatId());
            } break;
            case R.id.btn_quit: {
                scheduleQuit();
            } break;
        }
    }

    /**
     * 打开创建分类
     */
    private void openCreateCategory() {
        CreateCategoryActivity.start(getActivity(), chatRoom.getChatId());
    }

    /**
     * 打开创建频道
     */
    private void openCreateChannel() {
        CreateChannelActivity.start(getActivity(), chatRoom.getChatId());
    }

    /**
     * Runs from hideRunnable. It clears any pending post of that runnable before showing the
     * confirmation.
     */
    private void startQuit() {
        App.removeCallbacks(hideRunnable);
        showQuitConfirm();
    }

    /**
     * The sheet is dismissed first, and the confirmation follows after a 200L delay through
     * App.postDelayed.
     */
    private void scheduleQuit() {
        dismiss();
        if(hideRunnable == null) {
            hideRunnable = () -> {
                startQuit();
            };
        }
        App.postDelayed(hideRunnable, 200L);
    }

    private void openManage() {
        ChatManagerActivity.start(getActivity(), chatRoom.getChatId());
    }

    /**
     * Dismisses this sheet, then opens the invite sheet with SOURCE_CHAT_INVITE, the room id and
     * the room's share bean, on the same activity.
     */
    private void openInvite() {
        dismiss();
        InviteFriendDialog inviteFriendDialog = new InviteFriendDialog((AppCompatActivity) getActivity(), InviteFriendDialog.SOURCE_CHAT_INVITE, chatRoom.getChatId(), chatRoom.getShareBean());
        inviteFriendDialog.showDialog();
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> eventBusMsg) {
        super.onEventMainThread(eventBusMsg);
        // Type 1206 is expected to carry an EventbusChatEditBean. The sheet closes only when its
        // chat id equals the shown room's id.
        if(eventBusMsg.getType() == 1206) {
            EventbusChatEditBean chatEditBean = (EventbusChatEditBean) eventBusMsg.getData();
            if(chatEditBean != null && this.chatRoom != null && chatEditBean.getChatId() == this.chatRoom.getChatId()) {
                dismiss(); //关闭
            }
        }
    }

    /**
     * 退出聊天室
     */
    private void showQuitConfirm() {
        // The confirmation attaches to App.getTopActivity(). When that is null nothing is shown,
        // and the sheet stays dismissed from scheduleQuit.
        if(App.getTopActivity() != null) {
            new QuitChatRoomDialog(App.getTopActivity(), chatRoom).show(new ConfirmDialogHelper.DialogListener() {
                @Override
                public void onConfirm(DialogInterface dialog, Editable tag) {
                    // Confirming calls showDialog on this fragment; cancelling calls dismiss.
                    showDialog();
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Maps the JSON field "uc" to count, which defaults to 0 when the field is missing.
     */
    private static final class MemberCountBean{
        @SerializedName("uc")
        int count = 0;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Swaps in the given room and reruns initialData, so views are rebound and both requests are
     * sent again. A null bean clears chatRoom and skips everything.
     */
    public void refresh(MainChatRoomBean chatRoomBean) {
        chatRoom = chatRoomBean;
        initialData();
    }

    /**
     * This and the other pass-through callbacks forward to the shared handlers in CommonDialogs or
     * ChatRoomCallbacks, with this dialog as the view.
     */
    @Override
    public void onRequestError(okhttp3.Call rpcError) {
        CommonDialogs.onRequestError(this, rpcError);
    }

    @Override
    public void onREnterRoom(String tips) {
        CommonDialogs.onREnterRoom(this, tips);
    }

    @Override
    public void onRInviteCodeShare(String tips, String title) {
        CommonDialogs.onRInviteCodeShare(this,tips,title);
    }

    @Override
    public void onFail(String error, int code, String msg) {
        CommonDialogs.onFail(this, error, code, msg);
    }

    @Override
    public void onRetry() {
        CommonDialogs.onRetry(this);
    }

    @Override
    public void onExtraUpdated(ChatRoomExtra chatRoomExtra) {
        ChatRoomCallbacks.onExtraUpdated(this,chatRoomExtra);
    }

    @Override
    public void onChatRoomUpdated(MainChatRoomBean chatRoomBean) {
        // A null bean is ignored and the last bound room stays. Otherwise the room is replaced and
        // fully rebound, including the admin controls.
        if(isUnavailable()) return;
        if(chatRoomBean != null) {
            chatRoom = chatRoomBean;
            bindRoomInfo();
        }
    }

    @Override
    public void onChannelSelected(ChatCategoryChannelBean chanel) {
        ChatRoomCallbacks.onChannelSelected(this, chanel);
    }

    @Override
    public void onRoomClosed() {
        CommonDialogs.onRoomClosed(this);
    }

    @Override
    public void onRoomRefreshed() {
        ChatRoomCallbacks.onRoomRefreshed(this);
    }

    @Override
    public void onRoomError(int error, String msg) {
        ChatRoomCallbacks.onRoomError(this, error, msg);
    }
}
