/*
 * Extends the conversation fragment for a team group chat, adding a list header with team settings
 * (captains only) and a recruit link, refreshed from the parcelled team bean on each resume. When
 * a send fails because the user is not in the group, it asks the server to re-add them. It then
 * deletes the failed message and any withheld "not in group" notice and resends the message, for
 * at most three re-add attempts. It also opens a customer-service evaluation dialog built from the
 * last evaluate event. When a plugin or emoticon toggle is tapped while the input extension is
 * collapsed, it scrolls the message list to the end.
 */
package tv.telnevia.vs.im;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.model.Event;
import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.utils.LogUtils;
import tv.telnevia.vs.common.view.KeywordTextView;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.im.model.SealCSEvaluateItem;
import tv.telnevia.vs.im.widget.BottomEvaluateDialog;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.TeamMatchListActivity;
import tv.telnevia.vs.team.TeamSettingActivity;
import tv.telnevia.vs.team.model.TeamChatMember;
import tv.telnevia.vs.utils.MatchNavigator;

public class TeamConversationFragment extends ConversationFragmentEx implements View.OnClickListener {

    private View mLytSetting;
    private View mLytInvite;
    private View mLytUpgrade;
    private View mDivider;
    private View mBtnUpgrade;
    private View mLytNotice;

    private ImageView mImgPhoto;
    private ImageView mImgToggle;
    private ImageView mImgInvite;

    private TextView mTxtInvite;
    private KeywordTextView mTxtUpgradeTips;

    /**
     * Team data read from the "key_parcel" argument in initView. While it is null, the header
     * actions do nothing and send failures skip the re-add retry.
     */
    private TeamItemBean itemBean;

    /**
     * The picker is started through the host activity, so the result reaches the activity's
     * onActivityResult, which can match this public code.
     */
    public static final int REQ_SELECT_PHOTO = 23;
    private static final int REQ_TAKE_PICTURE = 24;

    /**
     * Set from the fragment URI's "targetId" query parameter; it stays empty when initFragment
     * gets no URI.
     */
    private String mTargetId = "";
    private OnShowAnnounceListener onShowAnnounceListener;

    private ListView listView;
    private TextView tips;
    private ImageView tipsBg;
    private BottomEvaluateDialog dialog;

    /**
     * Options from the latest human-evaluate event. The field is null until such an event arrives,
     * and it is handed as is to each new evaluation dialog.
     */
    private List<SealCSEvaluateItem> mEvaluateList;
    private RongExtension rongExtension;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is set on the shared RongIMClient instance, so it is not tied to this view;
        // onPause clears it once the activity is finishing.
        RongIMClient.getInstance().setCustomServiceHumanEvaluateListener(o -> {
            LogUtils.d("ConversationFragment", "onHumanEvaluate: " + String.valueOf(o));
            SealCSEvaluateInfo evaluateInfo = new SealCSEvaluateInfo(o);
            mEvaluateList = evaluateInfo.getSealCSEvaluateInfoList();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        initView(v);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the team bean held in DataManager when this fragment is destroyed.
        DataManager.getInstance().setTempTeamBean(null);
    }

    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);
        if (uri != null) {
            mTargetId = uri.getQueryParameter("targetId");
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_team_conversation, container, false);
    }

    @Override
    public void onWarningDialog(String msg) {

        // An empty last path segment shows nothing, the segment "chatroom" swallows the warning,
        // and any other segment gets the default dialog.
        String chatRoomId = getUri().getLastPathSegment();
        if (TextUtils.isEmpty(chatRoomId)) {
            return;
        }
        if (chatRoomId.equals("chatroom")) {
        }else {
            super.onWarningDialog(msg);
        }
    }

    @Override
    public void onShowAnnounceView(String url, String announce) {
        if (onShowAnnounceListener != null) {
            onShowAnnounceListener.onShowAnnounceView(url, announce);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; it does nothing until itemBean is set and the fragment is
        // attached.
        updateCaptainView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_setting:
                navigateToEdit();
                break;
            case R.id.lyt_invite:
                shareToFriends();
                break;
            case R.id.btn_upgrade:
                TeamMatchListActivity.start(getActivity());
                break;
        }
    }

    /**
     * mSendErrorMsg holds the failed message awaiting resend, and mNotInMsg holds the withheld
     * not-in-group notice to delete with it. reTryTime counts re-add requests; it is only ever
     * incremented, so at most three are made in this fragment's lifetime.
     */
    private Message mSendErrorMsg;
    private Message mNotInMsg;
    private int reTryTime = 0;

    @Override
    public void onEventMainThread(Event.OnMessageSendErrorEvent event) {
        // While fewer than three re-adds have been tried and itemBean is known, the failure is
        // held and a re-add starts. For example, a fourth NOT_IN_GROUP failure finds reTryTime at
        // 3 and goes to normal display. Every other error code takes the normal path.
        if (event.getErrorCode() == RongIMClient.ErrorCode.NOT_IN_GROUP) {
            if (reTryTime < 3 && itemBean != null) {
                mSendErrorMsg = event.getMessage();
                reAddGroup();
            } else {
                // Goes to this class's Message overload, which may still withhold a not-in-group
                // notice.
                onEventMainThread(event.getMessage());
            }
        } else {
            onEventMainThread(event.getMessage());
        }
    }

    @Override
    public void onEventMainThread(Message message) {
        // A notice whose text equals the kit's not-in-group string is stored rather than shown
        // while retries remain and itemBean is set, so it can be deleted along with the failed
        // message. Once retries run out, it is displayed normally.
        if (message.getContent() instanceof InformationNotificationMessage) {
            String notice = ((InformationNotificationMessage) message.getContent()).getMessage();
            if (!TextUtils.isEmpty(notice)
                    && notice.equals(getActivity().getString(R.string.rc_info_not_in_group))) {//添加群失败，重新添加
                if (reTryTime < 3 && itemBean != null) {
                    mNotInMsg = message;
                } else {
                    super.onEventMainThread(message);
                }
            } else {
                super.onEventMainThread(message);
            }
        } else {
            super.onEventMainThread(message);
        }
    }

    @Override
    public boolean showMoreClickItem() {
        return false;
    }

    public void setOnShowAnnounceBarListener(OnShowAnnounceListener listener) {
        this.onShowAnnounceListener = listener;
    }

    @Override
    public void showStartDialog(final String dialogId) {
        // Closes any open dialog first, so at most one evaluation dialog is open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BottomEvaluateDialog(getActivity(), mEvaluateList);
        dialog.show();
        dialog.setEvaluateDialogBehaviorListener(new BottomEvaluateDialog.OnEvaluateDialogBehaviorListener() {
            @Override
            public void onSubmit(int value, String key, CustomServiceConfig.CSEvaSolveStatus solveStatus, String suggest) {
                // Sends the rating for mTargetId under this dialog id, with no result callback,
                // and then closes the host activity. Cancelling closes it as well.
                RongIMClient.getInstance().evaluateCustomService(mTargetId, value, solveStatus, key, suggest, dialogId, null);
                if (TeamConversationFragment.this.dialog != null) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onCancel() {
                if (TeamConversationFragment.this.dialog != null) {
                    if (TeamConversationFragment.this.getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });

    }

    @Override
    public void onShowStarAndTabletDialog(String dialogId) {
        showStartDialog(dialogId);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The evaluate listener is global, so it is removed only when the host activity is
        // finishing, not on every pause.
        if (getActivity() != null && getActivity().isFinishing()) {
            RongIMClient.getInstance().setCustomServiceHumanEvaluateListener(null);
        }
    }

    public interface OnShowAnnounceListener {

        void onShowAnnounceView(String url, String announce);
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
        // The check runs when the toggle is tapped. If the board is collapsed, the list selects
        // position getCount() after a 100 ms delay to move to its end.
        if (!rongExtension.isExtensionExpanded()) {
            listView.postDelayed(() -> {
                listView.requestFocusFromTouch();
                listView.setSelection(listView.getCount());
            }, 100);
        }
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {

        // Same delayed jump to the end of the list as for the plugin toggle.
        if (!rongExtension.isExtensionExpanded()) {
            listView.postDelayed(() -> {
                listView.requestFocusFromTouch();
                listView.setSelection(listView.getCount());
            }, 100);
        }
    }

    private void initView(View view) {
        rongExtension = view.findViewById(R.id.rc_extension);
        mImgPhoto = (ImageView) view.findViewById(R.id.input_photo);
        mImgToggle = (ImageView) view.findViewById(R.id.rc_voice_toggle);
        mImgToggle = (ImageView) view.findViewById(R.id.rc_voice_toggle);
        // In the input bar, the photo button is shown in place of the voice toggle.
        mImgPhoto.setVisibility(View.VISIBLE);
        mImgToggle.setVisibility(View.GONE);
        View msgListLayout = view.findViewById(R.id.rc_layout_msg_list);
        listView = (ListView) findViewById(msgListLayout, R.id.rc_list);
        if (mImgPhoto != null) {
            mImgPhoto.setOnClickListener(v -> {
                // When bean is set and its picture flag is 0, the picker is not opened and its
                // reason text is toasted instead.
                if (bean != null && bean.getCanPostPicture() == 0) {
                    ToastUtil.showToastAsync(bean.getPicReason());
                } else {
                    Intent intent = new Intent(getActivity(), PictureSelectorActivity.class);
                    getActivity().startActivityForResult(intent, REQ_SELECT_PHOTO);
                }
            });
        }

        // The header is inflated without a parent and added to mList as a header. The upgrade and
        // notice views come from the fragment layout instead.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_team_conversation_header, null);

        mLytSetting = headerView.findViewById(R.id.lyt_setting);
        mLytInvite = headerView.findViewById(R.id.lyt_invite);
        mLytUpgrade = view.findViewById(R.id.lyt_upgrade);
        mBtnUpgrade = view.findViewById(R.id.btn_upgrade);
        mLytNotice = view.findViewById(R.id.lyt_team_notice);

        mTxtInvite = (TextView) headerView.findViewById(R.id.txt_invite);
        mImgInvite = (ImageView) headerView.findViewById(R.id.img_invite);

        tips = (TextView) view.findViewById(R.id.txt_notice);
        tipsBg = (ImageView) view.findViewById(R.id.img_notice_bg);

        mTxtUpgradeTips = (KeywordTextView) view.findViewById(R.id.txt_upgrade_countdown);

        mLytInvite.setOnClickListener(this);
        mLytSetting.setOnClickListener(this);
        mBtnUpgrade.setOnClickListener(this);
        mList.addHeaderView(headerView);
        if (getArguments() != null) {
            // itemBean is read only after the views are bound, so updateCaptainView in onResume
            // finds both in place.
            itemBean = getArguments().getParcelable("key_parcel");
        }
    }

    private void updateCaptainView() {
        if (itemBean == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // Both branches hide the notice bar and upgrade layout and show the recruit label. Only a
        // captain sees the settings entry, and a member's tip text includes the team name.
        if (isCaptain()) {
            mLytNotice.setVisibility(View.GONE);
            tips.setText(getActivity().getString(R.string.team_create_tips));
            tips.setTextColor(Color.parseColor("#ffffff"));

            mLytUpgrade.setVisibility(View.GONE);

            mTxtInvite.setText(getActivity().getString(R.string.recruit_team_member));
            mImgInvite.setImageResource(R.drawable.ic_team_recruit);
            mLytSetting.setVisibility(View.VISIBLE);

        } else {
            mLytNotice.setVisibility(View.GONE);
            tips.setText(getActivity().getString(R.string.team_join_tips, itemBean.getTeamName()));
            tips.setTextColor(Color.parseColor("#ffffff"));
            mLytSetting.setVisibility(View.GONE);
            mLytUpgrade.setVisibility(View.GONE);
            mTxtInvite.setText(getActivity().getString(R.string.recruit_team_member));
            mImgInvite.setImageResource(R.drawable.ic_team_recruit);
        }

    }

    private void shareToFriends() {
        if (itemBean != null) {
            MatchNavigator.getInstance().shareTeam(getActivity(),itemBean);
        }
    }

    private void navigateToEdit() {
        if (itemBean == null) {
            return;
        }
            Intent intent = new Intent(getActivity(),TeamSettingActivity.class);
            intent.putExtra("team_id",itemBean.getTeamId());
            intent.putExtra("team_name",itemBean.getTeamName());
            intent.putExtra("badge_url",itemBean.getBadgeUrl());
            startActivity(intent);

    }

    private boolean isCaptain() {

        // Returns true only when some member has the logged-in user's uid and role 1. A missing
        // bean, member list or user counts as not captain.
        if (itemBean == null || itemBean.getMembersList() == null) {
            return false;
        }

        MKUser user = UserSession.getUser();

        if (user == null) {
            return false;
        }
        List<TeamChatMember> members = itemBean.getMembersList();
        for (int i = 0; i < members.size(); i++) {
            TeamChatMember member = members.get(i);
            if (member != null && member.getUid() == user.getUid() && member.getRole() == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * The attempt is counted before the request, so a failed request still uses one of the three
     * tries. onFail does nothing further, and only a reply with code 0 goes on to delete and
     * resend.
     */
    private void reAddGroup() {
        reTryTime += 1;
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.readdGroup)
                .addParam("team_id", itemBean.getTeamId())
                .build()
                .execute(new HttpCallback<ResultData<Object>>() {
                    @Override
                    public void onSuccess(ResultData<Object> data, String info, int statusCode) {
                        if (data.getCode() == 0) {
                            deleteAndResendMessage();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {

                    }
                });
    }

    /**
     * Runs only while a failed message is held. If a notice was withheld, both ids are deleted,
     * for example {57, 58}; otherwise only the failed message's id is.
     */
    private void deleteAndResendMessage() {
        if (mSendErrorMsg != null) {
            int[] messageIds;
            if (mNotInMsg != null) {
                messageIds = new int[]{mSendErrorMsg.getMessageId(), mNotInMsg.getMessageId()};
            } else {
                messageIds = new int[]{mSendErrorMsg.getMessageId()};
            }
            RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // After a successful delete, the failed row is removed from the adapter if it
                    // is still listed. Its id is set to 0, since its stored record is gone, and it
                    // goes through the resend path. Clearing both fields then ends this retry
                    // cycle.
                    if (aBoolean && mSendErrorMsg != null) {
                        int position = mListAdapter.findPosition(mSendErrorMsg.getMessageId());
                        if (position >= 0) {
                            mListAdapter.remove(position);
                        }
                        mSendErrorMsg.setMessageId(0);
                        onResendItemClick(mSendErrorMsg);
                        mSendErrorMsg = null;
                        mNotInMsg = null;
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
    }
}
