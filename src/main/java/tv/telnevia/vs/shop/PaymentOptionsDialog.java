/*
 * Bottom dialog that offers two payment options for a single goods item. createTitleView supplies
 * the title bar and keeps its text view. createContentViews inflates the option layout and binds
 * both option views to this dialog's click handler. open stores the goods, sets the title and
 * shows the dialog. A click on either option forwards the stored goods to the registered listener
 * and then dismisses.
 */
package tv.telnevia.vs.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.Commodity;
import tv.telnevia.vs.enroll.view.BaseBottomDialog;
import tv.telnevia.vs.view.BottomDialog;

/**
 * @描述：支付选项弹窗
 */
public class PaymentOptionsDialog extends BaseBottomDialog implements View.OnClickListener, BottomDialog.OnBottomDialogListener {

    private ViewGroup contentView;

    private View wechatButton;
    private View zfbButton;

    private TextView titleText;

    /**
     * Set by open and passed unchanged to the listener. It is null if open was never called.
     */
    private Commodity.Goods selectedGoods;

    private PaymentSelectionListener listener;

    public PaymentOptionsDialog(Context context) {
        super(context, R.style.ShareDialogTheme);
        // Hides the cancel button that the base dialog provides.
        setCancelButtonVisible(false);


    }

    public void setPaymentListener(PaymentSelectionListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        // Before the title view has been created, the title text is ignored.
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void open (Commodity.Goods goods) {
        selectedGoods = goods;
        setTitle("选择支付方式");
        show();
    }

    @Override
    public void onClick(View view) {
        // Every click dismisses the dialog, even when no listener is set.
        switch (view.getId()) {
            case R.id.payment_wechat:
                if (listener != null) {
                    listener.onWechatSelected(selectedGoods);
                }
                break;
            case R.id.payment_zfb:
                if (listener != null) {
                    listener.onAlipaySelected(selectedGoods);
                }
                break;
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected View[] createContentViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_payment_options, null);
        bindViews(v);
        return new View[]{v};
    }

    @Override
    protected View createTitleView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_title_bar, null);
        titleText = v.findViewById(R.id.dialog_title_text);
        titleText.setBackgroundResource(R.drawable.shape_2a2a3a_top_10);
        return v;
    }

    private void bindViews(View view) {
        contentView = (ViewGroup) view;
        wechatButton = view.findViewById(R.id.payment_wechat);
        zfbButton = view.findViewById(R.id.payment_zfb);
        wechatButton.setOnClickListener(this);
        zfbButton.setOnClickListener(this);
    }

    /**
     * Exactly one of these two methods is called per option click, each receiving the goods passed
     * to open.
     */
    public interface PaymentSelectionListener {
        void onWechatSelected(Commodity.Goods goods);
        void onAlipaySelected(Commodity.Goods goods);
    }
}
