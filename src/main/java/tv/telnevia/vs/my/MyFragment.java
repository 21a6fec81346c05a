/*
 * Builds the "my" profile screen from one cached view binding: a user header, achievement badge
 * icons, a four-slot asset grid, a service menu, and a banner pager with a circle indicator.
 * onCreateView inflates and wires everything once. Each onResume asks MyVM for the user, the
 * banners and the coupon-entry visibility, and the observers for those results rebind the views.
 * refreshProfile is the shared path: it reads the user stored in the binding and refills the icon,
 * service and asset adapters from it. Grid clicks are dispatched by comparing the string resource
 * id held in the tapped item's pair, and main-thread event bus messages trigger either an adapter
 * redraw or a full rebind.
 */
package tv.telnevia.vs.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.Banner;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.SettingBean;
import tv.telnevia.vs.bind.AccountListActivity;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.databinding.FragmentMyBinding;
import tv.telnevia.vs.enroll.view.ScaleCircleNavigator;
import tv.telnevia.vs.game.events.GameRecordActivity;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.match.ThirdMatchHomeActivity;
import tv.telnevia.vs.my.stats.StatsAdapter;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.profile.EnrollRecordEntryListActivity;
import tv.telnevia.vs.profile.MyPrizeActivity;
import tv.telnevia.vs.profile.ReserveRecordActivity;
import tv.telnevia.vs.profile.RewardHomeActivity;
import tv.telnevia.vs.profile.fame.FameHomeActivity;
import tv.telnevia.vs.profile.vip.VipDetailActivity;
import tv.telnevia.vs.setting.SettingActivity;
import tv.telnevia.vs.shop.DiamondRechargeActivity;
import tv.telnevia.vs.shop.ShopMallActivity;
import tv.telnevia.vs.ticket.TicketListActivity;
import tv.telnevia.vs.ticket.WelfareCenterActivity;
import tv.telnevia.vs.utils.DeepLinkRouter;
import tv.telnevia.vs.utils.ViewModelHelper;

public class MyFragment extends BaseFragment {
    /**
     * Kept for the fragment's lifetime; onCreateView inflates only while this is null, so later
     * calls return the same view tree.
     */
    private FragmentMyBinding binding;
    private BannerPagerAdapter bannerAdapter;
    /**
     * The adapters are created with the fragment rather than the view, so their lists survive
     * until refreshProfile replaces them.
     */
    private IconAdapter iconAdapter = new IconAdapter();
    private ServiceAdapter serviceAdapter = new ServiceAdapter();
    /**
     * onCreateView gives this a four-slot list, and refreshProfile overwrites slots 0 to 3 by
     * index, so that order must not change.
     */
    private StatsAdapter assetAdapter = new StatsAdapter();
    /**
     * Created in onCreateView; showBanners sets its circle count to the number of banners.
     */
    private ScaleCircleNavigator indicator;

    /**
     * Supplies one BannerFragment per banner; showBanners replaces the banners list and notifies.
     */
    static class BannerPagerAdapter extends FragmentStateAdapter {
        List<Banner> banners = new ArrayList<>();

        public BannerPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            return BannerFragment.newInstance(banners.get(position));
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }
    }

    /**
     * Carries its banner as a JSON string in the fragment arguments, so the banner can be rebuilt
     * from the Bundle when the fragment is recreated.
     */
    public static class BannerFragment extends Fragment {
        private static Gson gson = new Gson();

        public static BannerFragment newInstance(Banner banner) {
            Bundle args = new Bundle();
            // The key is the fully qualified Banner class name, and onCreateView reads it back
            // with the same key.
            args.putString(Banner.class.getName(), gson.toJson(banner));
            BannerFragment fragment = new BannerFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Bundle args = getArguments();
            // With no arguments the page is a blank image with no click handler.
            if (args != null) {
                String data = args.getString(Banner.class.getName());
                // Rebuilds the Banner from the JSON string stored by newInstance.
                final Banner banner = gson.fromJson(data, Banner.class);
                // The final local is captured so a click opens this page's own banner.
                imageView.setOnClickListener((v)->openBanner(banner, v));
                ImageLoader2.load(inflater.getContext(), banner.getImg(),
                        R.drawable.bg_banner_defaut,
                        R.drawable.bg_banner_defaut,
                        4, imageView);
            }
            return imageView;
        }

        private static void openBanner(Banner banner, View v) {
            // The raw link goes to DeepLinkRouter with the tapped view's context, which decides
            // where it leads.
            String link = banner.link;
            DeepLinkRouter.handleUriString(v.getContext(), link);
        }
    }

    /**
     * Holds achievement icon URLs for the badge list; refreshProfile clears and refills it for
     * each user.
     */
    class IconAdapter extends BaseAdapter {
        List<String> icons = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getIconUrl(position);
        }

        @Override
        public int getCount() {
            return icons.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public String getIconUrl(int position) {
            return icons.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new 28dp square ImageView is built only when there is no recycled view to reuse.
            if (convertView == null) {
                int size = getResources().getDimensionPixelSize(R.dimen.dp_28);
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                convertView = imageView;
            }
            ImageView imageView = (ImageView) convertView;
            // The avatar drawable serves as both placeholder and error image.
            ImageLoader2.loadImage(convertView.getContext(), icons.get(position),
                    R.drawable.ic_avatar, R.drawable.ic_avatar, imageView);
            return convertView;
        }
    }

    /**
     * Each pair is (label string resource id, icon drawable resource id). The list stays empty
     * until refreshProfile builds the menu for a user.
     */
    class ServiceAdapter extends BaseAdapter {
        ArrayList<Pair<Integer, Integer>> items = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getItemPair(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public Pair<Integer, Integer> getItemPair(int position) {
            return items.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The dimension is already in pixels, so COMPLEX_UNIT_PX applies it without
                // scaling it a second time.
                int textSize = getResources().getDimensionPixelSize(R.dimen.dp_11);
                TextView tv = new TextView(parent.getContext());
                tv.setTextColor(getResources().getColor(R.color.color_9191b0));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine(true);
                convertView = tv;
            }
            Pair<Integer, Integer> item = items.get(position);
            TextView textView = (TextView) convertView;
            if (item.first != null) {
                textView.setText(item.first);
            }
            if (item.second != null) {
                // The drawable goes in the top slot, so the icon sits above its label.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, item.second, 0, 0
                );
            }
            return textView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding == null) {
            binding = FragmentMyBinding.inflate(inflater);

            // The avatar and the honor badge share one handler, so both open the same profile.
            View.OnClickListener avatarClick = MyFragment::onAvatarClick;
            binding.imgHeadPortrait.setOnClickListener(avatarClick);
            binding.honorBadge.setOnClickListener(avatarClick);
            binding.txtObtainReputation.setOnClickListener(this::onFameClick);
            binding.vipIconLayout.getRoot().setOnClickListener(this::onVipClick);
            binding.mallVipLayout.getRoot().setOnClickListener(MyFragment::onMallClick);

            // setup badge list
            {
                // The divider is an empty GradientDrawable sized 4dp by 4dp, so it only adds
                // spacing between badge icons.
                int dividerSizePx = getResources().getDimensionPixelSize(R.dimen.dp_4);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setSize(dividerSizePx, dividerSizePx);
                binding.badgeList.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                binding.badgeList.setDividerDrawable(drawable);
                binding.badgeList.setAdapter(iconAdapter);
            }

            // setup asset list
            {
                // Seeds four pairs with zero values in a fixed order (bonus, diamond, gold, ticket
                // card). refreshProfile sets them by index, and onAssetItemClick matches them by
                // string id.
                class AssetMenuList extends ArrayList<Pair<Integer, Number>> {
                    AssetMenuList(int size) {
                        super(size);
                        add(Pair.create(R.string.bonus, 0));
                        add(Pair.create(R.string.unit_diamond, 0));
                        add(Pair.create(R.string.unit_gold, 0));
                        add(Pair.create(R.string.ticket_card, 0));
                    }
                }
                assetAdapter.items = new AssetMenuList(4);
                binding.txtNumberList.setOnItemClickListener(this::onAssetItemClick);
                binding.txtNumberList.setAdapter(assetAdapter);
            }
            // setup service list, bind data later
            {
                // The adapter is still empty here; refreshProfile fills it once a user is known.
                binding.btnList.setOnItemClickListener(this::onServiceItemClick);
                binding.btnList.setAdapter(serviceAdapter);
            }
            // setup indicator
            {
                indicator = new ScaleCircleNavigator(inflater.getContext());
                indicator.setSelectedCircleColor(getResources().getColor(R.color.color_5452ff));
                indicator.setNormalCircleColor(Color.BLACK);
                // The indicator moves with page callbacks, not touch; circles scale between 2dp
                // and 2.5dp radius and sit 4dp apart.
                indicator.setFollowTouch(false);
                indicator.setMinRadius(getResources().getDimensionPixelSize(R.dimen.dp_2));
                indicator.setMaxRadius(getResources().getDimensionPixelSize(R.dimen.dp_2_5));
                indicator.setCircleSpacing(getResources().getDimensionPixelSize(R.dimen.dp_4));
                binding.tabLayout.setNavigator(indicator);
            }
            // Starts with no banners, so the pager is empty until showBanners runs.
            bannerAdapter = new BannerPagerAdapter(this);
            binding.bannerView.setAdapter(bannerAdapter);
            // Forwards every pager callback to tabLayout so the circle indicator tracks scrolling
            // and selection.
            binding.bannerView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    binding.tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    binding.tabLayout.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    binding.tabLayout.onPageScrollStateChanged(state);
                }
            });
            // Seeds the binding with the session user so the header shows before the view models
            // report; a null user makes refreshProfile do nothing.
            binding.setUser(UserSession.getUser());
            refreshProfile();
        }
        return binding.getRoot();
    }

    /**
     * Reads the session user at click time rather than the bound one; logged out, it asks for a log-in.
     */
    private static void onAvatarClick(View v) {
        MKUser user = UserSession.getUser();
        if (user == null) {
            UserSession.oneKeyLogin(v.getContext());
            return;
        }
        UserActivity.start(v.getContext(), user.getUid());
    }

    private void onFameClick(View v) {
        // Uses mActivity from BaseFragment as the starting context.
        FameHomeActivity.start(mActivity);
    }

    private void onVipClick(View v) {
        // The analytics event is logged before the activity starts.
        Analytics.onEvent("Mine_VIP_Click");
        startActivity(new Intent(getActivity(), VipDetailActivity.class));
    }

    private static void onMallClick(View view) {
        Analytics.onEvent("Mine_Mall_Click");
        ShopMallActivity.start();
    }

    /**
     * Dispatches on the string id of the tapped pair; a null id or one not listed here does
     * nothing.
     */
    private void onAssetItemClick(ViewGroup parent, View view, int position) {
        Pair<Integer, Number> asset = assetAdapter.getPairAt(position);
        if (asset.first != null) {
            if (R.string.bonus == asset.first) {
                Analytics.onEvent("Mine_Bonus_Click");
                startActivity(new Intent(view.getContext(), RewardHomeActivity.class));
            } else if (R.string.unit_diamond == asset.first) {
                DiamondRechargeActivity.launch();
            } else if (R.string.unit_gold == asset.first) {
                // Gold does not open directly: it fetches the config setting asynchronously and
                // lets onConfigLoaded choose the destination.
                DataManager.getInstance().getConfigSetting(settingBean -> {
                    onConfigLoaded(settingBean);
                });
            } else if (R.string.ticket_card == asset.first) {
                Analytics.onEvent("Mine_Wallet_Click");
                startActivity(new Intent(view.getContext(), TicketListActivity.class));
            }
        }
    }

    /**
     * A non-null setting with isWebTicketCenter true opens the welfare web page, but only when
     * mContext is a live Activity; otherwise nothing opens. A null setting or a false flag starts
     * the native WelfareCenterActivity instead.
     */
    private void onConfigLoaded(SettingBean settingBean) {
        if (settingBean != null && settingBean.isWebTicketCenter()) {
            if (mContext instanceof Activity && !BaseCompatActivity.isDestroy((Activity) mContext)) {
                BrowserActivity.openUrl(mContext, ApiUrls.welfarePage);
            }
        } else {
            WelfareCenterActivity.start();
        }
    }

    /**
     * Dispatches on the label id of the tapped menu pair; a null id or one not listed does
     * nothing.
     */
    private void onServiceItemClick(ViewGroup parent, View view, int position) {
        Pair<Integer, Integer> itemPair = serviceAdapter.getItemPair(position);
        if (itemPair.first != null) {
            if (R.string.appointment_record == itemPair.first) {
                ReserveRecordActivity.start(view.getContext());
            } else if (R.string.enroll_record == itemPair.first) {
                Analytics.onEvent("Mine_Enroll_List_Click");
                EnrollRecordEntryListActivity.start();
            } else if (R.string.my_record == itemPair.first) {
                GameRecordActivity.start(view.getContext());
            } else if (R.string.my_prize == itemPair.first) {
                MyPrizeActivity.start(mActivity);
            } else if (R.string.set_match_helper == itemPair.first) {
                // Whitelist membership is checked again against the current session user, since
                // the menu may have been built from an earlier user.
                MKUser user = UserSession.getUser();
                if (user != null && user.isInWhiteList()) {
                    ThirdMatchHomeActivity.start(view.getContext());
                }
            } else if (R.string.associated_game_account == itemPair.first) {
                Analytics.onEvent("Mine_Bind_Click");
                startActivity(new Intent(view.getContext(), AccountListActivity.class));
            } else if (R.string.customer_service_center == itemPair.first) {
                BrowserActivity.openUrl(view.getContext(), AppConstants.HELP_CENTER_URL);
            } else if (R.string.system_settings == itemPair.first) {
                SettingActivity.open(view.getContext());
            } else if (R.string.i_want_to_earn_a_commission == itemPair.first) {
                MKUser user = UserSession.getUser();
                // Opens nothing when no one is logged in.
                if (user != null) {
                    BrowserActivity.openUrl(view.getContext(), user.getShareUrl());
                }
            }
        }
    }

    @Override
    public void onStart() {
        // Adds nothing beyond the base class.
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume obtains the view model through ViewModelHelper and starts three loads; their
        // observers are created against this fragment.
        MyVM viewModel = ViewModelHelper.createViewModel(this, MyVM.class);
        viewModel.loadUser(ViewModelHelper.createObserver(this, this::bindUser));
        viewModel.loadBanners(ViewModelHelper.createObserver(this, this::showBanners));
        viewModel.loadUnbindVisible(ViewModelHelper.createObserver(this, this::showCouponEntry));

        // Rebinds from the session at once, so the screen does not wait for the asynchronous user
        // result.
        binding.setUser(UserSession.getUser());
        refreshProfile();
    }

    private void bindUser(MKUser user) {
        // Swaps the bound user first, because refreshProfile reads the user from the binding, not
        // from its argument.
        binding.setUser(user);
        refreshProfile();
    }

    private void showBanners(List<Banner> banners) {
        // The list must be non-null. An empty list hides both pager and indicator; otherwise, for
        // example, three banners give three circles.
        if (banners.isEmpty()) {
            binding.tabLayout.setVisibility(View.GONE);
            binding.bannerView.setVisibility(View.GONE);
        } else {
            binding.tabLayout.setVisibility(View.VISIBLE);
            binding.bannerView.setVisibility(View.VISIBLE);
            indicator.setCircleCount(banners.size());
            indicator.notifyDataSetChanged();

            // The same adapter is set again before the list is swapped; the list is stored by
            // reference, not copied.
            binding.bannerView.setAdapter(bannerAdapter);
            bannerAdapter.banners = banners;
            bannerAdapter.notifyDataSetChanged();
        }
    }

    private void showCouponEntry(Boolean visible) {
        // The Boolean is unboxed here, so it must not be null.
        binding.txtAssociatedGameAccount.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.txtAssociatedGameAccount.setOnClickListener(MyFragment::onCouponClick);
    }

    private static void onCouponClick(View view) {
        AccountListActivity.start();
    }

    private void refreshProfile() {
        // Works from the user held in the binding, so callers must set it first; a null user
        // leaves every view unchanged.
        MKUser user = binding.getUser();
        if (user != null) {
            binding.userName.setNick(user.getNick());
            binding.userName.setUserType(user.getUserType());
            ImageLoader2.loadAvatar(getContext(), user.getPhotoUrl(),
                    R.drawable.ic_avatar, R.drawable.ic_avatar,
                    binding.imgHeadPortrait);
            binding.badgeCount.setBackgroundResource(user.getBadgeIconBg());

            binding.txtObtainReputation.setBackgroundResource(user.getReputationIconBg());
            binding.txtObtainReputation.setCompoundDrawablesRelativeWithIntrinsicBounds(user.getReputationIconId(), 0,
                    user.getReputationRightIconId(), 0
            );

            // Clearing first makes the icons replace the old ones instead of adding to them; a
            // null achieveIcons leaves the badge list empty.
            iconAdapter.icons.clear();
            if (user.achieveIcons != null) {
                iconAdapter.icons.addAll(user.achieveIcons);
            }
            iconAdapter.notifyDataSetChanged();

            // VIP status picks the header background and the arrow drawable on the VIP row, while
            // the mall row always uses the white arrow.
            if (user.isVip()) {
                binding.imgBg.setImageResource(R.drawable.img_my_header_bg);
                binding.vipIconLayout.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_e7d1b2, 0);
            } else {
                binding.imgBg.setImageResource(R.drawable.img_no_vip_bg);
                binding.vipIconLayout.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_white_1, 0);
            }
            binding.mallVipLayout.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_white_1, 0);

            // Seven items are always listed. The match helper is added only for whitelisted users,
            // and the commission item only when the share URL is non-empty. A whitelisted user
            // with a share URL gets nine items; the constructor's 8 is only an initial capacity.
            class ServiceMenuList extends ArrayList<Pair<Integer, Integer>> {
                ServiceMenuList(int size) {
                    super(size);
                    add(Pair.create(R.string.appointment_record, R.drawable.img_appointment_record));
                    add(Pair.create(R.string.enroll_record, R.drawable.img_enroll_record));
                    add(Pair.create(R.string.my_record, R.drawable.img_my_record));
                    add(Pair.create(R.string.my_prize, R.drawable.ic_reward1));
                    if(user.isInWhiteList()){
                        add(Pair.create(R.string.set_match_helper, R.drawable.img_match_assistant));
                    }
                    add(Pair.create(R.string.associated_game_account, R.drawable.img_associated_game_account));
                    add(Pair.create(R.string.customer_service_center, R.drawable.img_customer_service_center));
                    add(Pair.create(R.string.system_settings, R.drawable.img_system_settings));
                    if(!TextUtils.isEmpty(user.getShareUrl())){
                        add(Pair.create(R.string.i_want_to_earn_a_commission, R.drawable.img_i_want_to_earn_a_commission));
                    }
                }
            }
            serviceAdapter.items = new ServiceMenuList(8);
            serviceAdapter.notifyDataSetChanged();

            // bind user assets
            assetAdapter.items.set(0, Pair.create(R.string.bonus, user.totalPrize / 100.0));
            assetAdapter.items.set(1, Pair.create(R.string.unit_diamond, user.diamondCount));
            assetAdapter.items.set(2, Pair.create(R.string.unit_gold, user.coinCount));
            assetAdapter.items.set(3, Pair.create(R.string.ticket_card, user.ticketCount));
            assetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread and returns early when the fragment is unavailable. Both dot show
     * and dot hide messages only redraw the asset grid; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventBusKey.EventBusMsg<Object> msg) {
        if (isUnavailable()) return;

        int type = msg.getType();
        switch (type) {
            case EventBusKey.EVENTBUS_DOT_SHOW_HOME:
            case EventBusKey.EVENTBUS_DOT_HIDE_HOME:
                assetAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        // The base class handles the message first; this override then acts only on a nick colour
        // change, rebinding from the session user when one exists.
        super.onEventMainThread(msg);
        if (isUnavailable()) return;
        switch (msg.getType()) {
            case EventBusKey.EVENTBUS_PROFILE_NICK_COLOR_CHANGED:
                MKUser user = UserSession.getUser();
                if (user != null) {
                    binding.setUser(user);
                    refreshProfile();
                }
                break;
        }
    }
}
