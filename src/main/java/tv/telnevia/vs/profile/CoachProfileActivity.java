/*
 * Shows a coach's profile page, filled from a coach-info request keyed by the coach id that
 * start() puts in the intent. initialData reads the id, hides the chat button when viewers open
 * their own profile, and sends the request. The HTTP result goes through handleCoachResult to
 * applyCoachInfo, which stores coachInfo and banners. bindCoachInfo then fills the views, but only
 * once dataLoaded is true; the first onResume sets that flag, and each later onResume fetches the
 * profile again. The banner gallery is a padded ViewPager that shows part of the next page, and
 * resizeBannerTask sets its height from its measured width; banner taps open a photo viewer or a
 * video player.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.CoachBannerBean;
import tv.telnevia.vs.api.model.CoachServiceBean;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.profile.CoachInfoBean;
import tv.telnevia.vs.home.CoachBannerLoader;
import tv.telnevia.vs.home.VideoPlayerActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.order.OrderCommitActivity;
import tv.telnevia.vs.profile.adapter.CoachServiceItemAdapter;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.utils.MatchNavigator;
import tv.telnevia.vs.view.textview.ExpandableTextView;

/**
 * 教练资料页
 */

public class CoachProfileActivity extends BaseUIActivity implements View.OnClickListener, OnBannerListener {

    /** 教练基本信息 */
    private CoachInfoBean coachInfo;

    /**
     * Set from coachInfo.getBanners() in applyCoachInfo and handed to bannerView in showBanners;
     * OnBannerClick indexes into it with the clicked page position, so it must stay the same list
     * the banner shows.
     */
    private List<CoachBannerBean> banners;
    private int coachId;
    /**
     * False until the first onResume. While false, applyCoachInfo only stores the data and that
     * first onResume binds it; once true, applyCoachInfo binds right away and every later onResume
     * fetches the profile again.
     */
    private boolean dataLoaded = false; //页面是否已经可以显示数据

    /**
     * Page height as a fraction of the visible page width, used by resizeBannerTask; for example,
     * a 300 px page gives 300 * 0.557 ≈ 167 px, before the extra 14 dp.
     */
    private float bannerHeightRatio = 0.55714285f;

    ViewPager viewPager;
    /**
     * Right padding of the banner's ViewPager in pixels, set in setupBanner; resizeBannerTask
     * subtracts it to get the width of one visible page.
     */
    int sidePadding;

    /**
     * 调整画廊高度
     */
    private Runnable resizeBannerTask = new Runnable() {
        @Override
        public void run() {
            // The task runs 100 ms after being posted, so it checks that the view exists and the
            // activity has not been destroyed in the meantime.
            if (bannerView != null && !BaseCompatActivity.isDestroy(CoachProfileActivity.this)) {
                // Visible page width is the banner's measured width minus the right padding that
                // shows the next page.
                int width = bannerView.getMeasuredWidth() - sidePadding;

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bannerView.getLayoutParams();
                // Worked example at 3x density: width 1080 - 210 = 870 px, 870 * 0.55714285 ≈ 484
                // px, plus 14 dp = 42 px, gives a height of 526 px. The cast requires the banner's
                // parent to be a ConstraintLayout.
                params.height = (int) ((float) width * bannerHeightRatio) + ImageLoader2.dpToPx(CoachProfileActivity.this, 14);
                bannerView.setLayoutParams(params);
            }
        }
    };

    private NestedScrollView scrollView;
    private ExpandableTextView briefView;

    private TextView nameText;
    private View flagsLayout;
    private TextView stateText;
    private TextView flag1Text;
    private TextView flag2Text;
    private TextView flag3Text;
    private TextView teamCountText;
    private TextView levelText;
    private TextView kdaText;
    private TextView chickenText;
    private TextView killsText;
    private TextView chatButton;

    private ImageView sexIcon;
    private ImageView attestationIcon;
    private ImageView serverWxIcon;
    private ImageView serverQqIcon;
    private ImageView peaceCoverIcon;
    private ImageView coachLevelIcon;
    private ImageView headIcon;

    private Banner bannerView;
    private ImageView emptyBannerImage;

    private RecyclerView serviceList;
    private CoachServiceItemAdapter serviceAdapter;

    /**
     * 启动教练资料页
     *
     * @param context 上下文
     * @param coachId 教练ID
     */
    public static void start(Context context, int coachId) {
        Intent intent = new Intent(context, CoachProfileActivity.class);
        Bundle bundle = new Bundle();
        // The key "coach_id" must match the one read in initialData.
        bundle.putInt("coach_id", coachId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_right_title:
                //右上角分享按钮
                shareProfile();
                break;
            case R.id.btn_chat_to:
                //开始聊天
                startChat();
                break;
            case R.id.iv_coach_head:
                //点击用户头像
                if (coachInfo != null) {
                    // Opens the avatar URL in the photo viewer at index 0, and only after profile
                    // data has arrived.
                    PhotoViewActivity.showPhoto(this, coachInfo.getCoachAvatar(), 0);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume, data that arrived early is bound now. On every later resume, for
        // example after returning from chat or ordering, the profile is fetched again.
        if (!dataLoaded) {
            dataLoaded = true;
            if (coachInfo != null) {
                bindCoachInfo();
            }
        } else {
            // coachId stays 0 when the intent had no valid id, so no request is sent.
            if (coachId > 0 ) {
                loadCoachInfo(coachId);
            }
        }
    }

    /**
     * 监听Recycled视图item点击事件
     */
    private void onServiceChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.btn_place_order:
                //跳转至下单页面
                OrderCommitActivity.startWithCoach(this, coachInfo, position);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_profile;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().getRightTitle().setVisibility(View.VISIBLE);
        // Puts the share icon on the right end of the toolbar's right title.
        getToolbar().getRightTitle().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_share_profile, 0);

        scrollView = (NestedScrollView) findViewById(R.id.nsv_content);
        briefView = (ExpandableTextView) findViewById(R.id.etv_brief);
        nameText = (TextView) findViewById(R.id.tv_coach_name);
        flagsLayout = findViewById(R.id.lyt_coach_flags);
        stateText = (TextView) findViewById(R.id.tv_state);
        flag1Text = (TextView) findViewById(R.id.tv_flag1);
        flag2Text = (TextView) findViewById(R.id.tv_flag2);
        flag3Text = (TextView) findViewById(R.id.tv_flag3);
        teamCountText = (TextView) findViewById(R.id.tv_coach_num);
        levelText = (TextView) findViewById(R.id.tv_level);
        kdaText = (TextView) findViewById(R.id.tv_kda_num);
        chickenText = (TextView) findViewById(R.id.tv_chicken_num);
        killsText = (TextView) findViewById(R.id.tv_kills_num);
        chatButton = (TextView) findViewById(R.id.btn_chat_to);

        sexIcon = (ImageView) findViewById(R.id.iv_sex);
        attestationIcon = (ImageView) findViewById(R.id.iv_attestation);
        serverWxIcon = (ImageView) findViewById(R.id.iv_server_wx);
        serverQqIcon = (ImageView) findViewById(R.id.iv_server_qq);
        peaceCoverIcon = (ImageView) findViewById(R.id.iv_peace_cover);
        coachLevelIcon = (ImageView) findViewById(R.id.iv_coach_level);
        headIcon = (ImageView) findViewById(R.id.iv_coach_head);

        bannerView = (Banner) findViewById(R.id.banner);
        emptyBannerImage = (ImageView) findViewById(R.id.home_banner_empty_img);
        // setupBanner needs bannerView to be assigned first, and it posts the delayed height
        // adjustment.
        setupBanner();

        serviceList = (RecyclerView) findViewById(R.id.lv_service);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        serviceList.setLayoutManager(layoutManager);
        serviceAdapter = new CoachServiceItemAdapter(R.layout.item_coach_service);
        serviceList.setAdapter(serviceAdapter);

        // Clicks on child views inside service rows, such as the order button, go to
        // onServiceChildClick.
        serviceAdapter.setOnItemChildClickListener((adapter, view, position) -> onServiceChildClick(adapter, view, position));
    }

    @Override
    protected void initialData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing id defaults to 0, which skips both loading calls below.
            coachId = bundle.getInt("coach_id", 0);
            if (coachId > 0) {
                MKUser user = UserSession.getUser();
                if (user != null) {
                    // Compares the logged-in user's uid with the coach id to detect viewers
                    // opening their own profile.
                    if (user.getUid() == coachId) {
                        //如果是查看自己的资料，则隐藏聊天按钮
                        chatButton.setVisibility(View.GONE);
                    }
                }

                //加载教练基本信息资料
                loadCoachInfo(coachId);
                //加载教练IM用户信息
                RongUserInfoManager.getInstance().getUserInfo("" + coachId);
            }
        }
    }

    @Override
    protected void initialEvent() {
        getToolbar().getRightTitle().setOnClickListener(this::onClick);
        chatButton.setOnClickListener(this::onClick);
        headIcon.setOnClickListener(this::onClick);

        // The toolbar becomes solid and titled on the first upward scroll, and turns transparent
        // and untitled again only when scrolled back to the very top.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    //上滑
                    if (TextUtils.isEmpty(getToolbar().getMiddleTitle().getText().toString())) {
                        getToolbar().setBackgroundResource(R.color.secondary_color);
                        getToolbar().setMiddleTitle(getString(R.string.title_coach_profile));
                    }
                }
                if (scrollY < oldScrollY) {
                    //下滑
                    if (scrollY == 0) {
                        //滑动到起始位置
                        getToolbar().setBackgroundColor(Color.TRANSPARENT);
                        getToolbar().setMiddleTitle("");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentFloatWithWhiteBack();
    }

    @Override
    public void OnBannerClick(View view, List<View> views, int position) {
        // Ignores positions outside the banner list, and clicks made before any banners exist.
        if (position < 0 || ListUtils.isEmpty(banners) || banners.size() <= position) return;

        CoachBannerBean banner = banners.get(position);
        // Type 1 is treated as a video. Any other type opens the photo preview, which collects
        // only entries of type 0 that have an image URL.
        if (banner.getType() != 1) {
            //如果点击图片，进入图块形式的预览界面
            ArrayList<String> dataList = new ArrayList<>();
            for (CoachBannerBean data : banners) {
                if (data.getType() == 0 && !TextUtils.isEmpty(data.getImgUrl())) {
                    dataList.add(data.getImgUrl());
                }
            }
            // If no banner qualifies as a previewable image, nothing opens.
            if (dataList.size() == 0) return;

            // Finds the clicked image's place in the filtered list, defaulting to 0. Example:
            // banners [video, A, B] and a tap on B at position 2 give dataList [A, B] and index 1.
            int index = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (TextUtils.isEmpty(banner.getImgUrl())) continue;
                if (banner.getImgUrl().equals(dataList.get(i))) {
                    index = i;
                    break;
                }
            }

            PhotoViewActivity.showPhotos(this, dataList, index);
        } else {
            //点击视频，进入视频播放界面
            VideoPlayerActivity.start(this, banner.getVideoUrl(), banner.getImgUrl(), coachInfo.getNick());
        }
    }

    /**
     * 配置画廊
     */
    private void setupBanner() {
        // Starts with an empty list so the banner has its image loader before data arrives;
        // CoachBannerLoader renders CoachBannerBean items.
        bannerView.setImages(new ArrayList<CoachBannerBean>()).setImageLoader(new CoachBannerLoader());
        bannerView.setIndicatorGravity(BannerConfig.CENTER);
        bannerView.setOnBannerListener(this);
        bannerView.isAutoPlay(false);

        viewPager = bannerView.getViewPager();
        // 70 dp of right padding; with clipToPadding off, the next page is drawn inside that
        // padding.
        sidePadding = ImageLoader2.dpToPx(this, 10 + 30 + 30);
        viewPager.setPadding(0, 0, sidePadding, 0);
        viewPager.setClipToPadding(false);

        // Delayed by 100 ms so the banner has a measured width when the height is computed.
        App.postToMainThreadDelayed(resizeBannerTask, 100);
    }

    /**
     * 显示画廊数据
     *
     */
    private void showBanners() {
        if (!ListUtils.isEmpty(banners)) {
            bannerView.setImages(banners);
            // Keeps every banner page alive rather than only the neighbours of the current one.
            bannerView.setOffscreenPageLimit(banners.size());
            // start() applies the new images; autoplay stays off.
            bannerView.isAutoPlay(false).start();
            bannerView.getViewPager().setVisibility(View.VISIBLE);
            bannerView.setIndicatorVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定UI
     *
     */
    private void bindCoachInfo() {
        if (coachInfo != null) {
            showBanners();

            List<CoachServiceBean> serviceList = coachInfo.getServiceList();
            if (!ListUtils.isEmpty(serviceList)) {
                // The adapter is only replaced for a non-empty list, so an empty list leaves the
                // previously shown services in place.
                serviceAdapter.replaceData(serviceList);
            }

            nameText.setText(coachInfo.getNick());
            briefView.setText(coachInfo.getInfo());

            teamCountText.setText(coachInfo.getTeamCount());
            levelText.setText(coachInfo.getGrade());
            kdaText.setText(coachInfo.getKda());
            killsText.setText(coachInfo.getKills());
            chickenText.setText(coachInfo.getEatChickens());

            // A result of 0 or below means no icon matched the grade, and the current image is
            // kept.
            int rankIcon = AppUtils.getRankIcon(coachInfo.getGrade());
            if (rankIcon > 0) {
                coachLevelIcon.setImageResource(rankIcon);
            }

            String sex = coachInfo.getSex();
            // "1" selects the male icon and placeholder; any other value, including null, selects
            // the female ones.
            if ("1".equals(sex)) {
                sexIcon.setImageResource(R.drawable.icon_coach_man);
                ImageLoader2.loadImage(this, coachInfo.getCoachAvatar(), R.drawable.bg_coach_avatar, R.drawable.bg_coach_avatar, headIcon);
            } else {
                sexIcon.setImageResource(R.drawable.ic_girl);
                headIcon.setImageResource(R.drawable.bg_coach_avatar_female);
                ImageLoader2.loadImage(this, coachInfo.getCoachAvatar(), R.drawable.bg_coach_avatar_female, R.drawable.bg_coach_avatar_female, headIcon);
            }

            if ("1".equals(coachInfo.getWxZone())) {
                serverWxIcon.setVisibility(View.VISIBLE);
            } else {
                serverWxIcon.setVisibility(View.GONE);
            }
            if ("1".equals(coachInfo.getQqZone())) {
                serverQqIcon.setVisibility(View.VISIBLE);
            } else {
                serverQqIcon.setVisibility(View.GONE);
            }

            updateOnlineState();

            if (!TextUtils.isEmpty(coachInfo.getTag())) {
                // Tags are separated by ";". For example, "a;b;c;d" shows a, b and c; "a;" splits
                // to ["a"] because trailing empty strings are dropped.
                String[] tags = coachInfo.getTag().split(";");
                showTags(tags);
            }
        }
    }

    /**
     * 显示教练在线状态
     */
    private void updateOnlineState() {
        // If lastLoginTime is null or not numeric, parsing throws, the exception is swallowed, and
        // the state text stays as it was.
        String lastLoginTime = coachInfo.getLastLoginTime();
        try {
            long time = Long.parseLong(lastLoginTime);
            long now = System.currentTimeMillis() / 1000;
            // Compares Unix seconds: a login more than 60 s old counts as offline, for example now
            // 1000 and time 930 gives 70. Within 60 s, an isBusy of "0" shows online and any other
            // value shows busy.
            if ((now - time) > 60) {
                //离线
                stateText.setText(getString(R.string.state_offline));
                stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_online_normal, 0, 0, 0);
            } else {
                if ("0".equals(coachInfo.getIsBusy())) {
                    //在线
                    stateText.setText(getString(R.string.state_online));
                    stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_online, 0, 0, 0);
                } else {
                    //繁忙
                    stateText.setText(getString(R.string.state_busy));
                    stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_point_online_busy, 0, 0, 0);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * 展示标签
     * @param tags 标签列表
     */
    private void showTags(String[] tags) {
        if (tags != null && tags.length > 0) {
            flagsLayout.setVisibility(View.VISIBLE);
            // Any count above 2 takes the default branch, which shows only the first three tags.
            switch (tags.length) {
                case 1: {
                    flag1Text.setText(tags[0]);
                    flag1Text.setVisibility(View.VISIBLE);
                    flag2Text.setVisibility(View.GONE);
                    flag3Text.setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    flag1Text.setText(tags[0]);
                    flag1Text.setVisibility(View.VISIBLE);
                    flag2Text.setText(tags[1]);
                    flag2Text.setVisibility(View.VISIBLE);
                    flag3Text.setVisibility(View.GONE);
                    break;
                }
                default: {
                    flag1Text.setText(tags[0]);
                    flag1Text.setVisibility(View.VISIBLE);
                    flag2Text.setText(tags[1]);
                    flag2Text.setVisibility(View.VISIBLE);
                    flag3Text.setText(tags[2]);
                    flag3Text.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            flagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求教练个人资料
     */
    private void loadCoachInfo(int uid) {
        // onFail is empty, so a failed request leaves the page showing whatever it had before.
        new HttpClient.RequestBuilder()
                .setUrl(ApiUrls.coachInfo)
                .addParam("uid", uid)
                .build()
                .execute(new HttpCallback<ResultData<CoachInfoBean>>() {

                    @Override
                    public void onSuccess(ResultData<CoachInfoBean> netData, String url, int revise) {
                        handleCoachResult(netData, url, revise);
                    }

                    @Override
                    public void onFail(int what, String exception) {}
                });
    }

    /**
     * 处理教练请求数据返回
     * @param resultData 结果
     * @param url url
     * @param revise 修正
     */
    private void handleCoachResult(ResultData<CoachInfoBean> resultData, String url, int revise) {
        // Only result code 0 is applied; other codes are dropped silently.
        if (resultData.getCode() == 0) {
            CoachInfoBean data = resultData.getData();
            applyCoachInfo(data);
        }
    }

    /**
     * 应用教练个人资料设置
     * @param coachInfo 个人资料
     */
    private void applyCoachInfo(tv.telnevia.vs.data.profile.CoachInfoBean coachInfo) {
        // An empty uid is treated as no profile, and the stored data is left unchanged.
        if (!TextUtils.isEmpty(coachInfo.getUid())) {
            this.coachInfo = coachInfo;
            this.banners = coachInfo.getBanners();
            // Before the first onResume, binding waits for onResume to do it.
            if (dataLoaded) {
                bindCoachInfo();
            }
        }
    }

    /**
     * 分享栏目
     */
    private void shareProfile() {
        if (coachInfo != null) {
            // Opens the user profile through MatchNavigator with the coach's uid; does nothing
            // before the data has loaded.
            MatchNavigator.getInstance().openUserProfile(this, coachInfo.getUid());
        }
    }

    /**
     * 开始聊天会话
     */
    private void startChat() {
        if (coachInfo != null) {
            // Opens a private RongIM conversation keyed by the coach's uid, with the nick as
            // title.
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, coachInfo.getUid(), coachInfo.getNick());
        }
    }
}
