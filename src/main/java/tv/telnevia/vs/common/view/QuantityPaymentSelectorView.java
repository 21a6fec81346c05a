/*
 * Compound view for choosing a quantity with minus and plus buttons, plus a pay button that
 * reports the current quantity to an OnPayClickListener. currentValue is kept between minValue and
 * maxValue, and each button is disabled when the value reaches its end of the range. The quantity
 * and price labels are refreshed from setRange and from each step, but only once an
 * ExchangeItemBean has been set.
 */
package tv.telnevia.vs.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ExchangeItemBean;

public class QuantityPaymentSelectorView extends ConstraintLayout implements View.OnClickListener {
    private Context context;
    private TextView numberText;
    private TextView payButton;
    private ImageView minusButton;
    private ImageView plusButton;
    /**
     * Quantity that is shown and passed to onPay; it stays 0 until setInitValue or setRange
     * changes it.
     */
    private int currentValue;
    private int maxValue;
    private int minValue;
    private ExchangeItemBean exchangeItem;
    private int payType = 4;
    private OnPayClickListener payListener;

    public QuantityPaymentSelectorView(Context context) {
        this(context, null);
    }

    public QuantityPaymentSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuantityPaymentSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Clicks from the three buttons wired in initViews are routed here by view id.
        switch (v.getId()){
            case R.id.btn_pay:{
                if (payListener != null) payListener.onPay(currentValue);
                break;
            }
            case R.id.btn_minus:{
                decrease();
                break;
            }
            case R.id.btn_plus:{
                increase();
                break;
            }
        }
    }

    public void setExchangeItemBean(ExchangeItemBean bean){
        exchangeItem = bean;
    }

    public void setPayType(int type){
        payType = type;
    }

    /**
     * Sets the value without clamping it, refreshing the labels or updating the buttons; a later
     * setRange does all three.
     */
    public void setInitValue(int initValue){
        currentValue = initValue;
    }

    /**
     * Clamps currentValue into the range and sets the button states: a value of 0 with setRange(1,
     * 5) becomes 1, with minus disabled and plus enabled. If min exceeds max, the value is raised
     * to min, then lowered to max, and both buttons end up disabled.
     */
    public void setRange(int min, int max){
        maxValue = max;
        minValue = min;
        if (min > currentValue) currentValue = min;
        if (currentValue <= minValue){
            minusButton.setEnabled(false);
        } else minusButton.setEnabled(true);
        if (currentValue >= maxValue){
            currentValue = maxValue;
            plusButton.setEnabled(false);
        } else plusButton.setEnabled(true);
        refreshPayText();
    }

    public void setPayListener(OnPayClickListener listener){
        payListener = listener;
    }

    /**
     * Steps up by one only while below maxValue; afterwards the plus button is disabled exactly
     * when the value equals maxValue.
     */
    private void increase(){
        if (currentValue < maxValue) {
            currentValue ++;
            if (!minusButton.isEnabled()) minusButton.setEnabled(true);
            refreshPayText();
        }
        if (currentValue == maxValue){
            plusButton.setEnabled(false);
        } else plusButton.setEnabled(true);
    }

    /**
     * Mirror of increase for the lower bound and the minus button.
     */
    private void decrease(){
        if (currentValue > minValue) {
            currentValue --;
            if (!plusButton.isEnabled()) plusButton.setEnabled(true);
            refreshPayText();
        }
        if (currentValue == minValue){
            minusButton.setEnabled(false);
        } else minusButton.setEnabled(true);
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_quantity_selector, this);
        numberText = rootView.findViewById(R.id.tv_num);
        payButton = rootView.findViewById(R.id.btn_pay);
        minusButton = rootView.findViewById(R.id.btn_minus);
        plusButton = rootView.findViewById(R.id.btn_plus);
        payButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
    }

    /**
     * Price is the quantity times the item's from-count, so 3 times 50 gives 150. It goes into the
     * coin string when the from-item id is 6 and into the diamond string otherwise.
     */
    private void refreshPayText(){
        if (exchangeItem == null) return;
        int count = currentValue * exchangeItem.getFromItemCount();
        String number =  String.valueOf(currentValue);
        numberText.setText(number);
        if (exchangeItem.getFromItemId() != 6) {
            payButton.setText(context.getString(R.string.pay_diamond, count));
        } else payButton.setText(context.getString(R.string.pay_coin, count));
    }

    public interface OnPayClickListener{
        void onPay(int quantity);
    }
}
