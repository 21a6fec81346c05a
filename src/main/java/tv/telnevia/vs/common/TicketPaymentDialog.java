/*
 * Bottom sheet for obtaining a ticket by exchanging other items. It shows a ticket type's exchange
 * options one per ViewPager page, with a dot indicator and previous/next buttons, and shows the
 * current option's specs as selectable chips. Options come from the constructor or, when absent or
 * empty, from the exchangeTicket request with ticket_id. Page selection and chip clicks keep
 * pageIndex, selectedItem, selectedSpec and selectedSpecView in step, and refreshPayText copies
 * the chosen spec's cost into the item and relabels the pay button. Paying posts exchange_id,
 * count and elem_id to exchangePayTicket and, on success, broadcasts an EventBus message and
 * closes.
 */
package tv.telnevia.vs.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.view.FlexBoxLayout;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.ExchangeItemBean;
import tv.telnevia.vs.data.PaymentExchangeBean;
import tv.telnevia.vs.data.TicketTypeBean;
import tv.telnevia.vs.data.shop.SpecElemBean;
import tv.telnevia.vs.enroll.adapter.ExchangeTicketPagerAdapter;
import tv.telnevia.vs.enroll.view.ScaleCircleNavigator;
import tv.telnevia.vs.profile.vip.VipPayActivity;

public class TicketPaymentDialog extends HeightFixedBottomDialogFragment implements View.OnClickListener {

    private View rootView;
    private View backButton;
    private TextView titleView, subtitleView, specsView, payButton, holdCountView, noTicketTipsView;
    private MagicIndicator pageIndicator;
    private ViewPager ticketPager;
    private ImageView emptyImage, lastButton, nextButton;
    /**
     * Page currently shown; written only by onPageSelected and read by page navigation and
     * refreshPayText.
     */
    private int pageIndex;
    private FlexBoxLayout specsContainer;
    private TextView selectedSpecView;
    private double amount;
    /**
     * No code in this class changes it, so every exchange requests a count of 1.
     */
    private int quantity = 1;
    private SpecElemBean selectedSpec;
    private TicketTypeBean ticketType;
    private PaymentExchangeBean paymentExchange;
    private List<ExchangeItemBean> exchangeItems;
    /**
     * Option on the current page; refreshPayText overwrites its from-item cost fields with the
     * chosen spec's values.
     */
    private ExchangeItemBean selectedItem;
    private ExchangeTicketPagerAdapter pagerAdapter;

    public TicketPaymentDialog(AppCompatActivity activity, TicketTypeBean ticket) {
        super(activity);
        this.ticketType = ticket;
    }

    /**
     * Takes preloaded exchange data; a non-empty exchange list in it lets onContentReady skip the
     * network fetch.
     */
    public TicketPaymentDialog(AppCompatActivity activity, TicketTypeBean ticketType, PaymentExchangeBean exchangeBean) {
        super(activity);
        this.ticketType = ticketType;
        this.paymentExchange = exchangeBean;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            dismiss();
        } else if (id == R.id.btn_last) {
            // 上一页
            previousPage();
        } else if (id == R.id.btn_next) {
            // 下一页
            nextPage();
        } else if (id == R.id.btn_pay) {
            pay();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_ticket_payment, container, false);
        return rootView;
    }

    @Override
    protected void setupContentView(View root) {
        super.setupContentView(root);
        titleView = root.findViewById(R.id.tv_title);
        subtitleView = root.findViewById(R.id.tv_title1);
        specsView = root.findViewById(R.id.tv_specs);
        specsContainer = root.findViewById(R.id.flex_ticket_specs);
        noTicketTipsView = root.findViewById(R.id.tv_no_ticket_tips);
        emptyImage = root.findViewById(R.id.iv_empty);
        holdCountView = root.findViewById(R.id.tv_current_hold);
        ticketPager = root.findViewById(R.id.viewpager_tickets);
        pageIndicator = root.findViewById(R.id.indicator);
        backButton = root.findViewById(R.id.btn_back);
        lastButton = root.findViewById(R.id.btn_last);
        nextButton = root.findViewById(R.id.btn_next);
        payButton = root.findViewById(R.id.btn_pay);
        specsContainer.setHorizontalSpace(12);
        specsContainer.setVerticalSpace(16);
    }

    @Override
    protected void onWindowReady() {
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // 横向滚动
        ticketPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // pageIndex must be set before selectExchangeItem, because the chain down to
                // refreshPayText redraws the page at pageIndex.
                pageIndex = position;
                selectExchangeItem(position);
                pageIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                pageIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected void onContentReady() {
        // Fetches when no data was passed in or its list is empty; otherwise draws straight away.
        if (paymentExchange == null || ListUtils.isEmpty(paymentExchange.getExchangeList())) {
            fetchExchangeList();
        } else {
            refreshUi();
        }
    }

    private void selectExchangeItem(int pageIndex) {
        if (ListUtils.isNotEmpty(exchangeItems)) {
            // Page positions come from an adapter built on this same list, so they stay within its
            // bounds.
            selectedItem = exchangeItems.get(pageIndex);
            populateSpecs();
        }
    }

    private void populateSpecs() {
        if (selectedItem != null) {
            // Chips from the previous page are cleared before the new option's specs are added.
            specsContainer.removeAllViews();
            List<SpecElemBean> elems = selectedItem.getElemList();
            if (ListUtils.isNotEmpty(elems)) {
                int index = 0;
                for (SpecElemBean elemBean : elems) {
                    TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_flexbox_textview, null);
                    view.setText(elemBean.getToItemCount() + elemBean.getUnit());
                    // The tag carries the spec so onSpecClicked can read it back from the clicked
                    // view.
                    view.setTag(elemBean);
                    view.setOnClickListener(this::onSpecClicked);
                    specsContainer.addView(view);
                    // The first chip is preselected, so every page change resets the choice to the
                    // first spec and relabels the pay button.
                    if (index == 0) {
                        selectedSpecView = view;
                        selectedSpecView.setSelected(true);
                        selectedSpec = elemBean;
                        refreshPayText(selectedSpec);
                    }
                    index++;
                }
            }
        }
    }

    private void onSpecClicked(View v) {
        // Only one chip stays selected: the previous one is cleared before the clicked one is
        // marked.
        if (selectedSpecView != null) {
            selectedSpecView.setSelected(false);
        }
        selectedSpecView = (TextView) v;
        selectedSpecView.setSelected(true);
        selectedSpec = (SpecElemBean) selectedSpecView.getTag();
        if (selectedSpec != null) {
            refreshPayText(selectedSpec);
        }
    }

    private void refreshUi() {
        if (paymentExchange != null) {
            // The requirement subtitle is set only when the ticket id is above zero.
            if (ticketType != null && ticketType.getTicketId() > 0) {
                StringBuilder builder = new StringBuilder("");
                builder.append("报名需要：").append(ticketType.getTicketCount() + "张 " + ticketType.getTicketName());
                subtitleView.setText(builder);
            }
            if (ListUtils.isNotEmpty(paymentExchange.getExchangeList())) {
                exchangeItems = paymentExchange.getExchangeList();
                // 设置pageIndicator
                setupIndicator(exchangeItems);
                pagerAdapter = new ExchangeTicketPagerAdapter();
                pagerAdapter.setItems(exchangeItems);
                ticketPager.setAdapter(pagerAdapter);
                titleView.setText(getString(R.string.get_ticket));
                ticketPager.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.GONE);
                noTicketTipsView.setVisibility(View.GONE);
                specsView.setVisibility(View.VISIBLE);
                // Runs after setupIndicator, which shows the previous button for several options;
                // the first page has no previous page, so it is hidden again here.
                lastButton.setVisibility(View.GONE);
                if (exchangeItems.size() > 1) {
                    nextButton.setVisibility(View.VISIBLE);
                    // Highlights the first dot by hand, since the pager reports no selection for
                    // its initial page.
                    pageIndicator.onPageSelected(0);
                } else {
                    nextButton.setVisibility(View.GONE);
                }
                // Selected explicitly because ViewPager does not call onPageSelected for the first
                // page after setAdapter; this fills the specs and the pay label.
                selectExchangeItem(0);
                pagerAdapter.notifyDataSetChanged();
            } else {
                // No options: the sheet shows the empty state and the pay button becomes an
                // acknowledgement; with nothing selected, pay() just dismisses.
                titleView.setText(getString(R.string.ticket_not_enough3));
                ticketPager.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                noTicketTipsView.setVisibility(View.VISIBLE);
                specsView.setVisibility(View.GONE);
                payButton.setText(getString(R.string.i_got_it));
                pageIndicator.setVisibility(View.GONE);
            }
            // Shown in both branches: the count of the held ticket with the ticket type's name.
            holdCountView.setText(getString(R.string.current_hold, paymentExchange.getCount(), ticketType.getTicketName()));
        }
    }

    private void setupIndicator(List<ExchangeItemBean> beans) {
        // Colours are opaque ARGB literals for normal and selected dots, with one dot per option.
        ScaleCircleNavigator navigator = new ScaleCircleNavigator(activity);
        navigator.setCircleCount(beans.size());
        navigator.setNormalCircleColor(0xFF353554);
        navigator.setSelectedCircleColor(0xFF5452FF);
        navigator.setFollowTouch(false);
        pageIndicator.setNavigator(navigator);
        if (beans.size() > 1) {
            pageIndicator.setVisibility(View.VISIBLE);
            lastButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            pageIndicator.setVisibility(View.GONE);
            lastButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
    }

    private void pay() {
        // Without an option and spec the pay button only closes the sheet.
        if (selectedItem == null || selectedSpec == null) {
            dismiss();
        } else if (quantity > 0) {
            requestExchange(quantity);
        }
    }

    private void refreshPayText(SpecElemBean selectedSpec) {
        // The bounds check guards the refreshPage call below against a stale pageIndex.
        if (selectedSpec != null && selectedItem != null && pageIndex < exchangeItems.size()) {
            // Copies the spec's regular and VIP costs and icons into the option so the pager page
            // shows that spec's price; refreshPage is then asked to redraw the current page.
            selectedItem.setFromItemCount(selectedSpec.getFromItemCount());
            selectedItem.setFromItemCountVip(selectedSpec.getFromItemCountVip());
            selectedItem.setFromItemIdIcon(selectedSpec.getFromItemIdIcon());
            selectedItem.setFromItemIdVipIcon(selectedSpec.getFromItemIdVipIcon());
            pagerAdapter.refreshPage(pageIndex);
            int count;
            String ticketName;
            // A VIP user (isVip 1) pays the VIP cost when it is positive, and others pay the
            // regular cost when positive; each falls back to the other cost otherwise. Example:
            // regular 0 and VIP 5 for a non-VIP user shows 5 with the VIP item name, and
            // requestExchange then sends that user to VIP purchase.
            if (paymentExchange.getIsVip() == 1) {
                if (selectedItem.getFromItemCountVip() > 0) {
                    count = selectedItem.getFromItemCountVip();
                    ticketName = selectedItem.getFromItemIdVipText();
                } else {
                    count = selectedItem.getFromItemCount();
                    ticketName = selectedItem.getFromItemIdText();
                }
            } else {
                if (selectedItem.getFromItemCount() > 0) {
                    count = selectedItem.getFromItemCount();
                    ticketName = selectedItem.getFromItemIdText();
                } else {
                    count = selectedItem.getFromItemCountVip();
                    ticketName = selectedItem.getFromItemIdVipText();
                }
            }
            payButton.setText(activity.getString(R.string.pay_text, count, ticketName));
        }
    }

    private void nextPage() {
        if ((pageIndex < exchangeItems.size())) {
            // Hides next when the move lands on the last page: with 3 options and pageIndex 1, the
            // target 2 equals size minus 1.
            if (pageIndex + 1 == exchangeItems.size() - 1) {
                nextButton.setVisibility(View.GONE);
            } else {
                nextButton.setVisibility(View.VISIBLE);
            }
            // pageIndex is not changed here; the pager's onPageSelected updates it once the page
            // switches.
            ticketPager.setCurrentItem(pageIndex + 1, true);
            lastButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
    }

    private void previousPage() {
        if (pageIndex > 0) {
            // Moving from page 1 lands on page 0, which has no previous page.
            if (pageIndex == 1) {
                lastButton.setVisibility(View.GONE);
            } else {
                lastButton.setVisibility(View.VISIBLE);
            }
            ticketPager.setCurrentItem(pageIndex - 1, true);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            lastButton.setVisibility(View.GONE);
        }
    }

    private void fetchExchangeList() {
        if (ticketType != null) {
            // Fetches options for this ticket type; a failure is ignored and leaves the sheet
            // unchanged.
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.exchangeTicket)
                    .addParam("ticket_id", ticketType.getTicketId())
                    .build().execute(new HttpCallback<ResultData<PaymentExchangeBean>>() {
                        @Override
                        public void onSuccess(ResultData<PaymentExchangeBean> data, String message, int code) {
                            // Only result code 0 is handled, and only while the view still exists,
                            // since refreshUi touches views.
                            if (data.getCode() == 0) {
                                if (!isViewDestroyed()) {
                                    paymentExchange = data.getData();
                                    if (paymentExchange != null && ListUtils.isNotEmpty(paymentExchange.getExchangeList())) {
                                        exchangeItems = paymentExchange.getExchangeList();
                                    } else if (paymentExchange != null) {
                                        ListUtils.isEmpty(paymentExchange.getExchangeList());
                                    }
                                    // refreshUi does nothing when the response carries no data.
                                    refreshUi();
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {

                        }
                    });
        }
    }

    private void requestExchange(int quantity) {
        if (ticketType != null && selectedItem != null && selectedSpec != null) {
            // An option with only a VIP cost cannot be paid by a non-VIP user, who gets a toast
            // and the VIP purchase screen instead of a request.
            if (selectedItem.getFromItemCountVip() > 0 && selectedItem.getFromItemCount() <= 0 && paymentExchange.getIsVip() == 0) {
                ToastUtil.showToastAsync(getString(R.string.vip_only));
                VipPayActivity.start(getContext());
                return;
            }
            new HttpClient.RequestBuilder()
                    .setUrl(ApiUrls.exchangePayTicket)
                    .addParam("exchange_id", selectedItem.getExchangeId())
                    .addParam("count", quantity)
                    .addParam("elem_id", selectedSpec.getElemId())
                    .build().enqueue(new HttpCallback<ResultData<Object>>() {
                        @Override
                        public void onSuccess(ResultData<Object> data, String message, int code) {
                            if (data.getCode() == 0) {
                                // Posted before the isAdded check, so subscribers learn of the
                                // purchase even if the sheet is gone.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GOODS_PAY_SUCCEED));
                                if (isAdded()) {
                                    Analytics.onEvent("Match_Info_Buytickets_Click");
                                    // Types 1 and 3 show different toasts, the latter with the
                                    // quantity; other types close without one.
                                    switch (selectedItem.getType()) {
                                        case 1:
                                            ToastUtil.showToastAsync(getActivity().getString(R.string.exchange_succeed));
                                            break;
                                        case 3:
                                            ToastUtil.showToastAsync(getActivity().getString(R.string.exchange_success, quantity));
                                            break;
                                    }
                                    dismiss();
                                }
                            } else {
                                // A non-zero code is routed to onFail so the server's message is
                                // shown.
                                onFail(data.getCode(), data.getMessage());
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            // The sheet may have been removed by the time the response arrives, so
                            // the toast needs it still attached.
                            if (isAdded()) {
                                ToastUtil.showToastAsync(errorMsg);
                            }
                        }
                    });
        }
    }


}
