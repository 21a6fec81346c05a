/*
 * Shows one shop item's details and runs its purchase flow. The host calls setExchangeItem,
 * setTeamDialog and optionally setTeamItem; the BaseFragment hooks initialView, initialData and
 * initialEvent then bind the views, read the item, and wire listeners. The shared fields
 * selectedElem, selectedElemId, authType, buyCount, teamItem and address are changed by spec taps,
 * the count buttons, the team dialog, address loading and EventBus messages, and each change
 * re-runs the refresh helper it affects. The confirm button takes one of three routes: a team
 * exchange, an address confirmation dialog, or a plain exchange. Results from
 * ExchangePresenterImpl come back through the ExchangeView callbacks below.
 */
package tv.telnevia.vs.shop.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.shop.ExchangeSucceedBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.AddressBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.ExchangeItemBean;
import tv.telnevia.vs.data.ReceivingAddressBean;
import tv.telnevia.vs.data.shop.SpecElemBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.adapter.GoodsSpecificationAdapter;
import tv.telnevia.vs.shop.ReceivingAddressActivity;
import tv.telnevia.vs.shop.exchange.ExchangeContract;
import tv.telnevia.vs.shop.exchange.ExchangePresenterImpl;
import tv.telnevia.vs.team.common.eventbus.TeamEventbusBean;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.TeamAvatarImageView;
import tv.telnevia.vs.view.TeamNickTextView;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

/**
 * 商城 - 道具详情
 */
public class ShopDetailDialogFragment extends BaseFragment implements ExchangeContract.ExchangeView {

    // 好友团队数据
    private TeamItemBean teamItem;

    // 商品数据
    private ExchangeItemBean exchangeItem;
    // 选择的商品规格id
    private int selectedElemId;
    // 选择的商品规格
    private SpecElemBean selectedElem;

    /**
     * Created in initialData, after the first refreshView. It loads addresses and sends both kinds
     * of exchange request, then answers through onAddressLoaded, onExchangeSucceed,
     * onRequestFailed, onFinish and onRetry.
     */
    private ExchangePresenterImpl presenter;

    // 无地址状态组件
    private ConstraintLayout deliveryEmptyLayout;
    private ImageView deliveryEmptyIcon;
    private TextView deliveryEmptyText;
    // 非空状态组件
    private ConstraintLayout deliveryContentLayout;
    /**
     * Tapping it opens the address screen in select mode, the same as tapping deliveryEmptyLayout.
     */
    private ImageView deliveryEditIcon;

    private LinearLayout deliveryLayout;
    /**
     * Visible only when the current address has getDefaultX() == 1.
     */
    private TextView deliveryDefault;
    private TextView deliveryName;
    private NumberRegularTextView deliveryPhone;
    private TextView deliveryAddress;

    private ConstraintLayout bottomLayout;
    /**
     * Outer delivery container. refreshView hides it on every pass and shows it only for type 7
     * items with nature 2.
     */
    private LinearLayout deliveryContentLinear;
    /**
     * Current delivery address, where null means none. It is filled from the default entry in
     * onAddressLoaded or from the select and edit events, and cleared by the delete event. While
     * it is null, address items cannot be confirmed.
     */
    private AddressBean address;
    private ConstraintLayout contentLayout;
    private RoundedImageView icon;
    private ConstraintLayout priceLayout;
    private ImageView priceIcon;
    private NumberRegularTextView price;
    /**
     * Shown only when both prices are positive and the logged-in user is VIP, as decided in
     * refreshPriceTags.
     */
    private ImageView linePriceIcon;
    private LinearLayout vipPriceLayout;
    /**
     * vipPriceIcon0 gets the VIP currency icon and vipPriceIcon1 gets the normal currency icon.
     */
    private ImageView vipPriceIcon0;
    private ImageView vipPriceIcon1;
    private NumberRegularTextView vipPrice;
    private TextView title;
    private TextView specificationTitle;
    private TextView inventory;
    private RecyclerView specificationList;
    /**
     * Team picker row, visible only while isTeamExchange() holds.
     */
    private RelativeLayout selectTeam;
    private TeamAvatarImageView teamAvatar;
    private TeamNickTextView teamNick;
    private ConstraintLayout countLayout;
    private TextView amountTitle;
    private ImageView minusButton;
    private ImageView addButton;
    /**
     * Written only together with buyCount. Its text changes drive updateCountButtons through the
     * RxTextView subscription.
     */
    private TextView count;
    /**
     * Shows the item's quota text and is hidden when that text is empty.
     */
    private TextView limit;
    /**
     * Its label is set by refreshPrice: the total price, or commit_order for address items.
     */
    private Button confirmButton;

    /**
     * Holds the item's spec list and the selected position. onSpecClick and the address
     * confirmation dialog read that position.
     */
    private GoodsSpecificationAdapter specAdapter;

    /**
     * Supplied by the host through setTeamDialog and may be null, so every use checks it first.
     */
    private ShopTeamBottomDialog teamDialog;
    // 最大购买数量
    private int maxCount = 10;
    // 购买数量
    private int buyCount = 1;
    // 商品类型
    private int exchangeType = 1;

    /**
     * Taken from the selected spec. 0 means no team choice. 8 hides the count row and marks the
     * team's custom badge on success. 4 posts a team state change on success.
     */
    private int authType = 0;

    // 成功弹窗回调时是否关闭页面
    private boolean finishOnDestroy = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_dialog_shop_detail, container, false);
    }

    @Override
    protected void initialView(View view) {
        // Views must be bound before the adapter is set, because specificationList comes from
        // bindViews.
        bindViews(view);
        specAdapter = new GoodsSpecificationAdapter();
        specificationList.setAdapter(specAdapter);
        // Row direction with wrapping lays the spec chips out left to right and starts a new line
        // when a row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP);
        specificationList.setLayoutManager(layoutManager);
    }

    @Override
    protected void initialData() {
        // Without an item nothing is read here, and refreshView returns early, so the page stays
        // empty. setExchangeItem must therefore run before this hook.
        if (exchangeItem != null) {
            exchangeType = exchangeItem.getType();
            // buyCount stays at its default of 1. If the server sends maxBuyNum 5, the add button
            // can raise the count to 5 and no further.
            maxCount = exchangeItem.getMaxBuyNum();
            if (exchangeItem.getElemList() != null && exchangeItem.getElemList().size() > 0) {
                // The first spec is preselected. selectedElemId is then taken from it in
                // refreshView.
                selectedElem = exchangeItem.getElemList().get(0);
                authType = selectedElem.getAuthType();
            }
        }
        refreshView();
        // Created after the first refresh. refreshView does not use the presenter.
        presenter = new ExchangePresenterImpl(this);
        //需要加载地址信息
        if (exchangeItem != null && exchangeItem.getType() == 7
                && exchangeItem.getNature() == 2) {
            // Only type 7 items with nature 2 need addresses. The result arrives in
            // onAddressLoaded, and a failure for this URL in onRequestFailed.
            presenter.loadAddresses();
        }
    }

    /**
     * Redraws the whole page from the current fields. Re-running it keeps buyCount, address and
     * teamItem, so it can be called again after a VIP purchase.
     */
    private void refreshView() {
        if (exchangeItem == null) {
            return;
        }

        // Each refresh takes the spec id from the selected spec, or from the first entry in the
        // list when none is selected. With an empty or null list, the previous id is kept.
        ArrayList<SpecElemBean> elemBeanList = exchangeItem.getElemList();
        if (selectedElem != null) {
            selectedElemId = selectedElem.getElemId();
        } else if (elemBeanList != null && elemBeanList.size() > 0) {
            selectedElemId = elemBeanList.get(0).getElemId();
        }

        // The same rounded shape is used while the icon loads and if it fails.
        Glide.with(mContext)
                .load(exchangeItem.getIconUrl())
                .placeholder(R.drawable.shape_55556e_4dp)
                .error(R.drawable.shape_55556e_4dp)
                .into(icon);
        title.setText(exchangeItem.getExchangeName());

        // 刷新金币Tag
        refreshPriceTags();

        // 团队任务类型显示好友团队
        if (isTeamExchange()) {
            selectTeam.setVisibility(View.VISIBLE);
        } else {
            // 其它类型不显示
            selectTeam.setVisibility(View.GONE);
        }

        // hideRemain 1 hides the stock line completely.
        if (exchangeItem.getHideRemain() == 1) {
            inventory.setVisibility(View.GONE);
        } else {
            // Stock above 999 is capped in the text. A remainCount of 1500 shows the inventory
            // label plus "：999+", and 42 shows the label plus "：42".
            int remainCount = exchangeItem.getRemainCount();
            String countText = remainCount > 999
                    ? getString(R.string.inventory) + "：999+"
                    : getString(R.string.inventory) + "：" + remainCount;
            inventory.setText(countText);
            inventory.setVisibility(View.VISIBLE);
        }

        // Replaces the spec list with the item's list on every refresh.
        specAdapter.setNewData(exchangeItem.getElemList());

        refreshPrice();
        refreshTeam();

        // The count text is written only while 1 <= buyCount <= maxCount. If maxCount is 0, the
        // default count of 1 is never written and the layout's own text stays.
        if (buyCount > 0 && buyCount <= maxCount) {
            count.setText(String.valueOf(buyCount));
        }

        // 默认不显示 显示收货地址
        deliveryContentLinear.setVisibility(View.GONE);
        // 默认不显示购买数量选择区域
        countLayout.setVisibility(View.GONE);
        // Type 2 is the only case that can show the count row. Type 7 is the only case that can
        // show delivery.
        switch (exchangeType) {
            case 2:
                if (authType != 8) {
                    // authType 为 8 时不显示购买数量
                    countLayout.setVisibility(View.VISIBLE);
                } else {
                    countLayout.setVisibility(View.GONE);
                }
                break;
            case 7:
                if (exchangeItem.getNature() == 2) {
                    // 显示收货地址信息
                    deliveryContentLinear.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initialEvent() {
        // 选择团队
        selectTeam.setOnClickListener(view -> {
            if (teamDialog != null) {
                teamDialog.showSelectTeam(teamItem);
            }
        });

        // 减少购买数量
        minusButton.setOnClickListener(view -> {
            // Writing count triggers updateCountButtons through the subscription below, and
            // refreshPrice recomputes the total on the button.
            if (buyCount > 0) {
                buyCount--;
                count.setText(String.valueOf(buyCount));
                refreshPrice();
            }
        });

        // 增加购买数量
        addButton.setOnClickListener(view -> {
            // With maxCount 3, taps take the count from 1 to 2 to 3. After that taps are ignored,
            // and updateCountButtons has already greyed the button.
            if (buyCount < maxCount) {
                buyCount++;
                count.setText(String.valueOf(buyCount));
                refreshPrice();
            }
        });

        // 根据数量更新加减按钮状态
        RxTextView.textChanges(count)
                .doOnNext(sequence -> updateCountButtons(sequence))
                .subscribe();

        // 确定购买
        confirmButton.setOnClickListener(view -> {
            if (exchangeItem == null) {
                return;
            }

            // 团队任务需先选择团队
            if (isTeamExchange()) {
                if (teamItem == null) {
                    ToastUtil.show(getString(R.string.please_select_team_first));

                    if (teamDialog != null) {
                        // Opens the picker with no current team so the user can pick one.
                        teamDialog.showSelectTeam(null);
                    }
                    return;
                }

                presenter.exchangeGoodsWithParams(exchangeItem.getExchangeId(), selectedElemId, buyCount, String.valueOf(teamItem.getTeamId()));
                return;
            }

            // 需填写收货地址的商品先确认订单
            if (exchangeItem.getType() == 7
                    && exchangeItem.getNature() == 2) {
                if (address == null) {
                    ToastUtil.show(getString(R.string.please_add_delivery_info_first));
                    return;
                }

                ShopBuyConfirmDialog shopBuyConfirmDialog = ShopBuyConfirmDialog.newInstance(mActivity, exchangeItem, address, specAdapter.getSelectedPosition());
                shopBuyConfirmDialog.showDialog();

                // isUnavailable guards against dismissing a dialog that is no longer usable.
                if (teamDialog != null && !teamDialog.isUnavailable()) {
                    // 关闭底部弹窗
                    teamDialog.dismiss();
                }
                return;
            }

            // Every other type sends a plain exchange with the current spec id and count.
            presenter.exchangeGoods(exchangeItem.getExchangeId(), selectedElemId, buyCount);
        });

        specAdapter.setOnItemClickListener(this::onSpecClick);

        // 点击编辑地址
        deliveryEmptyLayout.setOnClickListener(view -> ReceivingAddressActivity.startForSelect(mActivity));

        deliveryEditIcon.setOnClickListener(view -> ReceivingAddressActivity.startForSelect(mActivity));
    }

    /**
     * 根据输入的数量刷新加减按钮
     */
    private void updateCountButtons(CharSequence sequence) {
        int parsedCount;
        try {
            parsedCount = Integer.parseInt(sequence.toString());
        } catch (Exception e) {
            e.printStackTrace();
            parsedCount = 1;
        }
        if (parsedCount == 1) {
            Glide.with(mContext).load(R.drawable.ic_minus_grey).into(minusButton);
            minusButton.setEnabled(false);
        } else {
            Glide.with(mContext).load(R.drawable.ic_minus_white).into(minusButton);
            minusButton.setEnabled(true);
        }
        if (parsedCount == maxCount) {
            Glide.with(mContext).load(R.drawable.ic_add_grey).into(addButton);
            addButton.setEnabled(false);
        } else {
            Glide.with(mContext).load(R.drawable.ic_add_white).into(addButton);
            addButton.setEnabled(true);
        }
    }

    /**
     * 选择了某个商品规格
     */
    private void onSpecClick(BaseQuickAdapter adapter, View view, int position) {
        // 重复点击
        if (position == specAdapter.getSelectedPosition()) {
            return;
        }

        // 更新选择的商品规格
        selectedElem = (SpecElemBean) specAdapter.getItem(position);
        selectedElemId = selectedElem.getElemId();
        authType = selectedElem.getAuthType();

        // 变更选择状态
        specAdapter.setSelectedPosition(position);

        // 刷新价格
        refreshPrice();

        specAdapter.setSelectedPosition(position);
        // 刷新价格Tag
        refreshPriceTags();
    }

    @Override
    public void onAddressLoaded(ReceivingAddressBean bean) {
        // Every ExchangeView callback returns early once the fragment is unavailable, so views are
        // never touched after teardown.
        if (isUnavailable()) {
            return;
        }

        ArrayList<AddressBean> addrList = bean.getAddrList();
        // 有地址时选出默认地址或更新已选地址
        if (addrList != null && addrList.size() > 0) {
            // These two lines are always overridden by refreshAddress a few lines below, which
            // sets the final visibility.
            deliveryEmptyLayout.setVisibility(View.VISIBLE);
            deliveryContentLayout.setVisibility(View.GONE);
            // 判断地址是否已经选择
            if (address == null) {
                for (AddressBean addressBean : addrList) {
                    if (addressBean.getDefaultX() == 1) {
                        address = addressBean;
                        break;
                    }
                }
            } else {
                // 更新已选地址
                for (AddressBean addressBean : addrList) {
                    // Entries are matched by id, so an edited copy replaces the stored one. If the
                    // old id is gone from the list, the old object is kept.
                    if (addressBean.getId() == address.getId()) {
                        address = addressBean;
                        break;
                    }
                }
            }
            refreshAddress();
        } else {
            // 刷新地址
            refreshAddress();
        }
    }

    /**
     * 刷新地址
     */
    private void refreshAddress() {
        // The empty layout is the tap target for adding an address. The content layout carries the
        // edit icon.
        if (address == null) {
            // 无地址情况
            deliveryEmptyLayout.setVisibility(View.VISIBLE);
            deliveryContentLayout.setVisibility(View.GONE);
            return;
        }

        deliveryEmptyLayout.setVisibility(View.GONE);
        deliveryContentLayout.setVisibility(View.VISIBLE);

        if (address.getDefaultX() == 1) {
            deliveryDefault.setVisibility(View.VISIBLE);
        } else {
            deliveryDefault.setVisibility(View.GONE);
        }

        deliveryName.setText(address.getName());
        deliveryPhone.setText(address.getPhone());
        // Location and detail are joined with no separator.
        deliveryAddress.setText(address.getLocation() + address.getAddr());
    }

    /**
     * 是否为需要选择团队的兑换
     */
    private boolean isTeamExchange() {
        // True only for type 2 with authType from 1 to 8. For example, type 2 with authType 4 is
        // true, while authType 9, type 1 or type 7 are false.
        if (exchangeType == 2) {
            // 无权限不显示好友团队
            if (authType == 0) {
                return false;
            }

            return authType == 1
                    || authType == 2
                    || authType == 3
                    || authType == 4
                    || authType == 5
                    || authType == 6
                    || authType == 7
                    || authType == 8;
        }

        return false;
    }

    /**
     * 刷新价格
     */
    private void refreshPrice() {
        // Without a logged-in user or an item the button label is left as it is.
        MKUser mkUser = UserSession.getUser();
        if (mkUser == null || exchangeItem == null) {
            return;
        }

        // 刷新总价格
        if (selectedElem == null) {
            return;
        }

        // Choice of unit price. Take normal 1000 and VIP 800. A VIP user pays 800 in VIP currency,
        // and a non-VIP user pays 1000. If the normal price is 0, a non-VIP user gets the VIP
        // price. If the VIP price is 0, everyone gets the normal price.
        int evaluatePrice = 0;
        String evaluateIdText = "";
        // 不为0 则标识有vip价格
        if (selectedElem.getFromItemCountVip() == 0) {
            // 无vip 价格 则直接设置普通价格
            evaluatePrice = selectedElem.getFromItemCount();
            evaluateIdText = selectedElem.getFromItemIdText();
        } else {
            // 是vip 购买
            if (mkUser.isVip()) {
                evaluatePrice = selectedElem.getFromItemCountVip();
                evaluateIdText = selectedElem.getFromItemIdVipText();
            } else {
                // 非vip购买
                if (selectedElem.getFromItemCount() == 0) {
                    // 无普通价格
                    evaluatePrice = selectedElem.getFromItemCountVip();
                    evaluateIdText = selectedElem.getFromItemIdVipText();
                } else {
                    // 有普通价格
                    evaluatePrice = selectedElem.getFromItemCount();
                    evaluateIdText = selectedElem.getFromItemIdText();
                }
            }
        }

        // The label is pay_now, then the int product, then the currency text, with no spaces. For
        // example, buyCount 2 at 800 gives pay_now followed by "1600" and the currency text.
        confirmButton.setText(getString(R.string.pay_now) + buyCount * evaluatePrice + evaluateIdText);
        // Address items overwrite the label, since their total is confirmed in
        // ShopBuyConfirmDialog.
        if (exchangeItem.getType() == 7
                && exchangeItem.getNature() == 2) {
            confirmButton.setText(getString(R.string.commit_order));
        }

        // 刷新限购文字
        if (TextUtils.isEmpty(exchangeItem.getQuotaText())) {
            limit.setVisibility(View.GONE);
        } else {
            limit.setVisibility(View.VISIBLE);
            limit.setText(exchangeItem.getQuotaText());
        }
    }

    @Override
    public void onExchangeSucceed(ExchangeSucceedBean bean) {
        if (isUnavailable()) {
            return;
        }

        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GOODS_PAY_SUCCEED));
        BaseDialogFragment fragment = null;
        if (exchangeType == 2) {
            if (authType == 4) {
                // The event is posted even without a team. It then carries an unfilled bean with
                // no team id or type set.
                TeamEventbusBean teamEvent = new TeamEventbusBean();
                if (teamItem != null) {
                    teamEvent.setTeamId(teamItem.getTeamId());
                    teamEvent.setType(9);
                }
                EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_TEAM_STATE_CHANGE, teamEvent));
            } else if (authType == 8) {
                if (teamItem != null) {
                    // Changes the TeamItemBean the host passed in, so anyone holding the same
                    // object sees the badge flag.
                    teamItem.customBadge = 1;
                }
            }
            fragment = ShopBuySucceedDialog
                    .newInstance(mActivity, exchangeType, bean)
                    .setTeamInfo(teamItem)
                    .setAuthType(authType);
        } else if (exchangeType == 7) {
            if (exchangeItem.getNature() == 1) {
                fragment = ShopBuyCdkeySucceedDialog.newInstance(mActivity, bean.getCdKey());
            }
        } else if (exchangeType != 1 && exchangeType != 6) {
            // 默认dialog
            fragment = ShopBuySucceedDialog
                    .newInstance(mActivity, exchangeType, bean);
        } else {
            fragment = ShopBuySucceedDialog
                    .newInstance(mActivity, exchangeType, bean)
                    .setExchangeItem(exchangeItem)
                    .setSpecElem(selectedElem);
        }

        if (fragment != null) {
            // When the success dialog calls back, the host activity is finished only if
            // setFinishOnDestroy(true) was called.
            fragment.setCallback(this::finishActivityIfNeeded);
            fragment.showDialog();
        }

        // The bottom team dialog is closed after a successful exchange, with or without a success
        // dialog.
        if (teamDialog != null && !teamDialog.isUnavailable()) {
            // 关闭底部弹窗
            teamDialog.dismiss();
        }
    }

    /**
     * 结束Activity
     */
    private void finishActivityIfNeeded() {
        // Nothing happens if the activity is already destroyed.
        if (BaseCompatActivity.isDestroy(mActivity)) {
            return;
        }

        if (finishOnDestroy) {
            mActivity.finish();
        }
    }

    /**
     * 刷新所有金币Tag
     */
    private void refreshPriceTags() {
        // Each tag is shown only when its price is positive, whatever the user's VIP status. Take
        // normal 1000 and VIP 800: both tags show, and the line marker shows only for VIP users.
        if (selectedElem == null) {
            priceLayout.setVisibility(View.GONE);
            vipPriceLayout.setVisibility(View.GONE);
        } else {
            // 验证价格
            int evaluatePrice = selectedElem.getFromItemCount();
            if (evaluatePrice <= 0) {
                priceLayout.setVisibility(View.GONE);
            } else {
                priceLayout.setVisibility(View.VISIBLE);
                price.setText(String.valueOf(selectedElem.getFromItemCount()));
                Glide.with(mContext)
                        .load(selectedElem.getFromItemIdIcon())
                        .into(priceIcon);
            }

            // 刷新vip金币Tag
            int vipEvaluatePrice = selectedElem.getFromItemCountVip();
            if (vipEvaluatePrice <= 0) {
                vipPriceLayout.setVisibility(View.GONE);
            } else {
                vipPriceLayout.setVisibility(View.VISIBLE);
                vipPrice.setText(String.valueOf(vipEvaluatePrice));

                Glide.with(mContext)
                        .load(selectedElem.getFromItemIdVipIcon())
                        .into(vipPriceIcon0);

                // The second VIP icon uses the normal currency icon, not the VIP one.
                Glide.with(mContext)
                        .load(selectedElem.getFromItemIdIcon())
                        .into(vipPriceIcon1);
            }

            // vip且两种价格都存在时，显示划线
            if (evaluatePrice > 0 && vipEvaluatePrice > 0
                    && UserSession.getUser() != null && UserSession.getUser().isVip()) {
                // 显示线
                linePriceIcon.setVisibility(View.VISIBLE);
            } else {
                // 不显示线
                linePriceIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        super.onEventMainThread(msg);

        if (isUnavailable()) {
            return;
        }

        int msgId = msg.getType();
        switch (msgId) {
            // This reruns the whole refresh. selectedElemId, selectedElem and authType keep
            // matching the current selection.
            case EventBusKey.EVENTBUS_VIP_PAID_SUCCEED:
                // 刷新界面
                refreshView();
                break;
            case EventBusKey.EVENTBUS_USER_ADDRESS_SELECTED:
                try {
                    // A payload that is not an AddressBean is caught and logged. A null payload
                    // clears the address and shows the empty state.
                    AddressBean goods = (AddressBean) msg.getData();
                    address = goods;
                    refreshAddress();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case EventBusKey.EVENTBUS_USER_ADDRESS_EDIT:
                //修改地址
                try {
                    AddressBean goods = (AddressBean) msg.getData();
                    // Only an edit of the current address is applied. A null payload throws on
                    // getId, and the exception is caught and logged.
                    if (address != null && address.getId() == goods.getId()) {
                        address = goods;
                        refreshAddress();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case EventBusKey.EVENTBUS_USER_ADDRESS_DELETE:
                try {
                    AddressBean goods = (AddressBean) msg.getData();
                    // Deleting any other address leaves the current one in place.
                    if (address != null && address.getId() == goods.getId()) {
                        address = null;
                        refreshAddress();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                //删除地址
                break;
            default:
                break;
        }
    }

    // 绑定控件
    private void bindViews(View view) {
        contentLayout = (ConstraintLayout) view.findViewById(R.id.cl_content);
        icon = (RoundedImageView) view.findViewById(R.id.iv_icon);
        priceLayout = (ConstraintLayout) view.findViewById(R.id.cl_price);
        priceIcon = (ImageView) view.findViewById(R.id.iv_price_icon);
        price = (NumberRegularTextView) view.findViewById(R.id.tv_price);
        linePriceIcon = (ImageView) view.findViewById(R.id.iv_line_price);
        vipPriceLayout = (LinearLayout) view.findViewById(R.id.ll_price_vip);
        vipPriceIcon0 = (ImageView) view.findViewById(R.id.iv_price_icon_vip0);
        vipPriceIcon1 = (ImageView) view.findViewById(R.id.iv_price_icon_vip1);
        vipPrice = (NumberRegularTextView) view.findViewById(R.id.tv_price_vip);
        title = (TextView) view.findViewById(R.id.tv_title);
        specificationTitle = (TextView) view.findViewById(R.id.tv_specification_title);
        inventory = (TextView) view.findViewById(R.id.tv_inventory);
        specificationList = (RecyclerView) view.findViewById(R.id.rv_specification);

        selectTeam = (RelativeLayout) view.findViewById(R.id.rl_select_team);
        teamAvatar = (TeamAvatarImageView) view.findViewById(R.id.taiv);
        teamNick = (TeamNickTextView) view.findViewById(R.id.tntv);

        countLayout = (ConstraintLayout) view.findViewById(R.id.cl_count);
        amountTitle = (TextView) view.findViewById(R.id.tv_amount_title);
        minusButton = (ImageView) view.findViewById(R.id.iv_minus);
        addButton = (ImageView) view.findViewById(R.id.iv_add);
        count = (TextView) view.findViewById(R.id.tv_count);
        limit = (TextView) view.findViewById(R.id.tv_limit);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);

        deliveryEmptyLayout = (ConstraintLayout) view.findViewById(R.id.cl_delivery_empty);
        deliveryEmptyIcon = (ImageView) view.findViewById(R.id.iv_delivery_empty);
        deliveryEmptyText = (TextView) view.findViewById(R.id.tv_delivery_empty);

        deliveryContentLayout = (ConstraintLayout) view.findViewById(R.id.cl_delivery_content);
        deliveryEditIcon = (ImageView) view.findViewById(R.id.iv_delivery_edit);
        deliveryLayout = (LinearLayout) view.findViewById(R.id.ll_delivery);
        deliveryDefault = (TextView) view.findViewById(R.id.tv_delivery_default);
        deliveryName = (TextView) view.findViewById(R.id.tv_delivery_name);
        deliveryPhone = (NumberRegularTextView) view.findViewById(R.id.tv_delivery_phone);
        deliveryAddress = (TextView) view.findViewById(R.id.tv_delivery_address);
        bottomLayout = (ConstraintLayout) view.findViewById(R.id.cl_bottom);
        deliveryContentLinear = (LinearLayout) view.findViewById(R.id.ll_delivery_content);
    }

    /**
     * 设置团队切换Dialog
     */
    public void setTeamDialog(ShopTeamBottomDialog teamDialog) {
        // Only stores the dialog. It is read on team row taps, confirm and success.
        this.teamDialog = teamDialog;
    }

    /**
     * 设置好友团队数据
     */
    public void setTeamItem(TeamItemBean teamItem) {
        // May be called before views are bound. refreshTeam then only stores the team, and
        // refreshView draws it later.
        this.teamItem = teamItem;
        refreshTeam();
    }

    /**
     * 刷新好友团队
     */
    private void refreshTeam() {
        // A null teamAvatar means bindViews has not run yet, so nothing is drawn.
        if (teamAvatar != null) {
            // 无团队数据
            if (teamItem == null) {
                teamAvatar.setVisibility(View.GONE);
                teamNick.setVisibility(View.GONE);
                return;
            }

            teamAvatar.setVisibility(View.VISIBLE);
            teamNick.setVisibility(View.VISIBLE);

            teamAvatar.setAvatar(teamItem.getBadgeUrl());
            teamAvatar.setBackgroundColor(teamItem.getBadgeColor());
            teamNick.setNick(teamItem.getTeamName());
            teamNick.setRed(teamItem.getRed());
        }
    }

    /**
     * 设置数据
     *
     * @param exchangeItem 数据
     */
    public void setExchangeItem(ExchangeItemBean exchangeItem) {
        // Only stores the item and does not redraw. It must be set before initialData for the page
        // to fill.
        this.exchangeItem = exchangeItem;
    }

    @Override
    public void onRequestFailed(String url, int code, String content2) {
        if (isUnavailable()) {
            return;
        }

        // Only a failed address list request changes the view: the current address, or the empty
        // state, is drawn. Other failures are ignored here.
        if (url.equals(ApiUrls.addrList)) {
            // 地址列表请求时刷新地址
            refreshAddress();
        }
    }

    @Override
    public void onFinish() {
        if (isUnavailable()) {
            return;
        }

        // 显示进度弹窗
        MonkeyLoadingDialog.displayLoading(mActivity);
    }

    @Override
    public void onRetry() {
        // 关闭进度弹窗
        MonkeyLoadingDialog.dismissInstance();
    }

    /**
     * 添加okhttp请求到列表
     */
    @Override
    public void onResponse(Call call) {
        // Hands the call to the base class's list of calls.
        this.addCallToList(call);
    }

    public int getAuthType2() {
        // Returns the current authType, which follows the last selected spec.
        return authType;
    }

    // 设置成功弹窗回调时是否关闭页面
    public void setFinishOnDestroy(boolean finishOnDestroy) {
        // Read by finishActivityIfNeeded when the success dialog calls back.
        this.finishOnDestroy = finishOnDestroy;
    }
}
