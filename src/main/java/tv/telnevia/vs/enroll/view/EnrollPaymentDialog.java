/*
 * Shows the ticket cost of a game event and lets the user either enroll in it or go to the shop.
 * bindEvent stores the event, fills in title and cost, logs an enter event and asks DataManager
 * for props. When the props arrive, the owned count from getItem_1 is compared with the event's
 * ticket price to set the hint text and the button label. The confirm button repeats that
 * comparison to choose between shop and enrollment, then dismisses. bindEvent needs the content
 * views already created, and it must run before dismissal, since the close log reads gameEvent.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.common.view.KeywordTextView;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.GameEvent;
import tv.telnevia.vs.data.PropSet;
import tv.telnevia.vs.enroll.event.EnrollApi;
import tv.telnevia.vs.shop.ShopActivity;
import tv.telnevia.vs.view.BaseCommonDialog;

/**
 * 显示门票报名信息的对话框类。
 */
public class EnrollPaymentDialog extends BaseCommonDialog {

	private ImageView closeButton;
	private TextView titleView;
	private TextView costView;
	private KeywordTextView extraView;
	private TextView actionButton;

	/**
	 * Stays null until a non-null prop set arrives, and confirmEnroll does nothing while it is
	 * null.
	 */
	private PropSet props;
	private GameEvent gameEvent;

	public EnrollPaymentDialog(@NonNull Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.dialog_enroll_payment, null);
		bindViews(view);
		return view;
	}

	@Override
	protected void onDismissed() {
		super.onDismissed();
		trackPayClose();
	}

	private void bindViews(View view) {
		closeButton = view.findViewById(R.id.btn_close);
		titleView = view.findViewById(R.id.txt_event_title);
		costView = view.findViewById(R.id.txt_enroll_cost);
		extraView = view.findViewById(R.id.txt_extra);
		actionButton = view.findViewById(R.id.btn_action);

		actionButton.setOnClickListener(this::onConfirmClick);
		closeButton.setOnClickListener(this::onCancelClick);
	}

	private void onConfirmClick(View view) {
		confirmEnroll();
	}

	private void onCancelClick(View view) {
		dismiss();
	}

	public void bindEvent(GameEvent gameEvent) {
		this.gameEvent = gameEvent;
		loadProps();
		showEventInfo();
		trackPayEnter();
	}

	private void showEventInfo() {
		try {
			final String[] roomModes = context.getResources().getStringArray(R.array.room_mode);
			// Room mode is 1-based, so mode 1 reads element 0 of the room_mode array. Any
			// exception here, such as a mode outside the array, is swallowed and leaves the title
			// and cost as they were.
			titleView.setText(gameEvent.getRoomName() + " | " + roomModes[gameEvent.getRoomMode() - 1]);
			costView.setText("x " + gameEvent.getTicket());
		} catch (Exception ignored) {
		}
	}

	private void loadProps() {
		DataManager.getInstance().getProps((DataManager.IGetData<PropSet>) this::onPropsLoaded, true);
	}

	private void onPropsLoaded(PropSet propSet) {
		if (propSet != null) {
			props = propSet;
			updateTicketState(propSet);
		}
	}

	private void updateTicketState(@NonNull PropSet propSet) {
		final int ticket = propSet.getItems().getItem_1();
		// Needing 3 tickets while owning 1 shows the not-enough text with "1" highlighted and the
		// buy label; owning 3 or more shows the remaining count and the confirm label.
		if (gameEvent.getTicket() > ticket) {
			String extra = getContext().getString(R.string.ticket_not_enough, ticket);
			extraView.highlightKeyword(extra, "" + ticket, Color.parseColor("#FF4876"));
			actionButton.setText(getContext().getString(R.string.buy_ticket));
		} else {
			String extra = getContext().getString(R.string.ticket_remaining, ticket);
			extraView.setText(extra);
			actionButton.setText(getContext().getString(R.string.enroll_payment_confirm));
		}
	}

	private void confirmEnroll() {
		if (props == null || gameEvent == null) {
			return;
		}

		// Reads the count from the props held at click time, matching the label that
		// updateTicketState set.
		final int ticket = props.getItems().getItem_1();
		if (gameEvent.getTicket() > ticket) {
			// 门票不足，跳转商店。
			ShopActivity.start();
			dismiss();
			trackPayBuy();
		} else {
			// 门票充足，报名。
			EnrollApi.enrollRoom(gameEvent.getRoomMode(), gameEvent.getRoomId());
			dismiss();
			trackPayConfirm();
		}
	}

	private void trackPayEnter() {
		// Only modes 1, 2 and 3 log anything; any other mode records no event in these tracking
		// methods.
		switch (gameEvent.getRoomMode()) {
			case 1: // 单人模式。
				Analytics.onEvent("single_pay_enter");
				break;
			case 2: // 四人模式。
				Analytics.onEvent("four_pay_enter");
				break;
			case 3: // 队伍赛。
				Analytics.onEvent("teamgame_pay_enter");
				break;
		}
	}

	private void trackPayClose() {
		switch (gameEvent.getRoomMode()) {
			case 1: // 单人模式。
				Analytics.onEvent("single_pay_close");
				break;
			case 2: // 四人模式。
				Analytics.onEvent("four_pay_close");
				break;
			case 3: // 队伍赛。
				// Team mode logs no close event.
				break;
		}
	}

	private void trackPayBuy() {
		switch (gameEvent.getRoomMode()) {
			case 1: // 单人模式。
				Analytics.onEvent("single_pay_buy");
				break;
			case 2: // 四人模式。
				Analytics.onEvent("four_pay_buy");
				break;
			case 3: // 队伍赛。
				Analytics.onEvent("teamgame_pay_buy");
				break;
		}
	}

	private void trackPayConfirm() {
		switch (gameEvent.getRoomMode()) {
			case 1: // 单人模式。
				Analytics.onEvent("single_pay_confirmpay");
				break;
			case 2: // 四人模式。
				Analytics.onEvent("four_pay_confirmpay");
				break;
			case 3: // 队伍赛。
				Analytics.onEvent("teamgame_pay_confirmpay");
				break;
		}
	}
}
