/*
 * Shows a bottom sheet with an ultra channel's details: its notice, role groups, a paged member
 * list, and entries for invite, topped messages and channel management. initialData starts two
 * requests: one fetches the channel detail that bindChannelDetail renders, the other fetches the
 * first member page. Further pages load when the scroll view reaches its bottom, and
 * isMembersLoading keeps this to one request at a time. Scrolling down collapses the notice area
 * to a fixed strip through sendMessageView, and the expand button restores it, using heights read
 * from the laid-out view. Bus events received on the main thread reload the notice or detail, or
 * close the sheet, when they concern this chat or channel.
 */
package tv.telnevia.vs.vshome.ultraconversation;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.api.model.chat.EventbusChatEditBean;
import tv.telnevia.vs.api.model.chat.TextBean;
import tv.telnevia.vs.api.model.ultra.UltraChannelDetailBean;
import tv.telnevia.vs.api.model.ultra.UltraChannelMemberBean;
import tv.telnevia.vs.channel.ChannelManageActivity;
import tv.telnevia.vs.common.BottomDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.channel.ChannelSettingSummaryBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.im.ActionBean;
import tv.telnevia.vs.utils.ClickUtils;
import tv.telnevia.vs.utils.RichTextUtils;
import tv.telnevia.vs.view.BottomDialogItem;
import tv.telnevia.vs.vshome.dialog.InviteFriendDialog;
import tv.telnevia.vs.vshome.ultraconversation.adapter.RoleMembersGroupAdapter;
import tv.telnevia.vs.vshome.ultraconversation.adapter.UltraChannelMemberAdapter;

public class UltraChannelDetailDialog extends BottomDialogFragment implements View.OnClickListener {
    /**
     * Page size for member requests; a response with exactly this many items is taken to mean
     * another page may exist.
     */
    public static final int MEMBER_PAGE_SIZE = 10;
    private View mNoticeLayout, mNormalLayout;
    private NestedScrollView mScrollView;
    private RecyclerView mRoleRecycleList, mMemberRecycleList;
    private UltraChannelMemberAdapter mMemberAdapter;
    private RoleMembersGroupAdapter mRoleAdapter;
    private TextView titleTxt;
    private TextView contentTxt;
    private TextView membersTxt;
    private ImageView imgNotice;
    /**
     * Full height of the notice area, read from the laid-out view after a post or a 600 delay; it
     * stays 0 until then.
     */
    private int mHeight = 0;
    /**
     * Height the notice area collapses to: 20dp converted to pixels, set in onStart and in
     * setNoticeText.
     */
    private int mOpenHeight = 0;
    private int chatId, chanId;
    private UltraChannelDetailBean channelDetail;
    /**
     * True only when the last member page came back full; the scroll listener requests another
     * page only while this holds.
     */
    private boolean hasMoreMembers = false;
    private View expendBtn;
    /**
     * Set by a downward scroll event; the next downward event past offset 15 then collapses the
     * notice, so a single small movement does not.
     */
    private boolean isScrollDown = false;
    /**
     * True while a notice animation runs; a collapse is not started during it.
     */
    boolean isAniming = false;

    /**
     * Takes both ids from the bean and keeps the bean in mChannelBean; subscribes to the event bus
     * at construction.
     */
    public UltraChannelDetailDialog(AppCompatActivity a, ChatChannelBean bean) {
        super(a);
        mChannelBean = bean;
        chanId = mChannelBean.getChanId();
        chatId = mChannelBean.getChatId();
        registerEventBus();
    }

    /**
     * Builds the dialog from raw ids; mChannelBean stays null on this path.
     */
    public UltraChannelDetailDialog(AppCompatActivity a, int chatId, int chanId) {
        super(a);
        this.chatId = chatId;
        this.chanId = chanId;
        registerEventBus();
    }

    private ChatChannelBean mChannelBean;

    /**
     * Fetches the channel detail for chatId and chanId; a non-zero code is routed through onFail,
     * which shows the message. A null payload or a closed dialog leaves the views untouched.
     */
    private void loadChannelDetail() {
        new HttpRequest.Builder().url(ApiUrls.ULTRA_CHANNEL_DETAIL).addParam("chat_id", chatId)
                .addParam("chan_id", chanId)
                .build().enqueue(new HttpCallback<ResultData<UltraChannelDetailBean>>() {
            @Override
            public void onFail(int msgCode, String msg) {
                if (!isUnavailable()) ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(ResultData<UltraChannelDetailBean> bean, String msg, int code) {
                if (bean != null && bean.getCode() == 0) {
                    if (bean.getData() == null) return;
                    if (isUnavailable()) return;
                    channelDetail = bean.getData();
                    bindChannelDetail();
                } else {
                    onFail(bean.getCode(), bean.getMessage());
                }
            }

        });
    }

    private boolean isMembersLoading = false;

    /**
     * Requests one member page starting at offset; the flag drops calls made while a request is
     * pending, since the scroll listener can report the bottom several times in a row. Example:
     * with 10 members shown, loadMembers(10, 10) asks for the next 10.
     */
    private void loadMembers(int offset, int limit) {
        if (isMembersLoading) return;
        isMembersLoading = true;
        new HttpRequest.Builder().url(ApiUrls.ULTRA_CHANNEL_MEMBERS).addParam("chat_id", chatId).addParam("offset", offset).addParam("limit", limit).build().enqueue(new HttpCallback<ResultData<ResultListData<UltraChannelMemberBean>>>() {
            @Override
            public void onFail(int msgCode, String msg) {
                // Clearing the flag first lets a later page be requested even if this one failed
                // or the dialog has closed.
                isMembersLoading = false;
                if (!isUnavailable()) {
                    ToastUtils.show(msg);
                    // Passing null ends paging and hides the members header when no member is
                    // shown.
                    updateMemberList(offset, null);
                }
            }

            @Override
            public void onSuccess(ResultData<ResultListData<UltraChannelMemberBean>> bean, String msg, int code) {
                isMembersLoading = false;
                if (bean != null && bean.getCode() == 0) {
                    if (bean.getData() == null) return;
                    if (isUnavailable()) return;
                    List<UltraChannelMemberBean> data = bean.getData().getList();
                    updateMemberList(offset, data);
                } else {
                    onFail(bean.getCode(), bean.getMessage());
                }
            }
        });
    }

    /**
     * Both requests run at once; they fill separate views, so the order in which they arrive does
     * not matter.
     */
    @Override
    protected void initialData() {
        loadChannelDetail();
        loadMembers(0, MEMBER_PAGE_SIZE);
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        mNormalLayout.findViewById(R.id.lyt_entry_invite).setOnClickListener(this);
        mNormalLayout.findViewById(R.id.lyt_entry_msg).setOnClickListener(this);
        mNormalLayout.findViewById(R.id.lyt_entry_manage).setOnClickListener(this);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int y, int oldScrollX, int oldY) {
                Log.d("uuuuuu", " y:" + y + " oldY:" + oldY);
                // scrolled to the bottom: load the next page
                if (y == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (hasMoreMembers) {
                        // Bottom means the child's height minus the viewport's: with a 1200 px
                        // child in an 800 px view this is y == 400. The offset is the current
                        // member count, so each page is appended after the ones shown.
                        loadMembers(mMemberAdapter.getItemCount(), MEMBER_PAGE_SIZE);
                    }
                }
                // A collapse needs two downward events in a row: the first only sets isScrollDown;
                // the second collapses if the previous offset was past 15, then clears the flag.
                // Example: 10 to 20 sets the flag, and 20 to 30 collapses.
                if (isScrollDown && y > oldY && oldY > 15) {//向下
                    sendMessageView(false);
                    isScrollDown = false;
                } else if (y < oldY) {//上滑
                    isScrollDown = false;
                } else if (y > oldY) {// 下滑
                    isScrollDown = true;
                }
            }
        });
        expendBtn.setOnClickListener(v -> onExpandClicked(v));
    }

    private void onExpandClicked(View v) {
        sendMessageView(true);
    }

    /**
     * Dismisses the sheet, then opens the management screen for this chat and channel.
     */
    private void openChannelManage() {
        dismiss();
        ChannelManageActivity.start(getContext(), chatId, chanId, 1);
    }

    private void openToppedMessages() {
        dismiss();
        ToppedMessageActivity.start(getContext(), chatId, chanId);
    }

    /**
     * Does nothing until the channel detail has loaded, because the share info comes from it;
     * otherwise it dismisses the sheet and shows the invite dialog for this chat and channel.
     */
    private void showInviteDialog() {
        if (channelDetail == null) return;
        dismiss();
        InviteFriendDialog dialog = new InviteFriendDialog((AppCompatActivity) getActivity(), 2, chatId, channelDetail.getShareInfo());
        dialog.setSource(2);
        dialog.setShareInfo(channelDetail.getShareInfo());
        dialog.setChannelType(chanId);
        dialog.showDialog();
    }

    /**
     * Looks up the views and attaches both adapters; the member adapter starts with an empty list,
     * so getItemCount is 0 before the first page arrives.
     */
    @Override
    protected void initialView(View v) {
        super.initialView(v);
        mNoticeLayout = v.findViewById(R.id.lyt_notice);
        titleTxt = v.findViewById(R.id.tv_title);
        imgNotice = v.findViewById(R.id.iv_notice);
        contentTxt = v.findViewById(R.id.tv_chat_room_notice1);
        membersTxt = v.findViewById(R.id.tv_members);
        mScrollView = v.findViewById(R.id.nsv_content);
        mNormalLayout = v.findViewById(R.id.lyt_normal_entry);
        mRoleRecycleList = v.findViewById(R.id.identity_group_member_items);
        mMemberRecycleList = v.findViewById(R.id.member_items);
        expendBtn = v.findViewById(R.id.btn_expand);
        mRoleAdapter = new RoleMembersGroupAdapter(null);
        mRoleRecycleList.setAdapter(mRoleAdapter);
        mRoleRecycleList.setLayoutManager(new LinearLayoutManager(getContext()));
        mMemberAdapter = new UltraChannelMemberAdapter(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mMemberRecycleList.setLayoutManager(manager);
        mMemberRecycleList.setAdapter(mMemberAdapter);
    }


    /**
     * Offset 0 replaces the list and shows the header; any other offset appends. Example: 10 items
     * returned sets hasMoreMembers true, and 7 sets it false. An empty or null list ends paging
     * and hides the header only when no member is shown.
     */
    private void updateMemberList(int offset, List<UltraChannelMemberBean> data) {
        if (ListUtils.isNotEmpty(data)) {
            if (offset == 0) {
                membersTxt.setVisibility(View.VISIBLE);
                mMemberAdapter.setNewData(data);
            } else {
                mMemberAdapter.addData(data);
            }
            hasMoreMembers = data.size() == MEMBER_PAGE_SIZE;
        } else {
            hasMoreMembers = false;
            if (mMemberAdapter.getItemCount() == 0) membersTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that the click helper reports as too quick after the last one, with 500 as its
        // window, are ignored.
        if (ClickUtils.isFastClick(v, 500)) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.lyt_entry_invite:
                showInviteDialog();
                break;
            case R.id.lyt_entry_manage:
                openChannelManage();
                break;
            case R.id.lyt_entry_msg:
                openToppedMessages();
                break;
        }
    }

    /**
     * Expands the notice only when the scroll view is back at the top; sendMessageView removes any
     * pending post of this runnable before it acts.
     */
    Runnable mCollapseRun = new Runnable() {
        @Override
        public void run() {
            Log.d("uuuuuu", " y:" + mScrollView.getScrollY() + " oldY:");
            if (mScrollView.getScrollY() == 0) {
                sendMessageView(true);
            }
        }
    };

    // Animates the notice area between its collapsed and full height
    private void sendMessageView(boolean open) {
        mScrollView.removeCallbacks(mCollapseRun);
        // When the full height is below the collapsed height there is nothing to animate; this
        // includes while mHeight is still 0. Example: with mOpenHeight 60 px and mHeight 0 the
        // method returns here.
        if (mOpenHeight > mHeight) return;
        Animation animation = null;
        if (open) {
            // Expanding starts only from exactly the collapsed height and runs from mOpenHeight to
            // mHeight, hiding the expand button when it ends.
            if (mNoticeLayout.getHeight() == mOpenHeight) {
                isAniming = true;
                animation = new ExpandAnimation(mNoticeLayout, mOpenHeight, mHeight);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        expendBtn.setVisibility(View.GONE);
                        isAniming = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } else {
            // Collapsing is skipped while another animation runs and starts only from exactly the
            // full height; the expand button reappears at the end.
            if (!isAniming) {
                if (mNoticeLayout.getHeight() == mHeight) {
                    isAniming = true;
                    animation = new ExpandAnimation(mNoticeLayout, mHeight, mOpenHeight);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            expendBtn.setVisibility(View.VISIBLE);
                            isAniming = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            }
        }
        if (animation != null) {
            Log.d("uuuuuu", " y:" + open + " expand:" + open);
            // Any running animation is cleared first, and setFillAfter keeps the final state
            // applied after this one ends.
            mNoticeLayout.clearAnimation();
            animation.setFillAfter(true);
            mNoticeLayout.startAnimation(animation);
        }
    }

    /**
     * Uses the plain text when there are no configs, otherwise rich text that RichTextUtils builds
     * for this channel. The link movement method lets links in the text receive taps, and the
     * collapsed height is reset to 20dp.
     */
    private void setNoticeText(String content, ArrayList<TextBean> configs) {
        if (ListUtils.isEmpty(configs)) {
            contentTxt.setText(content);
        } else {
            CharSequence sequence = RichTextUtils.buildText(content, configs, chanId);
            contentTxt.setText(sequence);
        }
        contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
        // mHeight is re-read once the layout has been laid out again with the new text.
        mNoticeLayout.post(() -> mHeight = mNoticeLayout.getHeight());
        mOpenHeight = DensityUtils.dp2px(20);
    }

    /**
     * Hides the notice icon and area when the notice is empty and hides the role list when it has
     * no entries. The manage entry is shown only when getHasEditChannel returns 1.
     */
    private void bindChannelDetail() {
        if (channelDetail == null) return;
        if (TextUtils.isEmpty(channelDetail.getNotice())) {
            imgNotice.setVisibility(View.GONE);
            mNoticeLayout.setVisibility(View.GONE);
        } else {
            imgNotice.setVisibility(View.VISIBLE);
            mNoticeLayout.setVisibility(View.VISIBLE);
            setNoticeText(channelDetail.getNotice(), channelDetail.getConfigs());
        }
        if (ListUtils.isEmpty(channelDetail.getRoleUserList())) {
            mRoleRecycleList.setVisibility(View.GONE);
        } else {
            mRoleRecycleList.setVisibility(View.VISIBLE);
            mRoleAdapter.setNewData(channelDetail.getRoleUserList());
        }
        if (channelDetail.getHasEditChannel() == 1) {
            mNormalLayout.findViewById(R.id.lyt_entry_manage).setVisibility(View.VISIBLE);
        } else {
            mNormalLayout.findViewById(R.id.lyt_entry_manage).setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the inflated root in mRootView as well as returning it.
        return mRootView = inflater.inflate(R.layout.dialog_ultra_chat_room_detail, container, false);
    }


    /**
     * Handles bus events by type; each branch compares the carried id with this dialog's chatId or
     * chanId, except 1212, which always dismisses.
     */
    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        switch (msg.getType()) {
            case 1106:// channel event carrying a ChatChannelBean
                ChatChannelBean channel = (ChatChannelBean) msg.getData();
                // Closes the sheet only for this channel.
                if (channel != null && channel.getChanId() == chanId) {
                    dismiss();
                }
                break;
            case 1121:// channel settings summary changed
                ChannelSettingSummaryBean bMsg = (ChannelSettingSummaryBean) msg.getData();
                if (bMsg != null && bMsg.getChanId() == chanId) {
                    // Refreshes only the notice text, not the role list or the manage entry.
                    setNoticeText(bMsg.getNotice(), bMsg.getConfigs());
                }
                break;
            case 1122:
                // Here the payload is an ActionBean whose params are read; the sheet is dismissed
                // only for this channel when the delete time is positive.
                ActionBean.Params data = ((ActionBean) msg.getData()).getParams();
                if (data != null && data.getChanId() == chanId && data.getDeleteTime() > 0) {
                    dismiss();
                }
                break;
            case 1123:
                // Here the payload is the params object itself; the detail is reloaded when this
                // chat's list of channel ids contains chanId.
                data = (ActionBean.Params) msg.getData();
                if (data != null && data.getChatId() == chatId && ListUtils.isNotEmpty(data.getChanIds()) &&
                        data.getChanIds().indexOf(chanId) >= 0) {
                    loadChannelDetail();
                }
                break;
            case 1206:
                EventbusChatEditBean eData = (EventbusChatEditBean) msg.getData();
                // Dismisses when the edited chat is this one.
                if (eData != null && eData.getChatId() == chatId) {
                    dismiss();
                }
                break;
            case 1212:
                dismiss();
                break;
        }
    }


    /**
     * Sets the collapsed height and reads the notice's laid-out height after a 600 delay rather
     * than at once; sendMessageView needs both values.
     */
    @Override
    public void onStart() {
        super.onStart();
        mOpenHeight = DensityUtils.dp2px(20);
        mNoticeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHeight = mNoticeLayout.getHeight();
            }
        }, 600);

    }

    private void onOverlayAction(BottomDialogItem data) {

    }

}
