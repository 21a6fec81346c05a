/*
 * Shows one exchangeable shop item, fetched by its exchange id, and opens the exchange dialog for
 * it. The id and a back-mode flag arrive as intent extras. Every onResume asks the presenter to
 * reload the item. onExchangeItemLoaded then fills the banner, price rows, tags, HTML description,
 * held-count section, game list and the exchange button's state and label. The loaded item is kept
 * in exchangeItem and drives the exchange button, the event-bus reopen path and the cached bottom
 * dialog, which each reload discards. Scrolling the content fades in a top title bar up to a
 * threshold taken from the status bar height.
 */
package tv.telnevia.vs.shop.goods;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.ExchangeItemBean;
import tv.telnevia.vs.data.ExchangeItemBean.UserInfo;
import tv.telnevia.vs.home.GlideImageLoader1;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.vip.VipPayActivity;
import tv.telnevia.vs.shop.adapter.GoodsGameAdapter;
import tv.telnevia.vs.shop.adapter.TeamGoodsTagAdapter;
import tv.telnevia.vs.shop.exchange.ExchangeContract;
import tv.telnevia.vs.shop.exchange.ExchangePresenterImpl;
import tv.telnevia.vs.shop.view.ShopTeamBottomDialog;
import tv.telnevia.vs.view.CustomLinearDecoration;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class ShopGoodsDetailActivity extends BaseUIActivity implements ExchangeContract.ExchangeView{
    private ImageView ivBack;
    private Button btnExchange;

   public static void start(Context context, int exchangeId) {
        startWithBack(context, exchangeId, false);
    }

    /**
     * Puts the id and needBack into the intent; needBack later goes to the bottom dialog's
     * setDetailMode, and start always passes false.
     */
    public static void startWithBack(Context context, int exchangeId, boolean needBack) {
        Intent intent = new Intent(context, ShopGoodsDetailActivity.class);
        intent.putExtra("exchange_id", exchangeId);
        intent.putExtra("need_back",needBack);
        context.startActivity(intent);
    }

    /* ---------- Views ---------- */
    private View statusBar;
    private ImageView ivTitleBgImg;
    private TextView tvTitleTop;
    private NestedScrollView nsvContent;

    private Banner banner;

    /* ---------- State ---------- */
    private TeamGoodsTagAdapter tagAdapter;

    private GoodsGameAdapter gameAdapter;
    private LinearLayout llPrice;
    private ImageView ivPriceIcon;
    private NumberRegularTextView tvPrice;
    private LinearLayout llPriceVip;
    private ImageView ivPriceIconVip0;
    private ImageView ivPriceIconVip1;
    private NumberRegularTextView tvPriceVip;
    private TextView tvTitle;
    private RecyclerView rvTag;
    private View vLine;
    private ConstraintLayout clBottom;
    private ConstraintLayout clGame;
    private TextView tvGame;
    private RecyclerView rvGame;
    private LinearLayout llHold;
    private TextView tvDetail0;
    private RoundedImageView ivHold;
    private WebView webView;
    private TextView tvHold;
    /**
     * Zero means no id was supplied, and loadExchangeDetail sends a request only when the id is
     * positive.
     */
    private int exchangeId = 0;
    /**
     * Pixel height of the status bar plus a 44 dp title. It is a float so the scroll listener
     * divides in floating point and gets an alpha between 0 and 1 rather than an integer 0.
     */
    private float scrollMaxHeight;
    /**
     * Set on the first scroll event past scrollMaxHeight so the alpha is forced to 1 once instead
     * of on every later event.
     */
    private boolean scrolled; // true when title bar is visible
    private boolean needBack = false;

    private ExchangePresenterImpl presenter;
    /**
     * Latest item from the presenter; null until the first load succeeds, and the exchange paths
     * do nothing while it is null.
     */
    private ExchangeItemBean exchangeItem;
    /**
     * Built lazily on the first exchange tap or back-to-edit event, then reused until the next
     * load sets it back to null.
     */
    private ShopTeamBottomDialog teamBottomDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_team_right_detail;
    }

    @Override
    protected void initialView() {
        // Views must be bound first, since every following line uses the fields this sets.
        bindViews();
       getToolbar().setVisibility(View.GONE);
        // Status bar height placeholder
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // The placeholder view takes the status bar's height so content starts below it, and the
        // same height is the first part of the fade threshold.
        statusBar.getLayoutParams().height = statusBarHeight;

        // Calculate scroll threshold: title top height = status bar + title height
        scrollMaxHeight = statusBarHeight + DensityUtils.dipToPx(this, 44);

        // Banner
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setImageLoader(new GlideImageLoader1());

        // Autoplay starts here with no images; onExchangeItemLoaded supplies them through
        // banner.update.
        banner.isAutoPlay(true);
        banner.start();


        // Tag RecyclerView
        tagAdapter = new TeamGoodsTagAdapter();
        rvTag.setLayoutManager(new LinearLayoutManager(this));
        rvTag.addItemDecoration(new CustomLinearDecoration(
                this, 0, 4, 1));
        rvTag.setAdapter(tagAdapter);
        // Applicable games are laid out in one horizontal row, unlike the vertical tag list above.
        gameAdapter = new GoodsGameAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGame.setLayoutManager(linearLayoutManager);


        rvGame.addItemDecoration(new CustomLinearDecoration(
                this, 0, 8, 0));
        rvGame.setAdapter(gameAdapter);
        // Dark WebView background
        webView.setBackgroundColor(getResources().getColor(R.color.color_121326));
    }

    @Override
    protected void initialData() {
        // Missing extras fall back to 0 and false, so a start without an id shows an empty page
        // and sends no request.
        exchangeId = getIntent().getIntExtra("exchange_id", 0);
        needBack = getIntent().getBooleanExtra("need_back", false);
    }

    /* ---------- UI Event ---------- */

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes stock, ownership and VIP state after returning from
        // another screen, such as the VIP purchase page.
        loadExchangeDetail();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initialEvent() {
        ivBack.setOnClickListener(this::onBackClick);

        btnExchange.setOnClickListener(this::onExchangeClick);

        nsvContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Within the threshold the title fades linearly: with scrollMaxHeight 156 px,
                // scrollY 78 gives alpha 0.5. Scrolling back under the threshold clears the flag
                // so the next pass beyond it sets alpha 1 again.
                if (scrollY <= scrollMaxHeight) {
                    ivTitleBgImg.setAlpha(scrollY / scrollMaxHeight);
                    tvTitleTop.setAlpha(scrollY / scrollMaxHeight);
                    scrolled = false;
                } else if (!scrolled) {
                    scrolled = true;
                    ivTitleBgImg.setAlpha(1);
                    tvTitleTop.setAlpha(1);
                }
            }
        });
    }

    private void onExchangeClick(View v) {
        // Taps before the first load are ignored.
        if (exchangeItem == null) return;
        if (exchangeItem.getRemainCount() == 0)
        ToastUtil.showToast(getString(R.string.goods_understock));
        ExchangeItemBean.PriceDTO price = exchangeItem.getPrice();
        // A regular price of 0 with a positive VIP price marks a VIP-only item. A logged-in
        // non-VIP user gets a toast and, 300 ms later, the VIP purchase page, with no dialog. A
        // null session user skips this check and reaches the dialog.
        if (price != null && price.getFromItemCount() == 0 && price.getFromItemCountVip() > 0) {
            if (UserSession.getUser()!=null&&!UserSession.getUser().isVip()){
                // Not VIP — redirect to VIP payment

                ToastUtil.showToast(getString(R.string.vip_only));
               App.postToMainThreadDelayed(()->openVipPage(), 300);
                return;
            }

        }
        if (exchangeItem != null) {
            // The dialog is built from the item current at that moment. Each reload drops it, so
            // the next tap builds it from the fresh item.
            if (teamBottomDialog == null) {
                teamBottomDialog = ShopTeamBottomDialog.newInstance(this, exchangeItem).setDetailMode(needBack);
            }

            teamBottomDialog.show();
        }

    }



    private void openVipPage() {
        // The check guards the delayed call, which may run after the page has been closed.
        if (isDestroy(this)) return;
        VipPayActivity.start(this); // Redirect to VIP purchase page
    }

    /* ---------- Load Data ---------- */

    private void loadExchangeDetail() {
        // The presenter is created on first use and reused for every reload.
        if (presenter == null) {
            presenter = new ExchangePresenterImpl(this);
        }
        if (exchangeId > 0) {
            presenter.loadExchangeItem(exchangeId);
        }
    }

    @Override
    public void onExchangeItemLoaded(ExchangeItemBean item) {
        // Responses that arrive after the page is gone are dropped before any view is touched.
        if (isDestroy(this)) return;
        // exchangeItem must be set before showHoldInfo below, which reads it to find the price
        // item id.
        exchangeItem = item;
        teamBottomDialog = null;
        banner.update(item.getImgList());

        // ── Price rows ──
        ExchangeItemBean.PriceDTO price = item.getPrice();
        if (price == null) {
            llPrice.setVisibility(View.GONE);
            llPriceVip.setVisibility(View.GONE);
        } else {
            // Each row hides when its count is zero or negative. The VIP row loads both the VIP
            // icon and the regular item icon. So a VIP-only item with a regular count of 0 hides
            // the regular row but still shows that icon inside the VIP row.
            if (price.getFromItemCount() <= 0) {
                llPrice.setVisibility(View.GONE);
            } else {
                llPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(String.valueOf(price.getFromItemCount()));
                Glide.with(mContext).load(price.getFromItemIdIcon()).into(ivPriceIcon);
            }

            int vipCount = price.getFromItemCountVip();
            if (vipCount <= 0) {
                llPriceVip.setVisibility(View.GONE);
            } else {
                llPriceVip.setVisibility(View.VISIBLE);
                tvPriceVip.setText(String.valueOf(vipCount));
                Glide.with(mContext).load(price.getFromItemIdVipIcon()).into(ivPriceIconVip0);
                Glide.with(mContext).load(price.getFromItemIdIcon()).into(ivPriceIconVip1);
            }
        }

        // ── Title row ──
        tvTitle.setText(item.getExchangeName());

        // ── Tags ──
        tagAdapter.setNewData(item.getExchangeTelDesc());

        // ── Webview Description ──
        webView.loadDataWithBaseURL(null, item.getExchangeDesc(), "text/html", "utf-8", null);

        // ── Custom goods hold section ──
        UserInfo userInfo = item.getUserInfo();
        // Only custom goods show how many of the price item the user holds; other goods hide the
        // section.
        if (item.isCustomGoods()) {
            llHold.setVisibility(View.VISIBLE);
           showHoldInfo(userInfo);
        } else {
            llHold.setVisibility(View.GONE);
        }

        // ── Exchange button state ──
        if (item.getIsOffline() == 1) {
            // The checks run in order and the first match wins. An offline item reads as taken
            // down even if it is in stock. A type 6 item the user bought before reads as owned
            // even if stock remains. Only an online, not-owned item with stock above 0 enables the
            // button.
            btnExchange.setEnabled(false);
            btnExchange.setText(getString(R.string.goods_taken_down));
        } else if (item.getType() == 6 && userInfo != null && userInfo.getIsBuyHistory() == 1) {
            btnExchange.setEnabled(false);
            btnExchange.setText(getString(R.string.already_owned));
        } else if (item.getRemainCount() <= 0) {
            btnExchange.setEnabled(false);
            btnExchange.setText(getString(R.string.goods_sold_out));
        } else {
            btnExchange.setEnabled(true);
            btnExchange.setText(getString(R.string.exchange_now));
        }
        // The button is made visible only once an item has loaded.
        btnExchange.setVisibility(View.VISIBLE);

        // ── Applicable games ──
        clGame.setVisibility(View.GONE);
        int type = item.getType();
        // Types 1 and 6 list applicable games; every other type hides that section.
        if (type == 1 || type == 6) {
            clGame.setVisibility(View.VISIBLE);
            gameAdapter.setNewData(item.getApplyGame());
        } else {
            clGame.setVisibility(View.GONE);
        }
    }


    /**
     * Scans the user's held items for the one whose id equals the price's fromItemId and shows its
     * count and icon. With no user info, no list or no match, the count shows 0 and the icon keeps
     * whatever it showed before.
     */
    private void showHoldInfo(UserInfo userInfo) {
        if (exchangeItem == null || exchangeItem.getPrice() == null) return;
        int ownedCount = 0;
        if (userInfo != null && userInfo.getPriceItems() != null) {
            for (UserInfo.PriceItemsDTO pi : userInfo.getPriceItems()) {
                if (pi.getItemId() == exchangeItem.getPrice().getFromItemId()) {
                    ownedCount = pi.getItemCount();
                    // Prop icon
                    Glide.with(this)
                            .load(pi.getItemIcon())
                            .error(R.drawable.shape_corner_353554_2dp)
                            .into(ivHold);
                    // Stops at the first match, so a later entry with the same id is not counted.
                    break;
                }
            }
        }
        tvHold.setText(String.valueOf(ownedCount));
    }

    /* ---------- EventBus ---------- */

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);
        // Events after destruction are ignored.
        if (isDestroy(this)) return;
        switch (msg.getType()) {
            // EVENTBUS_GOODS_PAY_SUCCEED triggers a reload. EVENTBUS_GOODS_BACK_TO_EDIT opens the same dialog as the exchange button, but without
            // the stock and VIP checks.
            case EventBusKey.EVENTBUS_GOODS_PAY_SUCCEED:
                loadExchangeDetail();
                break;
            case EventBusKey.EVENTBUS_GOODS_BACK_TO_EDIT:
                if (exchangeItem != null) {
                    if (teamBottomDialog == null) {
                        teamBottomDialog = ShopTeamBottomDialog.newInstance(this, exchangeItem).setDetailMode(needBack);
                    }

                    teamBottomDialog.show();
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String interfaceName, int code, String msg) {
        if (isDestroy(this)) return;
        // Only code 80050 from the item detail request is handled, by showing the server's text
        // and closing the page; other failures leave the page as it is.
        if (interfaceName.equals(ApiUrls.exchangeData) && code == 80050) {
            // Show the server message and close this page
            ToastUtil.showToast(msg);
            finish();
        }
    }

    @Override
    public void onRetry() {
        // Retry only dismisses the shared loading dialog and does not resend the request.
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onResponse(Call call) {
        // Each request call is handed to the base class's call list.
        addCallToList(call);
    }

    /* ---------- Bind ---------- */

    private void bindViews() {
        statusBar = findViewById(R.id.status_bar);
        ivBack = findViewById(R.id.iv_back);
        ivTitleBgImg = findViewById(R.id.iv_title_bg);
        tvTitleTop = findViewById(R.id.tv_title_top);
        nsvContent = findViewById(R.id.nsv_content);
        banner = findViewById(R.id.banner);
        llPrice = findViewById(R.id.ll_price);
        ivPriceIcon = findViewById(R.id.iv_price_icon);
        tvPrice = findViewById(R.id.tv_price);
        llPriceVip = findViewById(R.id.ll_price_vip);
        ivPriceIconVip0 = findViewById(R.id.iv_price_icon_vip0);
        ivPriceIconVip1 = findViewById(R.id.iv_price_icon_vip1);
        tvPriceVip = findViewById(R.id.tv_price_vip);
        tvTitle = findViewById(R.id.tv_title);
        rvTag = findViewById(R.id.rv_tag);
        vLine = findViewById(R.id.v_line);
        clBottom = findViewById(R.id.cl_bottom);
        btnExchange = findViewById(R.id.btn);
        clGame = findViewById(R.id.cl_game);
        tvGame = findViewById(R.id.tv_game);
        rvGame = findViewById(R.id.rv_game);
        tvDetail0 = findViewById(R.id.tv_detail0);
        llHold = findViewById(R.id.ll_hold);
        ivHold = findViewById(R.id.iv_hold);
        tvHold = findViewById(R.id.tv_hold);
        webView = findViewById(R.id.webView);
    }
}
