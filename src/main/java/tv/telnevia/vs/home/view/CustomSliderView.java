/*
 * Profile panel view that fills itself from layout_drawer_home and shows the current user's
 * avatar, nick, UID, badges, reputation, currency counts, record counters, a configurable mall
 * entry and a server-fed image banner. The constructor caches the child views, sets the ticket dot
 * and wires every click; the context must be an Activity because bindClicks casts it. Attaching to
 * a window sets the attached flag, registers on the default EventBus and renders the current user
 * through showUser; detaching clears the flag and unregisters. showUser either resets everything
 * to logged-out defaults or fills each field, then loads the mall entry from the config setting
 * and requests banners when none are cached. The banners list is shared by getBanner,
 * onBannerClick and onAttachedToWindow, and HTTP callbacks ignore responses while the view is
 * detached.
 */
package tv.telnevia.vs.home.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.App;
import tv.telnevia.vs.Constants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpRequest;
import tv.telnevia.vs.api.model.ListData;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.SettingBean;
import tv.telnevia.vs.api.model.my.Badge;
import tv.telnevia.vs.bind.AccountListActivity;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.util.PreferenceUtils;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.home.GlideImageLoader;
import tv.telnevia.vs.login.account.LoginManager;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.profile.EnrollRecordEntryListActivity;
import tv.telnevia.vs.profile.MyPrizeActivity;
import tv.telnevia.vs.profile.ReserveRecordActivity;
import tv.telnevia.vs.profile.RewardHomeActivity;
import tv.telnevia.vs.profile.fame.FameHomeActivity;
import tv.telnevia.vs.profile.network.entity.TicketUserBean;
import tv.telnevia.vs.setting.SettingActivity;
import tv.telnevia.vs.shop.DiamondRechargeActivity;
import tv.telnevia.vs.shop.ShopMallActivity;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.ticket.TicketListActivity;
import tv.telnevia.vs.ticket.WelfareCenterActivity;
import tv.telnevia.vs.utils.ExternalLinkOpener;
import tv.telnevia.vs.view.AvatarImageView;
import tv.telnevia.vs.view.LinearView;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class CustomSliderView extends FrameLayout {

    private ConstraintLayout shopLayout;
    private TextView shopText;
    private ImageView shopIcon;
    private ConstraintLayout prizeLayout;
    private TextView rewardText;
    private TextView prizeText;
    private ConstraintLayout rewardLayout;
    private ConstraintLayout applyRecordLayout;
    private ConstraintLayout enrollRecordLayout;
    private ConstraintLayout bindLayout;
    private ConstraintLayout serviceLayout;
    private ConstraintLayout settingLayout;
    private TextView applyText;
    private TextView enrollText;
    private Banner banner;

    /**
     * Feeds badgeLayout; showUser edits its icons list directly and then calls
     * notifyDataSetChanged.
     */
    private BadgeAdapter badgeAdapter = new BadgeAdapter();

    private View statusBarView;
    private ImageView bgImage;
    private AvatarImageView avatarView;

    private NickTextView nickView;
    private NumberRegularTextView uidText;

    private ImageView badgeImage;
    private NumberRegularTextView reputationText;
    private TextView honorBadgeText;

    private ConstraintLayout welfareLayout;

    private TextView diamondTopText;
    private TextView coinTopText;
    private TextView ticketTopText;
    private ConstraintLayout diamondLayout;
    private ConstraintLayout coinLayout;
    private ConstraintLayout ticketLayout;
    private TextView diamondText;
    private TextView coinText;
    private TextView ticketText;
    private ImageView ticketDotImage;
    private TextView toGetText;
    private LinearView badgeLayout;

    private ConstraintLayout contentLayout;
    private ConstraintLayout profileLayout;

    /**
     * Always two decimals, e.g. 15.05 becomes "15.05" and 0.0 becomes "0.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");


    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; the banner HTTP callbacks
     * return early while it is false so a late response does not touch the banner.
     */
    private boolean attached = false;

    /**
     * Banner models in the same order as the image URLs given to the banner, so a slide position
     * indexes straight into this list; a non-empty list makes getBanner skip the request.
     */
    private ArrayList<tv.telnevia.vs.api.model.Banner> banners = new ArrayList<>();


    public CustomSliderView(Context context) {
        this(context, null);
    }

    public CustomSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The inflate call attaches the layout to this FrameLayout and returns this view, so initViews
     * can search with either view.findViewById or findViewById.
     */
    public CustomSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_drawer_home, this, true);
        initViews(view);
        // Runs before bindClicks; with no logged-in user it leaves the ticket text and dot
        // untouched.
        updateTicketInfo();
        bindClicks();
    }

    /**
     * Sets the ticket count from the current user and shows the dot only when the string stored
     * under "key_ticket_local" parses to a bean whose getCount() is above zero, e.g. 2 shows it
     * while 0, a missing string or a null parse hide it.
     */
    private void updateTicketInfo() {
        MKUser user = LoginManager.getCurrentUser();
        if (user != null) {
            ticketText.setText(String.valueOf(user.ticketCount));
            Gson gson = new Gson();
            String ticketJson = PreferenceUtils.getString("key_ticket_local");
            int count = 0;
            if (!TextUtils.isEmpty(ticketJson)) {
                TicketUserBean ticketUserBean = gson.fromJson(ticketJson, TicketUserBean.class);
                if (ticketUserBean != null) {
                    count = ticketUserBean.getCount();
                }
            }
            if (count > 0) {
                ticketDotImage.setVisibility(VISIBLE);
            } else {
                ticketDotImage.setVisibility(GONE);
            }
        }

    }

    /**
     * Adapter over badge icon URLs; the item id is simply the position.
     */
    class BadgeAdapter extends BaseAdapter {
        List<String> icons = new ArrayList<>();

        @Override
        public String getItem(int position) {
            return icons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return icons.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New cells are square ImageViews dp_28 pixels wide; a recycled cell keeps its size
            // and only gets a new image.
            if (convertView == null) {
                int size = getResources().getDimensionPixelSize(R.dimen.dp_28);
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                convertView = imageView;
            }
            ImageLoader2.loadImage(convertView.getContext(),
                    icons.get(position),
                    R.drawable.ic_avatar,
                    R.drawable.ic_avatar,
                    (ImageView) convertView);
            return convertView;
        }
    }

    /**
     * Returns without changes when the top activity is destroyed; a null user resets every field
     * to zero or hidden and shows the plain header, and in that case neither the mall entry nor
     * the banner is touched.
     */
    private void showUser(final MKUser user) {
        AppCompatActivity activity = App.getTopActivity();
        if (BaseCompatActivity.isDestroy(activity)) {
            return;
        }
        if (user == null) {
            avatarView.clearAvatar();
            nickView.clearNick();
            uidText.setText("UID：");

            badgeImage.setVisibility(View.GONE);
            reputationText.setVisibility(View.GONE);

            toGetText.setVisibility(View.GONE);
            badgeAdapter.icons.clear();
            badgeAdapter.notifyDataSetChanged();

            diamondText.setText(String.valueOf(0));
            coinText.setText(String.valueOf(0));
            ticketText.setText(String.valueOf(0));

            prizeText.setVisibility(View.GONE);
            rewardText.setText("¥0.00");
            applyText.setVisibility(View.GONE);
            enrollText.setVisibility(View.GONE);

            bgImage.setImageResource(R.drawable.bg_menu_top);

            return;
        }

        if (user.isVip()) {
            bgImage.setImageResource(R.drawable.bg_menu_top_vip);
        } else {
            bgImage.setImageResource(R.drawable.bg_menu_top);
        }

        avatarView.setAvatar(user.getPhotoUrl());
        nickView.setNick(user.getNick());
        nickView.setUserType(user.getUserType());
        uidText.setText("UID：" + user.getUid());

        Badge badge = user.badge;
        // The badge icon shows only when the user has a badge and its show value is nonzero.
        if (badge != null && badge.show != 0) {
            badgeImage.setVisibility(VISIBLE);
            badgeImage.setImageResource(user.getBadgeIconBg());
        } else {
            badgeImage.setVisibility(GONE);
        }


        reputationText.setVisibility(VISIBLE);
        reputationText.setText(String.valueOf(user.reputation));
        reputationText.setTextColor(user.getReputationTextColor());
        reputationText.setBackgroundResource(user.getReputationIconBg());
        reputationText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                user.getReputationIconId(),
                0,
                user.getReputationRightIconId(),
                0);

        toGetText.setVisibility(View.VISIBLE);

        // Cleared first so repeated refreshes do not stack old icons; with icons present the "to
        // get" hint is blanked, otherwise it shows R.string.to_get.
        badgeAdapter.icons.clear();
        List<String> achieveIcons = user.achieveIcons;
        if (achieveIcons != null && achieveIcons.size() > 0) {
            badgeAdapter.icons.addAll(user.achieveIcons);
            toGetText.setText("");
        } else {
            toGetText.setText(App.getAppContext().getString(R.string.to_get));
        }

        badgeAdapter.notifyDataSetChanged();

        diamondText.setText(String.valueOf(user.diamondCount));
        coinText.setText(String.valueOf(user.coinCount));
        ticketText.setText(String.valueOf(user.ticketCount));

        // Sets the same ticket count again and also re-reads the stored dot state.
        updateTicketInfo();

        // The callback checks the captured activity again before using it, in case it runs after
        // that activity is destroyed.
        DataManager.getInstance().getConfigSetting(bean -> {
            if (!BaseCompatActivity.isDestroy(activity)) {
                showMallEntrance(activity, bean);
            }
        });

        int customPrizeCount = user.getCustomPrizeCount();
        // Prize, reserve and enroll counters are shown only when their count is positive and
        // hidden at zero or below.
        if (customPrizeCount > 0) {
            prizeText.setVisibility(View.VISIBLE);
            prizeText.setText(String.valueOf(customPrizeCount));
        } else {
            prizeText.setVisibility(View.GONE);
        }
        // totalPrize is divided by 100 before formatting, e.g. 1505 gives "¥15.05" and 0 gives
        // "¥0.00".
        rewardText.setText("¥" + priceFormat.format(user.totalPrize / 100.0));

        int reserveCount = user.getReserveCount();
        if (reserveCount > 0) {
            applyText.setVisibility(View.VISIBLE);
            applyText.setText(String.valueOf(reserveCount));
        } else {
            applyText.setVisibility(View.GONE);
        }

        int enrollCount = user.getEnrollCount();
        if (enrollCount > 0) {
            enrollText.setVisibility(View.VISIBLE);
            enrollText.setText(String.valueOf(enrollCount));
        } else {
            enrollText.setVisibility(View.GONE);
        }

        // Only makes a network request while no banners are cached.
        getBanner();

    }

    private void bindClicks() {

        // A clickable view consumes its touch events, so taps on empty parts of the content area
        // stop here.
        contentLayout.setClickable(true);

        // Throws ClassCastException if the view was created with a non-Activity context.
        final Activity context = (Activity) getContext();

        // The avatar and the honor badge both open the current user's page and do nothing when no
        // user is logged in, so requireUser runs only after that null check.
        avatarView.setOnClickListener(view -> {
            if (BaseCompatActivity.isDestroy(context) || LoginManager.getCurrentUser() == null) {
                return;
            }
            UserActivity.start(context, LoginManager.requireUser().getUid());
        });

        reputationText.setOnClickListener(view -> {
            if (BaseCompatActivity.isDestroy(context)) {
                return;
            }
            FameHomeActivity.start(context);
            Analytics.onEvent("Mine_Fame_Click");
        });

        honorBadgeText.setOnClickListener(view -> {
            if (BaseCompatActivity.isDestroy(context) || LoginManager.getCurrentUser() == null) {
                return;
            }
            UserActivity.start(context, LoginManager.requireUser().getUid());
            Analytics.onEvent("Mind_Honor_Click");
        });

        // Diamond, coin, shop, enroll-record and bind entries start their screens without the
        // activity-destroyed check used by the others.
        diamondLayout.setOnClickListener(view -> {
            DiamondRechargeActivity.launch();
            Analytics.onEvent("Mine_Diamond_Click");
        });

        coinLayout.setOnClickListener(view -> {
            // The web or native destination is chosen only once the config setting is delivered.
            DataManager.getInstance().getConfigSetting(bean -> openWelfareCenter(context, bean));
            Analytics.onEvent("Mine_Coin_Click");
        });

        ticketLayout.setOnClickListener(view -> {
            if (BaseCompatActivity.isDestroy(context)) {
                return;
            }
            TicketListActivity.start(context, 0);
            Analytics.onEvent("Mine_Card_Click");
        });

        shopLayout.setOnClickListener(view -> {
            ShopMallActivity.start();
            Analytics.onEvent("Mine_Mall_Click");
        });

        prizeLayout.setOnClickListener(view -> {
            if (BaseCompatActivity.isDestroy(context)) {
                return;
            }
            MyPrizeActivity.start(context);
            Analytics.onEvent("Mine_Award_Click");
        });

        rewardLayout.setOnClickListener(view -> {
            if (BaseCompatActivity.isDestroy(context)) {
                return;
            }
            RewardHomeActivity.start(context);
            Analytics.onEvent("Mine_Bonus_Click");
        });

        applyRecordLayout.setOnClickListener(view -> {
            if (BaseCompatActivity.isDestroy(context)) {
                return;
            }
            ReserveRecordActivity.start(context);
            Analytics.onEvent("Mine_Reserve_List_Click");
        });

        enrollRecordLayout.setOnClickListener(view -> {
            if (BaseCompatActivity.isDestroy(context)) {
                return;
            }
            EnrollRecordEntryListActivity.start();
            Analytics.onEvent("Mine_Enroll_List_Click");
        });

        bindLayout.setOnClickListener(view -> {
            AccountListActivity.start();
            Analytics.onEvent("Mine_Bind_Click");
        });

        serviceLayout.setOnClickListener(view -> {
            if (BaseCompatActivity.isDestroy(context)) {
                return;
            }
            BrowserActivity.openUrl(context, Constants.SHARE_URL);
            Analytics.onEvent("Mine_Service_Click");
        });

        settingLayout.setOnClickListener(v -> {
            if (BaseCompatActivity.isDestroy(context)) {
                return;
            }
            SettingActivity.open(context);
        });
        // Only the position is used; the list the banner passes back is ignored.
        banner.setOnBannerListener((view, list, position) -> onBannerClick(context, view, list, position));

    }

    /**
     * Looks up every cached child view once; all of them must exist in layout_drawer_home.
     */
    private void initViews(View view) {
        statusBarView = view.findViewById(R.id.status_bar_drawer);
        bgImage = view.findViewById(R.id.iv_bg_profile);
        avatarView = findViewById(R.id.aiv_avatar);
        nickView = findViewById(R.id.ntv_nick);
        uidText = findViewById(R.id.tv_uid);
        badgeImage = findViewById(R.id.iv_badge);
        reputationText = findViewById(R.id.tv_reputation);
        honorBadgeText = findViewById(R.id.tv_honor_badge);
        welfareLayout = findViewById(R.id.cl_welfare);

        diamondLayout = findViewById(R.id.cl_diamond);
        coinLayout = findViewById(R.id.cl_coin);
        ticketLayout = findViewById(R.id.cl_ticket);

        diamondTopText = findViewById(R.id.tv_diamond_top);
        coinTopText = findViewById(R.id.tv_coin_top);
        ticketTopText = findViewById(R.id.tv_ticket_top);

        diamondText = findViewById(R.id.tv_diamond);
        coinText = findViewById(R.id.tv_coin);
        ticketText = findViewById(R.id.tv_ticket);
        ticketDotImage = findViewById(R.id.iv_dot_ticket);
        toGetText = findViewById(R.id.tv_to_get);
        badgeLayout = findViewById(R.id.ll_badge);

        contentLayout = findViewById(R.id.cl_content);
        profileLayout = findViewById(R.id.cl_profile);

        shopLayout = findViewById(R.id.cl_shop);
        shopText = findViewById(R.id.tv_shop);
        shopIcon = findViewById(R.id.iv_shop);
        prizeLayout = findViewById(R.id.cl_prize);
        rewardText = findViewById(R.id.tv_reward);
        prizeText = findViewById(R.id.tv_prize);
        rewardLayout = findViewById(R.id.cl_reward);
        applyRecordLayout = findViewById(R.id.cl_apply_record);
        enrollRecordLayout = findViewById(R.id.cl_enroll_record);
        bindLayout = findViewById(R.id.cl_bind);
        serviceLayout = findViewById(R.id.cl_service);
        settingLayout = findViewById(R.id.cl_setting);
        applyText = findViewById(R.id.tv_apply);
        enrollText = findViewById(R.id.tv_enroll);

        banner = findViewById(R.id.banner);

        Context context = App.getAppContext();
        // The height is written into the existing params while still in the constructor, before
        // the first layout pass uses it.
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = ScreenUtils2.getStatusBarHeight(context);

        // Only the drawable's size matters here: with no fill it leaves a dp_4 gap between
        // neighbouring badge icons.
        int dividerSize = getResources().getDimensionPixelSize(R.dimen.dp_4);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(dividerSize, dividerSize);
        badgeLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        badgeLayout.setDividerDrawable(drawable);

        badgeLayout.setAdapter(badgeAdapter);

        // The banner starts with no images; getBanner supplies URLs later through update.
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setImageLoader(new GlideImageLoader());
        banner.isAutoPlay(true);
        banner.start();
    }

    /**
     * Failure and any response without code 0 and a list both clear the cache, stop autoplay,
     * empty the banner and hide it; a successful empty list shows an empty banner and leaves the
     * cache empty, so the next showUser requests again.
     */
    private void getBanner() {
        if (banners != null && banners.size() > 0) {
            return;
        }
        new HttpRequest.Builder()
                .url(ApiUrls.MINE_BANNER)
                .build()
                .enqueue(new HttpCallback<ResultData<ListData<tv.telnevia.vs.api.model.Banner>>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        if (!attached) {
                            return;
                        }
                        banners.clear();
                        banner.stopAutoPlay();

                        banner.update(new ArrayList());

                        banner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ResultData<ListData<tv.telnevia.vs.api.model.Banner>> resultData, String s, int i) {
                        if (!attached) {
                            return;
                        }
                        if (resultData != null && resultData.getCode() == 0 && resultData.getData().getList() != null) {

                            // Replaces the cached list, so its order from here on decides which
                            // link each slide position opens.
                            banners = resultData.getData().getList();

                            banner.startAutoPlay();

                            ArrayList<String> urls = new ArrayList<>();

                            banners.stream().forEach(item -> {
                                urls.add(item.getImg());
                            });

                            banner.update(urls);

                            banner.setVisibility(View.VISIBLE);
                        } else {

                            banners.clear();
                            banner.stopAutoPlay();
                            banner.update(new ArrayList());
                            banner.setVisibility(View.GONE);
                        }

                    }

                });

    }

    /**
     * The size check ignores clicks on positions beyond the cached list, e.g. after a failed
     * request has cleared it.
     */
    private void onBannerClick(Activity context, View view, List list, int position) {
        if (BaseCompatActivity.isDestroy(context)) {
            return;
        }

        if (banners != null && banners.size() > position) {
            ExternalLinkOpener.open(context, banners.get(position).link);
            Analytics.onEventWithLabel("Mine_Banner_Click", banners.get(position).getTitle());
        }
    }

    // Opens the web ticket center when configured, otherwise the native welfare center.
    static void openWelfareCenter(Activity activity, SettingBean bean) {
        // A null bean counts as not configured, and the destroyed check is made only before
        // opening the browser.
        if (bean != null && bean.isWebTicketCenter()) {
            if (BaseCompatActivity.isDestroy(activity)) {
                return;
            }
            BrowserActivity.openUrl(activity, ApiUrls.WEB_TICKET_CENTER);
        } else {
            WelfareCenterActivity.start();
        }
    }

    /**
     * Re-reads the current user, so with nobody logged in the panel falls back to its reset state.
     */
    public void refresh() {
        showUser(LoginManager.getCurrentUser());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;

        // After releasing the banner, autoplay is restarted only when banners are already cached;
        // otherwise it waits for showUser to fetch them.
        banner.releaseBanner();
        if (banners != null && banners.size() > 0) {
            banner.startAutoPlay();
        }

        // Registration on each attach is balanced by the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);

        MKUser user = LoginManager.getCurrentUser();
        // With no user the panel keeps whatever it showed before.
        if (user != null) {
            showUser(user);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {

        if (getContext() == null) {
            return;
        }

        // Login, VIP payment and nick-color changes all trigger a full refresh, while logout calls
        // an empty method and changes nothing here.
        switch (event.getType()) {
            case EventBusKey.EVENT_BUS_LOGIN_SUCCESS:
                refresh();
                break;
            case EventBusKey.EVENT_BUS_LOGOUT_SUCCESS:
                onEventNoop();
                break;

            case EventBusKey.EVENTBUS_DOT_SHOW_HOME:
                // Showing the dot re-reads the stored ticket count and can still hide it, whereas
                // the hide event hides it without reading storage.
                updateTicketInfo();
                break;
            case EventBusKey.EVENTBUS_DOT_HIDE_HOME:
                ticketDotImage.setVisibility(GONE);
                break;
            case EventBusKey.EVENTBUS_VIP_PAID_SUCCEED:
                refresh();
                break;
            case EventBusKey.EVENTBUS_PROFILE_NICK_COLOR_CHANGED:
                refresh();
                break;
        }
    }

    private void onEventNoop() {

    }


    public void showMallEntrance(Activity activity, SettingBean bean) {
        loadMallEntrance(activity, bean);
    }

    /**
     * With no setting or no mall entrance config, only the icon and text are hidden; shopLayout
     * itself stays visible and clickable.
     */
    private void loadMallEntrance(Activity activity, SettingBean bean) {
        if (bean == null || bean.getMallEntranceConfig() == null) {
            shopIcon.setVisibility(View.GONE);
            shopText.setVisibility(View.GONE);
        } else {
            shopIcon.setVisibility(View.VISIBLE);
            shopText.setVisibility(View.VISIBLE);
            Glide.with(activity).load(bean.getMallEntranceConfig().getIcon()).into(shopIcon);
            shopText.setText(bean.getMallEntranceConfig().getText());
        }
    }
}
