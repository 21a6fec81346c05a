/*
 * Shows a purchase dialog for one permit and sends the buy request through an EventPresenter.
 * Build it with newInstance, which sets the activity, permit id, price, image URL and rule text
 * before the view exists, because bindViews reads them. Tapping buy asks the presenter to charge
 * for the permit, and the dialog answers through its EventListener callbacks. onFinish shows a
 * loading dialog, onRetry hides it, and onStarted posts a success event on EventBus, shows a toast
 * and closes.
 */
package tv.telnevia.vs.shop.permit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.game.events.network.contract.EventApi;
import tv.telnevia.vs.game.events.network.presenter.EventPresenter;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

public class PermitBuyDialog extends BaseDialogFragment implements EventApi.EventListener {

    private ImageView backgroundView;
    private ImageView questionButton;
    private ImageView closeButton;
    private ImageView buyButton;
    private TextView priceView;

    private EventPresenter presenter;

    private int permitId;
    private int price;
    private String imageUrl;
    private String ruleText;

    /**
     * The activity set here is used later for resources, Glide and opening the rule screen, so it
     * must be set before the dialog is shown.
     */
    public static PermitBuyDialog newInstance(AppCompatActivity activity, int permitId, int price, String url, String rules) {
        PermitBuyDialog dialog = new PermitBuyDialog();
        dialog.setActivity(activity);
        dialog.setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        dialog.setPermitId(permitId);
        dialog.setPrice(price);
        dialog.setImageUrl(url);
        dialog.setRuleText(rules);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For a DialogFragment, the dialog already exists when onCreateView runs, so its window
        // can take the animation style here.
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnim);
        View view = inflater.inflate(R.layout.dialog_permit_rule, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog()!=null && getDialog().getWindow()!=null && getContext()!=null) {
            // Fixes the window width at 268 dp, converted to pixels for the screen density, and
            // lets the height follow the content. The null checks skip this when the dialog,
            // window or context is missing.
            getDialog().getWindow().setLayout(DensityUtils.dipToPx(getContext(), 268.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void bindViews(View view) {
        backgroundView = view.findViewById(R.id.iv_bg);
        closeButton = view.findViewById(R.id.iv_close);
        questionButton = view.findViewById(R.id.iv_question);
        buyButton = view.findViewById(R.id.btn_buy);
        priceView = view.findViewById(R.id.tv_price);
        closeButton.setOnClickListener(this::onCloseClicked);
        // The presenter gets this dialog as its listener and is created before any click can reach
        // onBuyClicked.
        presenter = new EventPresenter(this);
        questionButton.setOnClickListener(this::onQuestionClicked);
        buyButton.setOnClickListener(this::onBuyClicked);
        // A price of zero or less leaves the layout's price text as it is. A price of 300 shows
        // "(300", then the diamond unit string, then ")".
        if (price>0)
            priceView.setText("("+price+activity.getResources().getString(R.string.unit_diamond)+")");
        // A null or empty URL keeps the background from the layout.
        if (!TextUtils.isEmpty(imageUrl))
            Glide.with(activity).load(imageUrl).into(backgroundView);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onQuestionClicked(View v) {
        PermitRuleActivity.start(activity, permitId, ruleText);
    }

    private void onBuyClicked(View v) {
        // Only sends the request; the outcome arrives later through onFinish, onRetry or
        // onStarted.
        presenter.showMoney(permitId);
    }

    @Override
    public void onFinish() {
        // Skips the loading dialog once the host activity is destroyed, because the dialog is
        // shown on that activity.
        if (BaseCompatActivity.isDestroy(activity))
            return;
        MonkeyLoadingDialog.displayLoading(activity);
    }

    @Override
    public void onRetry() {
        // Hides the loading dialog through its static instance, so no reference to it is kept
        // here.
        MonkeyLoadingDialog.dismissInstance();
    }

    @Override
    public void onStarted() {
        // purchase succeeded: notify listeners, then close
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_PERMIT_BUY_SUCCEED));
        // The toast and the dismiss run after the broadcast, and the message text comes from the
        // activity's resources.
        ToastUtil.showToast(activity.getResources().getString(R.string.buy_succeed));
        dismiss();
    }

    public void setPermitId(int permitId) {
        this.permitId = permitId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }
}
