/*
 * A selectable tile that shows a price and an optional description, configured from XML
 * attributes. The constructor chain ends in initView, which reads the attributes, inflates the
 * item layout into this view and applies the compact or full layout. It then calls setSelected,
 * which shows or hides the ring and check icons and records the state.
 */
package tv.telnevia.vs.profile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.view.textview.NumberTextView;

public class WithdrawItemView extends ConstraintLayout {
    private ImageView ringView, selectIcon;

    private boolean checked;
    private boolean compact;
    private int price;
    private String describe;

    public WithdrawItemView(Context context) {
        this(context, null);
    }

    public WithdrawItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WithdrawItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attributes are read by raw index, so 0 to 3 must match the order of the generated
        // WithdrawItemView styleable entries: 0 description, 1 compact, 2 price, 3 checked.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WithdrawItemView);
        compact = ta.getBoolean(1, false);
        checked = ta.getBoolean(3, false);
        price = ta.getInt(2, 0);
        describe = ta.getString(0);

        // inflate with this as root attaches the layout to this view and returns this view, so the
        // lookups below search the inflated children.
        ConstraintLayout rootView = (ConstraintLayout) inflate(context, R.layout.item_withdraw_home, this);
        NumberTextView moneyView = rootView.findViewById(R.id.tv_money);
        TextView describeView = rootView.findViewById(R.id.tv_describe);
        ringView = rootView.findViewById(R.id.iv_ring);
        selectIcon = rootView.findViewById(R.id.iv_select);

        // A price of 50 renders as "50" followed by the currency character.
        moneyView.setText(price + "元");
        LayoutParams moneyParam = (LayoutParams) moneyView.getLayoutParams();
        // Compact mode gives the price 19 dp above and below and drops the description. Full mode
        // keeps 10 dp on top only and shows the description.
        if(compact) {
            moneyParam.setMargins(0, DensityUtils.dipToPx(getContext(), 19.0F), 0, DensityUtils.dipToPx(getContext(), 19.0F));
            describeView.setVisibility(GONE);
        }else {
            moneyParam.setMargins(0, DensityUtils.dipToPx(getContext(), 10.0F), 0, 0);
            describeView.setText(describe);
            describeView.setVisibility(VISIBLE);
        }
        // Recycled only after every attribute value has been copied out, because a TypedArray must
        // not be read after recycle.
        ta.recycle();
        // Must run after ringView and selectIcon are found, because setSelected touches both.
        setSelected(checked);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        checked = selected;
        if(selected){
            ringView.setVisibility(VISIBLE);
            selectIcon.setVisibility(VISIBLE);
        }else {
            ringView.setVisibility(GONE);
            selectIcon.setVisibility(GONE);
        }
    }

    public int getPrice() {
        return price;
    }
}
