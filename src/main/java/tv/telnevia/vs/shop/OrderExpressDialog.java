/*
 * Bottom sheet that shows delivery details for one order from a ContactsBean: recipient, phone,
 * address and shipping status. Views are bound in onViewCreated and filled in onStart, so the
 * content is redrawn each time the dialog starts. An empty express number selects a packaging
 * state with the tracking controls hidden; otherwise the carrier, the number and a tracking button
 * are shown. The tracking and contact buttons open pages in BrowserActivity, and tapping the
 * number copies it.
 */
package tv.telnevia.vs.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import tv.telnevia.vs.AppConstants;
import tv.telnevia.vs.R;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.data.shop.ContactsBean;
import tv.telnevia.vs.utils.AppUtils;

public class OrderExpressDialog extends BaseBottomDialogFragment {

    private TextView titleText;
    private TextView addressNameText;
    private TextView phoneText;
    private TextView expressNumText;
    private TextView expressAddrText;
    private TextView expressNameText;
    private TextView contactButton;
    private TextView viewExpressButton;
    private ImageView statusIcon;

    /**
     * Passed in through the constructor rather than arguments; all content and click targets come
     * from it.
     */
    private ContactsBean contacts;

    protected String tag;

    public OrderExpressDialog(AppCompatActivity activity, ContactsBean contacts) {
        super(activity);
        this.contacts = contacts;
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTheme);
        // The simple class name, i.e. "OrderExpressDialog".
        tag = getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_express, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Filled here rather than in onViewCreated, so it runs after the views are bound and again
        // on every restart.
        refreshContent();
    }

    private void bindViews(View view) {
        // dismiss is only requested here; the binding below still runs, so refreshContent finds
        // its views.
        if (activity == null) {
            dismiss();
        }
        titleText = view.findViewById(R.id.tv_title);
        addressNameText = view.findViewById(R.id.tv_address_name);
        phoneText = view.findViewById(R.id.tv_phone);
        expressAddrText = view.findViewById(R.id.tv_express_addr);
        expressNameText = view.findViewById(R.id.tv_express_name);
        expressNumText = view.findViewById(R.id.tv_express_num);
        viewExpressButton = view.findViewById(R.id.btn_view_express);
        statusIcon = view.findViewById(R.id.iv_status);
        contactButton = view.findViewById(R.id.btn_contact);
    }

    private void refreshContent() {
        // With null contacts, nothing is filled and no click listeners are set.
        if (contacts != null) {
            addressNameText.setText(contacts.getName());
            phoneText.setText(contacts.getFormatPhone());
            expressAddrText.setText(contacts.getFormatAddress());
            // No express number yet selects the packaging state: the number field and the tracking
            // button are hidden.
            if (TextUtils.isEmpty(contacts.getExpressNo())) {
                expressNameText.setText(getString(R.string.order_packaging));
                expressNumText.setVisibility(View.GONE);
                titleText.setText(getString(R.string.order_processing));
                viewExpressButton.setVisibility(View.GONE);
                statusIcon.setImageResource(R.drawable.ic_express_packaging);
            } else {
                expressNameText.setText(contacts.getExpressName());
                expressNumText.setText(contacts.getExpressNo());
                expressNumText.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.order_delivered));
                viewExpressButton.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.ic_express_delivered);
                // These listeners are attached only in this branch, matching the views made
                // visible here.
                viewExpressButton.setOnClickListener(this::onViewExpressClick);
                expressNumText.setOnClickListener(this::onExpressNumClick);
            }
            contactButton.setOnClickListener(this::onContactClick);
        }
    }

    private void onViewExpressClick(View view) {
        BrowserActivity.openUrl(activity, contacts.getJumpUrl());
    }

    private void onExpressNumClick(View view) {
        // Copies the express number; the third argument is the message shown after copying.
        AppUtils.copyToClipboard(view.getContext(), contacts.getExpressNo(), "已为您复制快递单号");
    }

    private void onContactClick(View view) {
        // Opens the help center page in every shipping state.
        BrowserActivity.openUrl(activity, AppConstants.HELP_CENTER_URL);
    }
}
