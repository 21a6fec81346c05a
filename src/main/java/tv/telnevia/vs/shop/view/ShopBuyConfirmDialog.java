/*
 * Shows the confirmation step before a shop exchange: the delivery address, the item with its
 * chosen specification and the price, plus back and pay buttons. newInstance packs the item,
 * address and spec index into the fragment arguments. onCreateView finds the views, bindArguments
 * unpacks the arguments into fields and fills the views, and then the click listeners are set. Pay
 * sends the exchange request through an ExchangePresenterImpl, which reports back through the
 * ExchangeView callbacks; on success this dialog opens ShopBuySucceedDialog and closes itself.
 * Back closes it and posts an event on the default EventBus.
 */
package tv.telnevia.vs.shop.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.shop.ExchangeSucceedBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.data.AddressBean;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.ExchangeItemBean;
import tv.telnevia.vs.data.shop.SpecElemBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.shop.exchange.ExchangeContract;
import tv.telnevia.vs.shop.exchange.ExchangePresenterImpl;
import org.greenrobot.eventbus.EventBus;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberRegularTextView;

public class ShopBuyConfirmDialog extends BaseDialogFragment implements ExchangeContract.ExchangeView {
    private LinearLayout contentLayout;
    private ImageView locationIcon;
    private TextView nameText;
    private NumberRegularTextView phoneText;
    private TextView locationText;

    private RoundedImageView iconImage;
    private TextView titleText;
    private TextView typeText;
    private NumberRegularTextView specText;

    private TextView priceLeftText;
    private ImageView priceIcon;
    private NumberRegularTextView priceText;

    private ConstraintLayout bottomLayout;
    private Button backButton;
    private Button payButton;

    private ExchangeItemBean exchangeItem;
    private AddressBean address;
    //商品兑换价值主体，规格
    private SpecElemBean specElem;
    /**
     * Position in the item's elem list that was picked before this dialog opened; bindArguments
     * uses it to choose specElem and leaves specElem null when it falls outside the list.
     */
    private int selectIndex;
    private ExchangePresenterImpl presenter;

    /**
     * Arguments travel in a Bundle under fixed keys that bindArguments reads back, so a renamed
     * key must change in both places. The context goes to the base class because later steps load
     * images and open dialogs with it.
     */
    public static ShopBuyConfirmDialog newInstance(AppCompatActivity context,
                                                   ExchangeItemBean exchangeItem,
                                                   AddressBean address, int selectIndex) {
        ShopBuyConfirmDialog dialog = new ShopBuyConfirmDialog();
        dialog.setContext(context);
        dialog.setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        Bundle args = new Bundle();
        args.putSerializable("exchange_info", exchangeItem);
        args.putSerializable("address_info", address);
        args.putInt("select_index", selectIndex);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is cast to RelativeLayout, so the layout file must keep that root type or this
        // cast throws.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_buy_confirm, container, false);
        // Order matters: views must be found before bindArguments writes into them, and listeners
        // come last so the fields they read are already set.
        initViews(layout);
        bindArguments();
        setListeners();
        return layout;
    }

    private void bindArguments() {
        // The presenter is created before the arguments check, so it exists even without
        // arguments; onPayClick still refuses to use it unless an item, an address and a spec were
        // bound.
        presenter = new ExchangePresenterImpl(this);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        try {
            // A missing or wrong-typed value is caught and printed, which leaves address null, so
            // the address views keep their layout defaults and paying is blocked.
            address = (AddressBean) bundle.getSerializable("address_info");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (address != null) {
            nameText.setText(address.getName());
            phoneText.setText(address.getPhone());
            // The location and the street part are joined with no separator.
            locationText.setText(address.getLocation() + address.getAddr());
        }

        selectIndex = bundle.getInt("select_index", 0);
        try {
            exchangeItem = (ExchangeItemBean) bundle.getSerializable("exchange_info");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (exchangeItem == null) {
            return;
        }

        // If the icon cannot load, a drawable is shown in its place.
        Glide.with(context).
                load(exchangeItem.getIconUrl()).
                error(R.drawable.shape_55556e_4dp).
                into(iconImage);
        titleText.setText(exchangeItem.getExchangeName());
        typeText.setText(getString(R.string.type_colon) + exchangeItem.getTypeText());
        ArrayList<SpecElemBean> list = exchangeItem.getElemList();
        if (list != null) {
            // The bounds check keeps a stale index from throwing; with three specs, index 3 leaves
            // specElem null, so the spec and price views stay unfilled and pay does nothing.
            if (selectIndex >= 0 && selectIndex < list.size()) {
                specElem = list.get(selectIndex);
            }
        }
        // Price rule below: a VIP price of 0 means everyone sees the regular price; otherwise VIP
        // users see the VIP price and everyone else sees the regular price, unless that is 0, in
        // which case they also see the VIP price. For example, with regular 100 and VIP 80, a VIP
        // user sees 80 and others see 100; with regular 0 and VIP 80, everyone sees 80.
        if (specElem != null) {
            //兑换的商品数量和单位
            specText.setText(getString(R.string.specification_colon) + specElem.getToItemCount() + specElem.getUnit());
            //兑换的商品价值主体图标
            Glide.with(context).load(specElem.getFromItemIdIcon()).into(priceIcon);
            //兑换的商品价格
            if (specElem.getFromItemCountVip() == 0) {
                priceText.setText(specElem.getFromItemCount() + "");
            } else {
                // A missing session user counts as non-VIP.
                if (UserSession.getUser() != null && UserSession.getUser().isVip()) {
                    priceText.setText(specElem.getFromItemCountVip() + "");
                } else {
                    if (specElem.getFromItemCount() == 0) {
                        priceText.setText(specElem.getFromItemCountVip() + "");
                    } else {
                        priceText.setText(specElem.getFromItemCount() + "");
                    }
                }
            }
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(this::onBackClick);
        payButton.setOnClickListener(this::onPayClick);
    }

    private void onBackClick(View view) {
        // Closes first, then posts the back-to-edit event so that the screen subscribed to it can
        // return to editing.
        dismiss();
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GOODS_BACK_TO_EDIT));
    }

    private void onPayClick(View view) {
        // All three must have been bound in bindArguments; otherwise the tap is ignored with no
        // feedback.
        if (exchangeItem == null || address == null || specElem == null) {
            return;
        }
        // The address id is sent as text, and the result comes back later through
        // onExchangeSucceed.
        presenter.exchangeGoodsWithParams(exchangeItem.getExchangeId(), specElem.getElemId(), 1, address.getId() + "");
    }

    @Override
    public void onExchangeSucceed(ExchangeSucceedBean succeedBean) {
        // The response can arrive after the host is gone; then nothing is shown, and this dialog
        // is not dismissed here either.
        if (isContextDestroyed())
            return;
        if (exchangeItem != null) {
            //跳转到兑换成功界面
            ShopBuySucceedDialog.newInstance(context, exchangeItem.getType(), succeedBean)
                    .setExchangeItem(exchangeItem).showDialog();
        }
        // Without an item no success dialog opens, but this one still closes.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each handle is checked because the window exists only once the dialog is shown. With
        // both cancel paths turned off, only the buttons close the dialog, and its width is the
        // screen width less 60 dp, leaving about 30 dp on each side.
        if (getDialog() != null && getDialog().getWindow() != null && getContext() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
            getDialog().getWindow().setLayout(
                    ScreenUtils.getScreenWidth(getContext()) -
                            DensityUtils.dipToPx(getContext(), 60),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onFinish() {
        // The loading indicator is only shown while the host activity is alive; onRetry removes
        // it.
        if (BaseCompatActivity.isDestroy(context)) {
            return;
        }
        MonkeyLoadingDialog.displayLoading(context);
    }

    @Override
    public void onRetry() {
        MonkeyLoadingDialog.dismissInstance();
    }

    private void initViews(View layout) {
        contentLayout = layout.findViewById(R.id.ll_content);
        locationIcon = layout.findViewById(R.id.iv_location);
        nameText = layout.findViewById(R.id.tv_name);
        phoneText = layout.findViewById(R.id.tv_phone);
        locationText = layout.findViewById(R.id.tv_location);

        iconImage = layout.findViewById(R.id.iv_icon);
        titleText = layout.findViewById(R.id.tv_title);
        typeText = layout.findViewById(R.id.tv_type);
        specText = layout.findViewById(R.id.tv_specification);

        priceLeftText = layout.findViewById(R.id.tv_price_left);
        priceIcon = layout.findViewById(R.id.iv_price);
        priceText = layout.findViewById(R.id.tv_price);

        bottomLayout = layout.findViewById(R.id.cl_bottom);
        backButton = layout.findViewById(R.id.btn_back);
        payButton = layout.findViewById(R.id.btn_pay);

    }
}
