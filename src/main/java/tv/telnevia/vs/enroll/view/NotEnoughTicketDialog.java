/*
 * Tells the player they lack tickets or coins, chosen by the eventType passed in, and offers one
 * action. For 40001 the buy button asks the server for exchange info under the id set through
 * setExchangeId, and the dialog dismisses once that data arrives. For any other type the button
 * opens the event list for a fixed category and dismisses at once. The close button only
 * dismisses.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient.RequestBuilder;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventsCategoryEntity;
import tv.telnevia.vs.data.ShopBean;
import tv.telnevia.vs.home.PrimaryEventsActivity;

/**
 * 金币不足
 */
@Deprecated
public class NotEnoughTicketDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private ImageView gameLogo;
    private TextView promptView;
    private TextView prompt1View;
    private TextView buyButton;
    private TextView titleView;

    /**
     * Compared only against 40001; every other value takes the coin branch in both initViews and
     * onBuyClick.
     */
    private int eventType;
    private String exchangeId;
    /**
     * Set true on a buy tap just before the request; the success handler dismisses only while it
     * is true.
     */
    private boolean waitingExchange;

    /**
     * Stays null until an exchange request succeeds; once it is set, a further buy tap dismisses
     * without another request.
     */
    private ShopBean.TypeBean exchangedType;

    public NotEnoughTicketDialog(Context context, int eventType) {
        super(context);
        this.eventType = eventType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ticket_not_enough);
        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.btn_close);
        gameLogo = findViewById(R.id.iv_game_logo);
        promptView = findViewById(R.id.tv_prompt);
        prompt1View = findViewById(R.id.tv_prompt1);
        buyButton = findViewById(R.id.btn_buy);
        titleView = findViewById(R.id.tv_title);

        closeButton.setOnClickListener(this::onCloseClick);
        buyButton.setOnClickListener(this);

        // 40001: not enough tickets; otherwise not enough coins
        if (eventType == 40001) {
            promptView.setText("入场券不足");
            buyButton.setText("去购买");
            prompt1View.setVisibility(View.GONE);
        } else {
            promptView.setText("金币不足");
            prompt1View.setVisibility(View.VISIBLE);
            prompt1View.setText("报名免费金币赛最多可获得35金币");
            buyButton.setText("去报名");
        }

    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Only btn_buy is handled here; the close button uses its own method reference.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy:
                onBuyClick();
                break;
        }
    }

    private void onBuyClick() {
        if (eventType == 40001) {
            if (exchangedType != null) {
                closeAfterExchange();
            } else {
                waitingExchange = true;
                requestExchange();
            }
        } else {
            // Category id 66 and the 0 argument are passed as given. The activity is started
            // before this dialog is dismissed.
            EventsCategoryEntity freeCategory = new EventsCategoryEntity();
            freeCategory.setCid(66L);
            PrimaryEventsActivity.start(freeCategory, 0);
            dismiss();
        }
    }

    private void requestExchange() {
        // An empty or null exchangeId returns without a request, so the dialog stays open with
        // waitingExchange already set.
        if (TextUtils.isEmpty(exchangeId)) return;
        new RequestBuilder()
                .setUrl(ApiUrls.exchangeInfo)
                .addParam("exchange_id", exchangeId)
                .build()
                .enqueue(new HttpCallback<ResultData<ShopBean.TypeBean>>() {
            @Override
            public void onSuccess(ResultData<ShopBean.TypeBean> result, String msgId, int id) {
                handleResult(result, msgId, id);
            }

            void handleResult(ResultData<ShopBean.TypeBean> result, String msgId, int id) {
                if (result.getCode() == 0) {
                    exchangedType = result.getData();
                    if (waitingExchange) {
                        closeAfterExchange();
                    }
                } else {
                    // Non-zero codes reuse onFail, which shows only the message.
                    onFail(id, result.getMessage());
                }
            }

            @Override
            public void onFail(int httpCode, String message) {
                // No toast is shown once the dialog has no context.
                if (getContext() == null) return;
                ToastUtil.showToastAsync(message);
            }

        });
    }

    private void closeAfterExchange() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Must be set before the buy button is tapped, or the ticket branch sends nothing.
     */
    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }
}
