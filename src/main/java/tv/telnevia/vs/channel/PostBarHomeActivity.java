/*
 * Shows a topic channel screen: a toolbar with the channel name and icon, a list of pinned top
 * topics, and three tabbed topic lists built with types 0 to 2 and switched through a tab
 * indicator. The chat and channel ids come from the launch intent. reloadData asks
 * ChannelPresenter for channel info, the user's channel permissions and report reasons. The
 * results return through showChannelInfo, onAuthChannel and onReportReasons, which fill the pinned
 * list, toggle the settings and publish controls, and push the auth and report data into every
 * list fragment. Event-bus messages filtered by chat and channel id trigger refreshes, tab jumps,
 * removal of pinned topics, or leaving for the chat room, and most other view callbacks pass
 * straight to ChatChannelNavigator.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;
import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.api.model.chat.CatChannelListBean;
import tv.telnevia.vs.api.model.chat.CategoryListBean;
import tv.telnevia.vs.api.model.chat.ChannelPushTypeListBean;
import tv.telnevia.vs.api.model.chat.ChatAnswerWayListBean;
import tv.telnevia.vs.api.model.chat.ChatApplyListBean;
import tv.telnevia.vs.api.model.chat.ChatAuthChannelBean;
import tv.telnevia.vs.api.model.chat.ChatBlackListBean;
import tv.telnevia.vs.api.model.chat.ChatChannelPushTypeBean;
import tv.telnevia.vs.api.model.chat.ChatEmojiListBean;
import tv.telnevia.vs.api.model.chat.ChatEntryGetSettingBean;
import tv.telnevia.vs.api.model.chat.ChatManagerBean;
import tv.telnevia.vs.api.model.chat.ChatMuteBean;
import tv.telnevia.vs.api.model.chat.ChatMuteTimeListBean;
import tv.telnevia.vs.api.model.chat.ChatPushTypeBean;
import tv.telnevia.vs.api.model.chat.ChatTopicChannelInfoBean;
import tv.telnevia.vs.api.model.chat.ChatUserListBean;
import tv.telnevia.vs.api.model.chat.PostBarListBean;
import tv.telnevia.vs.api.model.chat.PostChangeBean;
import tv.telnevia.vs.api.model.chat.ReportReasonListBean;
import tv.telnevia.vs.api.model.chat.RoleChooseListBean;
import tv.telnevia.vs.api.model.chat.RoleListBean;
import tv.telnevia.vs.api.model.chat.RolePermissionEditListBean;
import tv.telnevia.vs.api.model.chat.TopicDetailBean;
import tv.telnevia.vs.api.model.chat.TopicReplyListBean;
import tv.telnevia.vs.api.model.chat.UserRoleListBean;
import tv.telnevia.vs.channel.adapter.PostBarTopAdapter;
import tv.telnevia.vs.channel.chatsettings.ChatChannelNavigator;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.CommonDialogs;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.channel.ChannelSettingSummaryBean;
import tv.telnevia.vs.data.vshome.ChatChannelBean;
import tv.telnevia.vs.data.vshome.MainChatRoomBean;
import tv.telnevia.vs.im.ActionBean;
import tv.telnevia.vs.utils.ActionUtils;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.vshome.MainActivity;

/**
 * Implements ChatChannelView so ChannelPresenter can report back; only channel info, auth, report
 * reasons, loading and dialogs are handled here, and the rest is forwarded.
 */
public class PostBarHomeActivity extends BaseUIActivity implements ChatContract.ChatChannelView {

    private TextView rightTitleView;
    private RecyclerView topRecyclerView;
    private PostBarTopAdapter topAdapter;

    private ConstraintLayout topLayout;

    private MagicIndicator indicator;
    private ViewPager2 contentPager;

    private ImageView publishButton;

    /**
     * Holds the three list pages in tab order, so index i is the fragment built with type i. These
     * are the same instances the pager adapter returns, and the loops in onAuthChannel and
     * onReportReasons walk this list.
     */
    private ArrayList<PostBarListFragment> fragments;

    /**
     * Both ids fall back to 0 when the intent lacks the extra; every request and every event
     * filter in this class compares against them.
     */
    private int chatId;
    private int chanId;

    private ChannelPresenter presenter;

    /**
     * The extra keys used here must match the ones read in initialView, or the screen opens with
     * ids of 0.
     */
    public static void start(Context context, int chatId, int chanId) {
        Intent intent = new Intent(context, PostBarHomeActivity.class);

        intent.putExtra("chat_id", chatId);
        intent.putExtra("chan_id", chanId);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set first because the views that initView looks up with findViewById exist
        // only once it is in place.
        setContentView(R.layout.activity_postbar_home);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        chatId = getIntent().getIntExtra("chat_id", 0);
        chanId = getIntent().getIntExtra("chan_id", 0);

        // Assigns the view fields that the rest of this method uses, so it must come before any of
        // them is touched.
        initView();

        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setRightTitleDrawable(R.drawable.ic_setting1);

        rightTitleView = getToolbar().getRightTitle();
        // The settings entry starts hidden; onAuthChannel makes it visible only when the
        // permission ids allow it.
        rightTitleView.setVisibility(View.GONE);

        topRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        topRecyclerView.addItemDecoration(new CustomLinearDecoration(this, 8));

        topAdapter = new PostBarTopAdapter();
        topRecyclerView.setAdapter(topAdapter);

        // Tab titles are read by index in getTitleView, so their order and count must match the
        // fragments list below.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.newest_publish));
        titles.add(getString(R.string.recently_reply));
        titles.add(getString(R.string.essence));

        // Tab index, list index and the type argument all line up, for example the second tab
        // shows the fragment created with type 1.
        fragments = new ArrayList<>();
        PostBarListFragment fragment1 = PostBarListFragment.newInstance(chatId, chanId, 0);
        PostBarListFragment fragment2 = PostBarListFragment.newInstance(chatId, chanId, 1);
        PostBarListFragment fragment3 = PostBarListFragment.newInstance(chatId, chanId, 2);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        // With three pages, a limit of 2 keeps every page alive whichever tab is shown: from tab
        // 0, tabs 1 and 2 both stay created, and the same holds from tab 2.
        contentPager.setOffscreenPageLimit(2);
        // createFragment returns the prebuilt instance at that position instead of making a new
        // one, so the pager and the fragments list refer to the same objects.
        contentPager.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their own widths instead of splitting the bar width
        // evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator2 = new LinePagerIndicator(context);
                indicator2.setLineWidth(DensityUtils2.dp2px(PostBarHomeActivity.this, 16.0F));
                indicator2.setLineHeight(DensityUtils2.dp2px(PostBarHomeActivity.this, 2.0F));
                // MODE_EXACTLY draws the line at the fixed 16dp width set above rather than at the
                // width of the title text.
                indicator2.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator2.setColors(getResources().getColor(R.color.color_5452ff));
                indicator2.setRoundRadius(DensityUtils2.dp2px(PostBarHomeActivity.this, 2.0F));
                return indicator2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The title color blends from the normal color to the selected color as the pager
                // scrolls toward that tab.
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_666684));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setHighlightColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(14);
                // A tap only moves the pager; the indicator then follows through the page-change
                // callback registered below.
                simplePagerTitleView.setOnClickListener(view -> selectItem(index, view));
                return simplePagerTitleView;
            }

            /**
             * 开始选择
             *
             * @param position 下标位置
             * @param view     提供选择View
             */
            private void selectItem(int position, View view) {
                contentPager.setCurrentItem(position);
            }

        });

        indicator.setNavigator(commonNavigator);

        // The indicator learns about pager movement only through these forwarded calls, so each
        // callback must pass its values through unchanged.
        contentPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
                // Every newly selected tab reloads its list, so returning to a tab refreshes it.
                fragments.get(position).reload();
            }

        });

    }

    private void initView() {
        topRecyclerView = findViewById(R.id.rv_top);
        topLayout = findViewById(R.id.cl_top);
        indicator = findViewById(R.id.indicator);
        contentPager = findViewById(R.id.vp_content);
        publishButton = findViewById(R.id.iv_publish);
    }

    @Override
    protected void initialData() {
        // The presenter must exist before reloadData runs, because all three requests in
        // reloadData go through it, as do later event-driven refreshes.
        presenter = new ChannelPresenter(this);

        reloadData();
    }

    @Override
    protected void initialEvent() {
        // Relies on initialView having assigned rightTitleView, topAdapter and publishButton
        // before this runs.
        rightTitleView.setOnClickListener(this::openChannelManage);

        topAdapter.setOnItemClickListener((adapter, view, position) -> {
            openTopicDetail(adapter, view, position);
        });

        publishButton.setOnClickListener(this::openPublish);
    }

    private void openPublish(View view) {
        PostBarPublishActivity.start(PostBarHomeActivity.this, chatId, chanId);
    }

    private void openTopicDetail(BaseQuickAdapter adapter, View view, int position) {
        // Reads the clicked item from topAdapter's own data by position rather than from the
        // adapter parameter; the position must fall inside the pinned list.
        ChatTopicChannelInfoBean.TopListBean item = topAdapter.getData().get(position);

        PostBarDetailActivity.openPostBar(PostBarHomeActivity.this, chatId, chanId, item.getTopicId());
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);

        // Once the activity is destroyed, nothing below runs, since every branch touches views,
        // the presenter or starts another screen.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        switch (msg.getType()) {
            case 1109:
                // Only PostChangeBean payloads are handled; handlePostChange then drops changes
                // for other chats or channels.
                if (msg.getData() instanceof PostChangeBean) {
                    handlePostChange((PostChangeBean) msg.getData());
                }
                break;
            case 1123:
            case 1215:
                // Permissions are re-requested only when the action targets this exact chat and
                // channel, and onAuthChannel may then close the screen.
                if (msg.getData() instanceof ActionBean.Params && ActionUtils.isSameChannel((ActionBean.Params) msg.getData(), chatId, chanId)) {
                    presenter.requestChannelAuth(chatId, chanId);
                }
                break;
            case 1120:
                // Sets the toolbar title to the name carried in the settings summary.
                ChannelSettingSummaryBean fnMsgdata = (ChannelSettingSummaryBean) msg.getData();
                getToolbar().setMiddleTitle(fnMsgdata.getName());

                break;
            case 1122:
                if (msg.getData() instanceof ActionBean) {
                    ActionBean actionBean = (ActionBean) msg.getData();

                    ActionBean.Params params = actionBean.getParams();
                    // Acts only when both the chat id and the channel id match this screen.
                    if (params != null && params.getChatId() == chatId && params.getChanId() == chanId) {
                        // A positive delete time sends the user back to the chat room and closes
                        // this screen; otherwise the header, permissions and report reasons are
                        // requested again and the visible tab reloads.
                        if (((ActionBean) msg.getData()).getParams().getDeleteTime() > 0) {
                            ToastUtils.show(App.getInstance().getString(R.string.the_channel_not_exist));
                            MainActivity.openChatRoom(this, chatId, 0);
                            finish();
                        } else {
                            reloadData();
                            int selectIndex = contentPager.getCurrentItem();

                            // Guards against a current item index that lies past the end of the
                            // fragments list.
                            if (fragments != null && fragments.size() > selectIndex) {
                                fragments.get(selectIndex).reload();
                            }

                        }
                    }
                }
                break;
            case 1216:
                if (msg.getData() instanceof ActionBean) {
                    ActionBean actionBean = (ActionBean) msg.getData();

                    ActionBean.Params params = actionBean.getParams();
                    // Matches on chat id alone, so action 3 for any channel of this chat shows the
                    // dissolved message and closes this screen.
                    if (params != null && params.getChatId() == chatId && ((ActionBean) msg.getData()).getParams().getAction() == 3) {
                        ToastUtils.show(App.getInstance().getString(R.string.room_dissolved));
                        MainActivity.openChatRoom(this, chatId, 0);
                        finish();
                    }
                }
                break;
            case 1106:
                // Finishes when the payload's channel id equals this one; the chat id is not
                // compared in this branch.
                if (((ChatChannelBean) msg.getData()).getChanId() == chanId) {
                    finish();
                }

                break;
        }
    }

    /**
     * The three requests are answered through showChannelInfo, onAuthChannel and onReportReasons
     * respectively; each of those checks for a destroyed activity before using views.
     */
    private void reloadData() {
        requestChannelInfo();
        presenter.requestChannelAuth(chatId, chanId);
        presenter.requestReportReasons(4);
    }

    private void handlePostChange(PostChangeBean changeBean) {
        // Changes for any other chat or channel are ignored.
        if (changeBean.getChatId() != chatId || changeBean.getChanId() != chanId) {
            return;
        }

        switch (changeBean.getType()) {
            case 1:
            case 2:
                // Refreshes the toolbar title, the icon and the pinned list through
                // showChannelInfo.
                requestChannelInfo();
                break;
            case 5:
                int topicId = changeBean.getTopicId();

                List<ChatTopicChannelInfoBean.TopListBean> topAdapterData = topAdapter.getData();
                // Removes only the first pinned item with that topic id and stops; if none
                // matches, the list stays as it is.
                for (int i = 0; i < topAdapterData.size(); i++) {
                    if (topAdapterData.get(i).getTopicId() == topicId) {
                        topAdapter.remove(i);
                        break;
                    }
                }

                break;
            case 7:
                // Jumps to the first tab, whose page then reloads through onPageSelected, unless
                // that tab was already selected, in which case no selection event fires.
                contentPager.setCurrentItem(0);
                break;
        }

    }

    private void requestChannelInfo() {
        presenter.requestTopicChannelInfo(chatId, chanId);
    }

    private void openChannelManage(View view) {
        ChannelManageActivity.start(getContext(), chatId, chanId, 3);
    }

    @Override
    public void addCall(Call call) {
        // Passes the presenter's network call to addCallToList inherited from the base activity.
        addCallToList(call);
    }

    @Override
    public void showLoading() {
        // No dialog is shown for a destroyed activity; hideLoading dismisses without such a check.
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        MonkeyLoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void showChannelInfo(ChatTopicChannelInfoBean chatTopicChannelInfoBean) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        // The name shows at once; the icon is added later, when the Glide load completes.
        getToolbar().setMiddleTitle(chatTopicChannelInfoBean.getName());
        Glide.with(PostBarHomeActivity.this).load(chatTopicChannelInfoBean.getIconUrl()).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Places the loaded icon to the left of the title text at its intrinsic size.
                getToolbar().getMiddleTitle().setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
            }

            // Clearing the request leaves whatever drawable is already on the title in place.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

        });

        ArrayList<ChatTopicChannelInfoBean.TopListBean> top = chatTopicChannelInfoBean.getTopList();
        // Replaces the whole pinned list each time channel info arrives.
        topAdapter.setNewData(top);
        // An empty or null pinned list collapses its area to 1 pixel high; any item restores
        // WRAP_CONTENT.
        if (top == null || top.size() == 0) {
            topLayout.getLayoutParams().height = 1;
        } else {
            topLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void onAuthChannel(ChatAuthChannelBean chatAuthChannelBean) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        // pub gates the publish button, pub2 the settings entry, pub3 access to the screen and
        // pub4 private access; pub4 starts true, so channels that are not private skip that check.
        boolean pub = false;
        boolean pub2 = false;
        boolean pub3 = false;
        boolean pub4 = true;

        // 10001 grants access to the channel, 10009 to a private one;
        // 10003 shows the settings entry, 40001 the publish button
        ArrayList<Integer> authIds = chatAuthChannelBean.getAuthIds();
        // With null authIds, pub3 stays false, so the screen shows the locked tip and closes.
        if (authIds != null) {
            pub3 = authIds.contains(10001);
            pub2 = authIds.contains(10003);
            pub = authIds.contains(40001);
            // Only a channel whose isPri is 1 needs 10009; for example, ids [10001, 10003] on such
            // a channel leave pub4 false and take the first exit branch.
            if (chatAuthChannelBean.getChanInfo() != null && chatAuthChannelBean.getChanInfo().getIsPri() == 1) {
                pub4 = authIds.contains(10009);
            }
        }

        // The private check runs first, so a private channel lacking both 10009 and 10001 gets the
        // private-channel message rather than the locked one.
        if (!pub4) {
            ToastUtils.show(getString(R.string.cant_visit_private_channel));

            // Returns to the chat room screen and then closes this one.
            MainActivity.openChatRoom(this, chatId, 0);
            finish();
        } else if (!pub3) {
            ToastUtils.show(getString(R.string.channel_locked_tips));

            MainActivity.openChatRoom(this, chatId, 0);
            finish();
        } else {

            // Both controls are set on every successful auth result, so a permission lost on a
            // later refresh hides them again.
            rightTitleView.setVisibility(pub2 ? View.VISIBLE : View.GONE);
            publishButton.setVisibility(pub ? View.VISIBLE : View.GONE);

            // Every list page receives the same auth bean.
            for (PostBarListFragment item : fragments) {
                item.setAuthBean(chatAuthChannelBean);
            }
        }
    }

    @Override
    public void onReportReasons(ReportReasonListBean reportReasonListBean) {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }

        // All three pages share one reason list, fetched once per reloadData call.
        for (PostBarListFragment fragment : fragments) {
            fragment.setReportReasons(reportReasonListBean);
        }
    }

    /**
     * This callback and all the ones after it up to showTipDialog hand their data to
     * ChatChannelNavigator with this activity as the host; no other code in this class reads those
     * results.
     */
    @Override
    public void onCatChannelList(CatChannelListBean catChannelListBean) {
        ChatChannelNavigator.onCatChannelList(this, catChannelListBean);
    }

    @Override
    public void onCategoryList(CategoryListBean categoryListBean) {
        ChatChannelNavigator.onCategoryList(this, categoryListBean);
    }

    @Override
    public void onResultListData(ResultListData info) {
        ChatChannelNavigator.onResultListData(this, info);
    }

    @Override
    public void onApplyList(ChatApplyListBean chatApplyListBean, int type) {
        ChatChannelNavigator.onApplyList(this, chatApplyListBean, type);
    }

    @Override
    public void onChannelPushTypeList(ChannelPushTypeListBean channelPushTypeListBean) {
        ChatChannelNavigator.onChannelPushTypeList(this, channelPushTypeListBean);
    }

    /**
     * Topic list pages are not filled from here; this result goes to the navigator like the
     * others.
     */
    @Override
    public void onPostBarList(PostBarListBean postBarListBean, int type) {
        ChatChannelNavigator.onPostBarList(this, postBarListBean, type);
    }

    @Override
    public void onTopicReplyList(TopicReplyListBean topicReplyListBean, int type) {
        ChatChannelNavigator.onTopicReplyList(this, topicReplyListBean, type);
    }

    @Override
    public void onTopicReplyOperated(TopicReplyListBean topicReplyListBean, int pos, int operateType) {
        ChatChannelNavigator.onTopicReplyOperated(this, topicReplyListBean, pos, operateType);
    }

    @Override
    public void onChatUserList(ChatUserListBean chatUserListBean, int type) {
        ChatChannelNavigator.onChatUserList(this, chatUserListBean, type);
    }

    @Override
    public void onTopicReply(TopicReplyListBean.ListBean listBean) {
        ChatChannelNavigator.onTopicReply(this, listBean);
    }

    @Override
    public void onTopicDetail(TopicDetailBean topicDetailBean) {
        ChatChannelNavigator.onTopicDetail(this, topicDetailBean);
    }

    @Override
    public void onBlackList(ChatBlackListBean chatBlackListBean, int type) {
        ChatChannelNavigator.onBlackList(this, chatBlackListBean, type);
    }

    @Override
    public void onMemberList(ChatUserListBean chatUserListBean, int type) {
        ChatChannelNavigator.onMemberList(this, chatUserListBean, type);
    }

    @Override
    public void onMuteTimeList(ChatMuteTimeListBean chatMuteTimeListBean) {
        ChatChannelNavigator.onMuteTimeList(this, chatMuteTimeListBean);
    }

    @Override
    public void onRolePermissionList(RolePermissionEditListBean rolePermissionEditListBean) {
        ChatChannelNavigator.onRolePermissionList(this, rolePermissionEditListBean);
    }

    @Override
    public void onSaveSettingSuccess() {
        ChatChannelNavigator.onSaveSettingSuccess(this);
    }

    @Override
    public void onInviteUserList(ChatUserListBean chatUserListBean, int type) {
        ChatChannelNavigator.onInviteUserList(this, chatUserListBean, type);
    }

    @Override
    public void onSearchUserList(ChatUserListBean chatUserListBean, int type) {
        ChatChannelNavigator.onSearchUserList(this, chatUserListBean, type);
    }

    @Override
    public void onUserRoleList(UserRoleListBean userRoleListBean) {
        ChatChannelNavigator.onUserRoleList(this, userRoleListBean);
    }

    @Override
    public void onRoleChooseList(RoleChooseListBean roleChooseListBean) {
        ChatChannelNavigator.onRoleChooseList(this, roleChooseListBean);
    }

    @Override
    public void onAnswerWayList(ChatAnswerWayListBean chatAnswerWayListBean) {
        ChatChannelNavigator.onAnswerWayList(this, chatAnswerWayListBean);
    }

    @Override
    public void onChannelPushType(ChatChannelPushTypeBean chatChannelPushTypeBean) {
        ChatChannelNavigator.onChannelPushType(this, chatChannelPushTypeBean);
    }

    @Override
    public void onPushType(ChatPushTypeBean chatPushTypeBean) {
        ChatChannelNavigator.onPushType(this, chatPushTypeBean);
    }

    @Override
    public void onMuteInfo(ChatMuteBean chatMuteBean) {
        ChatChannelNavigator.onMuteInfo(this, chatMuteBean);
    }

    @Override
    public void onEmojiList(ChatEmojiListBean chatEmojiListBean) {
        ChatChannelNavigator.onEmojiList(this, chatEmojiListBean);
    }

    @Override
    public void onEntrySetting(ChatEntryGetSettingBean chatEntryGetSettingBean) {
        ChatChannelNavigator.onEntrySetting(this, chatEntryGetSettingBean);
    }

    @Override
    public void onChatManager(ChatManagerBean chatManagerBean) {
        ChatChannelNavigator.onChatManager(this, chatManagerBean);
    }

    @Override
    public void onRoleList(RoleListBean roleListBean) {
        ChatChannelNavigator.onRoleList(this, roleListBean);
    }

    @Override
    public void onMainChatRoom(MainChatRoomBean mainChatRoomBean) {
        ChatChannelNavigator.onMainChatRoom(this, mainChatRoomBean);
    }

    @Override
    public void onRoleCreated(int roleId) {
        ChatChannelNavigator.onRoleCreated(this, roleId);
    }

    @Override
    public void onChannelCreated(int chanId) {
        ChatChannelNavigator.onChannelCreated(this, chanId);
    }

    @Override
    public void onSortCategorySuccess() {
        ChatChannelNavigator.onSortCategorySuccess(this);
    }

    @Override
    public void onEssenceTopicSuccess() {
        ChatChannelNavigator.onEssenceTopicSuccess(this);
    }

    @Override
    public void onAddManagerSuccess() {
        ChatChannelNavigator.onAddManagerSuccess(this);
    }

    @Override
    public void onApplyPassSuccess() {
        ChatChannelNavigator.onApplyPassSuccess(this);
    }

    @Override
    public void onSortChannelSuccess() {
        ChatChannelNavigator.onSortChannelSuccess(this);
    }

    @Override
    public void onTopTopicSuccess() {
        ChatChannelNavigator.onTopTopicSuccess(this);
    }

    @Override
    public void onCreateChannelSuccess() {
        ChatChannelNavigator.onCreateChannelSuccess(this);
    }

    @Override
    public void onApplyRejectSuccess() {
        ChatChannelNavigator.onApplyRejectSuccess(this);
    }

    @Override
    public void onUnmuteUserSuccess() {
        ChatChannelNavigator.onUnmuteUserSuccess(this);
    }

    @Override
    public void onEditRoleSuccess() {
        ChatChannelNavigator.onEditRoleSuccess(this);
    }

    @Override
    public void onDeleteTopicSuccess() {
        ChatChannelNavigator.onDeleteTopicSuccess(this);
    }

    @Override
    public void onRemoveManagerSuccess() {
        ChatChannelNavigator.onRemoveManagerSuccess(this);
    }

    @Override
    public void onMuteUserSuccess() {
        ChatChannelNavigator.onMuteUserSuccess(this);
    }

    @Override
    public void onDeleteChannelSuccess() {
        ChatChannelNavigator.onDeleteChannelSuccess(this);
    }

    @Override
    public void onApplyCount(int count) {
        ChatChannelNavigator.onApplyCount(this, count);
    }

    @Override
    public void onBlackCount(int count) {
        ChatChannelNavigator.onBlackCount(this, count);
    }

    @Override
    public void onReportSuccess() {
        ChatChannelNavigator.onReportSuccess(this);
    }

    @Override
    public void onMemberCount(int count) {
        ChatChannelNavigator.onMemberCount(this, count);
    }

    @Override
    public void onDeleteRoleSuccess() {
        ChatChannelNavigator.onDeleteRoleSuccess(this);
    }

    @Override
    public void onRoleCount(int count) {
        ChatChannelNavigator.onRoleCount(this, count);
    }

    @Override
    public void onReasonChosen(int reasonType, boolean autoComplete) {
        ChatChannelNavigator.onReasonChosen(this, reasonType, autoComplete);
    }

    @Override
    public void onChannelCount(int count) {
        ChatChannelNavigator.onChannelCount(this, count);
    }

    @Override
    public void onReplyCount(int count) {
        ChatChannelNavigator.onReplyCount(this, count);
    }

    @Override
    public void onLikeCount(int count) {
        ChatChannelNavigator.onLikeCount(this, count);
    }

    @Override
    public void onMuteCount(int count) {
        ChatChannelNavigator.onMuteCount(this, count);
    }

    @Override
    public void onContentChecked(int content, String subStr) {
        ChatChannelNavigator.onContentChecked(this, content, subStr);
    }

    @Override
    public void onTopicTypeChanged(int type, boolean autoComplete) {
        ChatChannelNavigator.onTopicTypeChanged(this, type, autoComplete);
    }

    @Override
    public void onTopicCount(int count) {
        ChatChannelNavigator.onTopicCount(this, count);
    }

    @Override
    public void onInviteCode(String str) {
        ChatChannelNavigator.onInviteCode(this, str);
    }

    @Override
    public void onUploadImage(String str) {
        ChatChannelNavigator.onUploadImage(this, str);
    }

    @Override
    public void onManagerCount(int count) {
        ChatChannelNavigator.onManagerCount(this, count);
    }

    /**
     * Unlike showLoading above, this forwards to the navigator and shows no dialog itself.
     */
    @Override
    public void onShowLoading() {
        ChatChannelNavigator.onShowLoading(this);
    }

    @Override
    public void onShareUrl(String str) {
        ChatChannelNavigator.onShareUrl(this, str);
    }

    @Override
    public void onAddBlackSuccess() {
        ChatChannelNavigator.onAddBlackSuccess(this);
    }

    @Override
    public void onDeleteCategorySuccess() {
        ChatChannelNavigator.onDeleteCategorySuccess(this);
    }

    @Override
    public void onQuitChatSuccess() {
        ChatChannelNavigator.onQuitChatSuccess(this);
    }

    @Override
    public void onPublishTopicSuccess() {
        ChatChannelNavigator.onPublishTopicSuccess(this);
    }

    @Override
    public void onEditChannelSuccess() {
        ChatChannelNavigator.onEditChannelSuccess(this);
    }

    @Override
    public void onKickUserSuccess() {
        ChatChannelNavigator.onKickUserSuccess(this);
    }

    @Override
    public void onOnlineCount(int count) {
        ChatChannelNavigator.onOnlineCount(this, count);
    }

    @Override
    public void onRemoveBlackSuccess() {
        ChatChannelNavigator.onRemoveBlackSuccess(this);
    }

    @Override
    public void onTypeCount(int type, int count) {
        ChatChannelNavigator.onTypeCount(this, type, count);
    }

    @Override
    public void onReplyTopicSuccess() {
        ChatChannelNavigator.onReplyTopicSuccess(this);
    }

    @Override
    public void onDeleteReplySuccess() {
        ChatChannelNavigator.onDeleteReplySuccess(this);
    }

    /**
     * The three dialog callbacks from here to the end show their text through CommonDialogs, with
     * this activity as the host.
     */
    @Override
    public void showTipDialog(String info) {
        CommonDialogs.showTipDialog(this,info);
    }

    @Override
    public void showTitleTipDialog(String title, String info) {
        CommonDialogs.showTitleTipDialog(this,title,info);
    }

    @Override
    public void showReasonTipDialog(String info, int reasonType, String reasonStr) {
        CommonDialogs.showReasonTipDialog(this,info,reasonType,reasonStr);
    }

}
