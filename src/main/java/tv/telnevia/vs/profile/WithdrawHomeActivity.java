/*
 * Runs a two-tab withdraw screen: tab 0 withdraws one of six fixed amounts from the reward
 * balance, and tab 1 withdraws a typed amount from the general balance while previewing what
 * arrives after the configured withdraw rate. initialData fires presenter requests whose callbacks
 * (onProfileItem, onWechatInfo, onPlatformAuthorized, onZfbInfo) fill the balances and bind state
 * that commit later reads. commit checks the user, real-name verification, network and amount,
 * then submitWithdraw routes by payType to the wechat or alipay path. Each path checks binding and
 * VIP, scales the amount by 100 and calls the presenter. Success callbacks show a toast and
 * refetch the balances.
 */
package tv.telnevia.vs.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.sharesdk.framework.PlatformDb;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.Call;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.SettingBean;
import tv.telnevia.vs.api.model.UserData;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.NetworkUtils2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.profile.authenticate.AuthenticateActivity;
import tv.telnevia.vs.profile.bind.AlipaySettingActivity;
import tv.telnevia.vs.profile.bind.WechatSettingActivity;
import tv.telnevia.vs.profile.bind.view.BindAccountOvermuchDialog;
import tv.telnevia.vs.profile.network.contract.ProfileContract;
import tv.telnevia.vs.profile.network.entity.ProfileItemsBean;
import tv.telnevia.vs.profile.network.entity.WechatBean;
import tv.telnevia.vs.profile.network.entity.ZfbGetBean;
import tv.telnevia.vs.profile.network.presenter.ProfilePresenter;
import tv.telnevia.vs.profile.view.WithdrawItemView;
import tv.telnevia.vs.profile.vip.VipDetailActivity;
import tv.telnevia.vs.ticket.TicketMatchListActivity;
import tv.telnevia.vs.utils.PopupMenuUtils;
import tv.telnevia.vs.view.MonkeyLoadingDialog;
import tv.telnevia.vs.view.textview.NumberEditText;
import tv.telnevia.vs.view.textview.NumberTextView;

/**
 * 奖金提现页面
 */
public class WithdrawHomeActivity extends BaseUIActivity implements ProfileContract.ProfileView {
	/**
	 * 0 selects the fixed-amount tab and any other value the typed-amount tab. Set from the "type"
	 * extra or by a tab click, and read by commit, checkVipRequired, refreshRuleText and both
	 * withdraw paths.
	 */
	private int tabIndex = 0;
	private ConstraintLayout tabNormal;						// 普通tab
	private ConstraintLayout tabThird;						// 第三方tab
	private TextView topNormal;								// 普通tab顶部标签
	private TextView topThird;								// 第三方tab顶部标签
	private ConstraintLayout amountNormalLayout;			// 普通tab下金额选择
	private ConstraintLayout amountThirdLayout;				// 第三方tab下金额输入
	private NumberTextView enabledBillNormal;				// 普通tab可提现金额
	private NumberTextView enabledBillThird;				// 第三方tab可提现金额
	private TextView normalLabel;							// 普通金额选择标签
	private WithdrawItemView withdrawItem0;
	private WithdrawItemView withdrawItem1;
	private WithdrawItemView withdrawItem2;
	private WithdrawItemView withdrawItem3;
	private WithdrawItemView withdrawItem4;
	private WithdrawItemView withdrawItem5;
	/**
	 * Index order matches wv_0..wv_5, so an index here equals selectedOption. Indexes 3 to 5 need
	 * VIP, and refreshRuleText shows the VIP rule for them.
	 */
	private ArrayList<WithdrawItemView> itemViews;			// 提现金额选项列表
	/**
	 * Starts at 0, so a click on item 0 before any other item is ignored by the early return in
	 * selectItem. This class does not set an initial highlight.
	 */
	private int selectedOption;								// 被选中的位置
	private NumberEditText amountInput;
	private String openVipText = "";
	/**
	 * Kept with a trailing "%" and stripped again before parsing. Rule text formatted before the
	 * config callback arrives keeps the default until refreshRuleText runs again.
	 */
	private String withdrawRate = "20%";
	/**
	 * Groups thousands and always shows two decimals, e.g. 1234567.5 becomes "1,234,567.50".
	 */
	private DecimalFormat moneyFormat;
	private TextView ruleText;
	private TextView ruleTitle;
	private ImageView wechatIcon;							// 微信icon
	private ImageView alipayIcon;							// 支付宝icon
	private RelativeLayout wechatLayout;					// 绑定微信布局
	private RelativeLayout alipayLayout;					// 绑定支付宝布局
	private Button commitButton;							// 提交
	private ProfilePresenter withdrawPresenter;				// 奖金提现
	/**
	 * Starts at 0, so the wechat path is used until the alipay row is clicked. selectPayType(0)
	 * returns early while the value is unchanged.
	 */
	private int payType;									// 提现方式: 0 微信支付 1 支付宝支付
	private PowerMenu moreMenu;								// 右侧更多点击菜单
	private PowerMenuItem alipayBindItem;
	private PowerMenuItem wechatBindItem;
	/**
	 * False until onWechatInfo or onPlatformAuthorized reports a binding, so a submit before then
	 * shows the bind prompt.
	 */
	private boolean wechatBound = false;					// 是否绑定微信
	/**
	 * Null until onZfbInfo runs. A null bean or an empty uid counts as unbound in withdrawAlipay.
	 */
	private ZfbGetBean.ZfbBean alipayBean;					// 查询返回的支付宝信息
	private TextView actualAmount;							// 实际到账说明信息
	/**
	 * In yuan, derived from cent counts in onProfileItem. Only the fixed-amount tab checks against
	 * it.
	 */
	private double rewardBalance;							// 可提现奖金
	/**
	 * In yuan. The typed-amount tab checks against it, both in the live preview and in commit.
	 */
	private double balance;									// 可提现余额
	private TextView rightTitle;							// 右边点击文本
	/**
	 * Live subscription to the amount input, disposed in onDestroy.
	 */
	private Disposable amountDisposable;

	/**
	 * Without extras getExtras returns null, so initialData keeps tab 0 and skips refreshTabs.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, WithdrawHomeActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The type becomes tabIndex: 0 opens the fixed-amount tab, any other value the typed-amount
	 * tab.
	 */
	public static void start(Context context, int type) {
		Intent intent = new Intent(context, WithdrawHomeActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The layout is set first; initViews looks up every view by id from it.
		setContentView(R.layout.activity_withdraw_home);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds itemViews in the fixed order the click handlers and selectedOption rely on.
	 * initialEvent reads itemViews and rightTitle, so it needs the views set up here.
	 */
	@Override
	protected void initialView() {
		getToolbar().setVisibility(View.VISIBLE);
		getToolbar().setMiddleTitle(getString(R.string.reward_center));
		rightTitle = getToolbar().getRightTitle();
		rightTitle.setText(getString(R.string.more));
		initViews();
		itemViews = new ArrayList<>();
		itemViews.add(withdrawItem0);
		itemViews.add(withdrawItem1);
		itemViews.add(withdrawItem2);
		itemViews.add(withdrawItem3);
		itemViews.add(withdrawItem4);
		itemViews.add(withdrawItem5);
		// Lets links inside the rule text be clicked.
		ruleText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * The three presenter requests are asynchronous and their results arrive through the view
	 * callbacks. refreshBindState returns early here, because moreMenu is built only when the menu
	 * is first shown.
	 */
	@Override
	protected void initialData() {
		openVipText = getString(R.string.open_vip);
		moneyFormat = new DecimalFormat("###,###,##0.00");
		withdrawPresenter = new ProfilePresenter(this);
		withdrawPresenter.attachView(this);
		withdrawPresenter.requestProfileItems();
		withdrawPresenter.requestBindInfo();
		withdrawPresenter.requestUserInfo();
		// When the config callback supplies a rate, later rule text and previews use it.
		DataManager.getInstance().getConfigSetting(bean -> WithdrawHomeActivity.this.updateWithdrawRate(bean));
		refreshRuleText();
		refreshBindState();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			tabIndex = bundle.getInt("type", 0);
			refreshTabs();
		}
	}

	/**
	 * Appends the percent sign, e.g. "15" becomes "15%". A null bean or an empty rate keeps the
	 * previous value.
	 */
	private void updateWithdrawRate(SettingBean configSetting) {
		if (null != configSetting && !TextUtils.isEmpty(configSetting.getWithdrawRate())) {
			withdrawRate = configSetting.getWithdrawRate() + "%";
		}
	}

	/**
	 * Each item listener captures its own final position, so item i always calls selectItem with
	 * index i.
	 */
	@Override
	protected void initialEvent() {
		rightTitle.setOnClickListener(v-> showMoreMenu());
		commitButton.setOnClickListener(v-> commit());
		for (int i = 0; i < itemViews.size(); i++) {
			final int position = i;
			itemViews.get(i).setOnClickListener(v-> selectItem(itemViews.get(position), position));
		}
		wechatLayout.setOnClickListener(v-> selectPayType(0));
		alipayLayout.setOnClickListener(v-> selectPayType(1));
		tabNormal.setOnClickListener(v-> {
			tabIndex = 0;
			refreshTabs();
		});
		tabThird.setOnClickListener(v-> {
			tabIndex = 1;
			refreshTabs();
		});
		final String hint = getString(R.string.actual_amount_received_hint);
		// skipInitialValue means the preview changes only on edits, not on subscription. The work
		// runs in doOnNext, and the bare subscribe only keeps the stream alive.
		amountDisposable = RxTextView.textChanges(amountInput).skipInitialValue().doOnNext(s -> updateActualAmount(hint, s)).subscribe();
	}

	/**
	 * An amount above balance gives a red insufficiency message. Otherwise the amount is truncated
	 * to cents and multiplied by (100 - rate)/100, also truncated. Example with "20%" and input
	 * "12.345": withdraw = 12.34, keep = 80, 12.34 × 0.80 = 9.872, so actual = "9.87", and that
	 * occurrence is coloured white. Unparseable input such as "." throws into the catch, which
	 * shows the hint. So does a non-numeric rate, or a highlight search that finds nothing,
	 * because setSpan rejects a start of -1.
	 */
	private void updateActualAmount(String hint, CharSequence s) throws Exception {
		if (!TextUtils.isEmpty(s.toString().trim())) {
			try {
				double amount = Double.parseDouble(s.toString());
				if (amount > balance) {
					actualAmount.setText(getString(R.string.insufficient_balance_hint));
					actualAmount.setTextColor(getResources().getColor(R.color.color_ff2b60));
				} else {
					actualAmount.setTextColor(getResources().getColor(R.color.color_9ca0ba));
					BigDecimal decimal = BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_DOWN);
					String withdraw = decimal.toString();
					double actual = decimal.doubleValue();
					// keep is the share left after the rate, as a whole percentage, e.g. 100 - 20
					// = 80.
					BigDecimal keep = BigDecimal.valueOf(100).subtract(new BigDecimal(withdrawRate.replace("%", "")));
					String actualString = BigDecimal.valueOf(actual).multiply(keep.movePointLeft(2))
							.setScale(2, BigDecimal.ROUND_DOWN).toString();
					String originStr = getResources().getString(R.string.actual_amount_received_computational_formula);
					// The format receives withdraw twice, then the actual amount, then keep in
					// plain notation.
					String resultStr = String.format(originStr, withdraw, withdraw, actualString, keep.toPlainString());

					// The search starts at an offset computed from both string lengths rather than
					// at 0, which decides which occurrence of actualString gets the colour.
					int start = resultStr.indexOf(actualString, 19 + withdraw.length() + actualString.length());

					int end = start + actualString.length();
					SpannableStringBuilder style = new SpannableStringBuilder(resultStr);
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					actualAmount.setText(style);
				}
			} catch (Exception e) {
				actualAmount.setText(hint);
			}
		} else {
			// Empty or blank input resets the colour as well as the text, since the red
			// insufficiency state may still be showing.
			actualAmount.setTextColor(getResources().getColor(R.color.color_9ca0ba));
			actualAmount.setText(hint);
		}
	}

	/**
	 * Swaps tab backgrounds and shows only the matching amount area. Focus moves to the input only
	 * on the typed-amount tab. It ends with refreshRuleText because the rule depends on the tab.
	 */
	private void refreshTabs() {
		if (0 == tabIndex) {
			tabNormal.setBackgroundResource(R.drawable.bg_selected_withdraw);
			tabThird.setBackgroundResource(R.drawable.bg_unselected_withdraw);
			topNormal.setBackgroundResource(R.drawable.bg_selected_withdraw_top);
			topThird.setBackgroundResource(R.drawable.bg_unselected_withdraw_top);
			amountNormalLayout.setVisibility(View.VISIBLE);
			amountThirdLayout.setVisibility(View.GONE);
		} else {
			tabNormal.setBackgroundResource(R.drawable.bg_unselected_withdraw);
			tabThird.setBackgroundResource(R.drawable.bg_selected_withdraw);
			topNormal.setBackgroundResource(R.drawable.bg_unselected_withdraw_top);
			topThird.setBackgroundResource(R.drawable.bg_selected_withdraw_top);
			amountNormalLayout.setVisibility(View.GONE);
			amountThirdLayout.setVisibility(View.VISIBLE);
			amountInput.requestFocus();
		}
		refreshRuleText();
	}


	/**
	 * Does nothing until the more menu and its two bind items exist. It then copies the user
	 * data's overmuch flags into the items' selected state and redraws the menu list.
	 */
	private void refreshBindState(){
		UserData userData = UserSession.getUserData();
		if (moreMenu == null || moreMenu.getAdapter() == null || alipayBindItem == null || wechatBindItem ==null)
			return ;

		alipayBindItem.setIsSelected(userData.isAlipayBindOvermuch());
		wechatBindItem.setIsSelected(userData.isWechatBindOvermuch());
		moreMenu.getAdapter().notifyDataSetChanged();
	}

	/**
	 * On tab 0, options 0 to 2 show the normal rule and options 3 to 5 the VIP rule. Any other tab
	 * shows the third rule. Each rule is formatted with withdrawRate, e.g. "20%".
	 */
	private void refreshRuleText() {
		if (0 == tabIndex) {
			switch (selectedOption) {
				case 0:
				case 1:
				case 2:
					String normalStr = String.format(getResources().getString(R.string.withdraw_rule_normal), withdrawRate);
					ruleText.setText(normalStr);
					ruleTitle.setText(getString(R.string.withdraw_rule_explain_normal));
					break;
				case 3:
				case 4:
				case 5:
					String vipStr = String.format(getResources().getString(R.string.withdraw_rule_vip), withdrawRate);
					ruleText.setText(vipStr);
					ruleTitle.setText(getString(R.string.withdraw_rule_explain_vip));
					break;
				default:
					break;
			}
		} else {
			ruleTitle.setText(getString(R.string.withdraw_rule_explain_third));
			String thirdStr = String.format(getResources().getString(R.string.withdraw_rule_third), withdrawRate);
			ruleText.setText(thirdStr);
		}
	}

	/**
	 * Re-selecting the current index returns early. Otherwise exactly the clicked view is marked
	 * selected, by equals comparison, and the rule text is refreshed because it depends on the
	 * option.
	 */
	private void selectItem(WithdrawItemView withdrawItemView, int index) {
		if (selectedOption == index) return;
		selectedOption = index;
		for (WithdrawItemView item : itemViews) {
			if (item.equals(withdrawItemView)) {
				item.setSelected(true);
			} else {
				item.setSelected(false);
			}
		}
		refreshRuleText();
	}

	/**
	 * Only changes the two icons when the type actually changes; values other than 0 or 1 store
	 * the type but leave the icons alone.
	 */
	private void selectPayType(int type) {
		if (payType == type) return;
		payType = type;
		switch (payType) {
			case 0:
				wechatIcon.setImageResource(R.drawable.ic_selected);
				alipayIcon.setImageResource(R.drawable.ic_unselected);
				break;
			case 1:
				wechatIcon.setImageResource(R.drawable.ic_unselected);
				alipayIcon.setImageResource(R.drawable.ic_selected);
				break;
			default:
				break;
		}
	}

	/**
	 * The menu is built lazily on first use. A menu that is already showing is not shown again.
	 */
	private void showMoreMenu() {
		if (moreMenu==null) {
			initMoreMenu();
		}
		if (!moreMenu.isShowing()){
			moreMenu.showAsDropDown(rightTitle,-20,40);
		}
	}

	/**
	 * Checks run in a fixed order, and each failure stops the submit. A null user returns
	 * silently. An unverified user gets the real-name dialog. No network gives a toast. Then comes
	 * the amount check for the current tab. Binding and VIP are checked only later, in the
	 * withdraw paths.
	 */
	private void commit() {
		// 获取当前用户
		MKUser user = UserSession.getUser();
		if (null == user) return;
		// 判断是否实名
		if (!user.isFaceIdcardVerified()) {
			DialogHelper.showDialog(this,
					getResources().getString(R.string.please_supplement_real_name_info),
					getResources().getString(R.string.authenticate_required_reason),
					getResources().getString(R.string.authenticate_later),
					false,
					getResources().getString(R.string.authenticate_now),
					true,
					false,
					new DialogHelper.DialogActionListener() {
						@Override
						public void onConfirmWithText(DialogInterface dialog, Editable text) {
							// 去实名
							AuthenticateActivity.start(WithdrawHomeActivity.this);
						}
						
						@Override
						public void onCancel(DialogInterface dialog) {
						
						}
					});
			return;
		}

		if (!NetworkUtils2.isNetworkConnected(this)){
			ToastUtil.showToast("");
			return ;
		}

		// 判断金额
		if (0 == tabIndex) {
			// 余额不足
			WithdrawItemView itemView = itemViews.get(selectedOption);
			// Example: with rewardBalance 9.5 and an item price of 10, the dialog offers the match
			// list instead of submitting.
			if (rewardBalance < itemView.getPrice()) {
				DialogHelper.showConfirmDialog(this, "您的奖金金额不足", "查看有奖金的赛事", true, () -> {
					openTicketMatchList();
				});
				return;
			}
		} else {
			String amount = amountInput.getText().toString().trim();
			if (TextUtils.isEmpty(amount)) {
				ToastUtil.showToast(getString(R.string.withdraw_at_least_penny));
				return;
			}
			// Stays null when parsing fails, and the check below treats that like zero.
			BigDecimal decimal = null;
			try {
				double am = Double.parseDouble(amount);
				decimal = BigDecimal.valueOf(am).setScale(2, BigDecimal.ROUND_DOWN);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The amount is truncated to cents first, so an input of 0.004 becomes 0.00 and gets
			// the at-least-a-cent toast.
			if (null == decimal || decimal.doubleValue() == 0) {
				ToastUtil.showToast(getString(R.string.withdraw_at_least_penny));
				return;
			}
			double fen = decimal.doubleValue();
			if (balance < fen) {
				ToastUtil.showToast(getString(R.string.insufficient_balance_hint));
				return;
			}
		}
		submitWithdraw();
	}

	private void openTicketMatchList() {
		TicketMatchListActivity.startFromWithdraw(this);
	}

	/**
	 * Types other than 0 or 1 submit nothing.
	 */
	private void submitWithdraw() {
		switch (payType) {
			case 0:
				withdrawWechat();
				break;
			case 1:
				withdrawAlipay();
				break;
			default:
				break;
		}
	}

	/**
	 * VIP is required only for options 3 to 5 on the fixed-amount tab. A non-VIP user gets a
	 * dialog leading to the VIP page, and false stops the withdraw. commit has already returned on
	 * a null user before this runs.
	 */
	private boolean checkVipRequired() {
		if (0 == tabIndex && selectedOption > 2) {
			if (!UserSession.getUser().isVip()) {
				DialogHelper.showTipDialog(this,
						"",
						"您还不是大圣电竞VIP，马上加入享受多种特权",
						"", "", true, new DialogHelper.DialogActionListener() {
							@Override
							public void onConfirmWithText(DialogInterface dialog, Editable text) {
								VipDetailActivity.start(WithdrawHomeActivity.this);
							}

							@Override
							public void onCancel(DialogInterface dialog) {

							}
						});
				return false;
			}
		}
		return true;
	}

	/**
	 * When wechat is unbound, a toast shows and the settings screen opens 400 ms later. When
	 * bound, a fixed item sends its price × 100. A typed amount is parsed again, which commit has
	 * validated, truncated to cents and moved two places, e.g. "12.345" → 12.34 → 1234.
	 */
	private void withdrawWechat() {
		if (wechatBound) {
			if (!checkVipRequired()) return;
			if (0 == tabIndex) {
				WithdrawItemView itemView = itemViews.get(selectedOption);
				withdrawPresenter.wechatWithdraw(tabIndex, itemView.getPrice() * 100);
			} else {
				BigDecimal decimal = BigDecimal.valueOf(Double.parseDouble(amountInput.getText().toString().trim()))
						.setScale(2, BigDecimal.ROUND_DOWN);
				int price = decimal.movePointRight(2).intValue();
				withdrawPresenter.wechatWithdraw(tabIndex, price);
			}
		} else {
			ToastUtil.showToast(getString(R.string.please_bind_wechat_account));
			new Handler().postDelayed(this::openWechatSetting, 400);
		}

	}

	/**
	 * The 400 ms delay lets the activity be destroyed first, so the check avoids starting a screen
	 * from a dead activity.
	 */
	private void openWechatSetting() {
		if (isDestroy(this)) return;
		WechatSettingActivity.start(this);
	}

	/**
	 * Alipay counts as bound only when alipayBean is present with a non-empty uid. Otherwise the
	 * amount handling and the delayed settings prompt mirror the wechat path.
	 */
	private void withdrawAlipay() {
		if (null != alipayBean && !TextUtils.isEmpty(alipayBean.getZfbUid())) {
			if (!checkVipRequired()) return;
			if (0 == tabIndex) {
				WithdrawItemView itemView = itemViews.get(selectedOption);
				withdrawPresenter.alipayWithdraw(tabIndex, itemView.getPrice() * 100);
			} else {
				BigDecimal decimal = BigDecimal.valueOf(Double.parseDouble(amountInput.getText().toString().trim()))
						.setScale(2, BigDecimal.ROUND_DOWN);
				int price = decimal.movePointRight(2).intValue();
				withdrawPresenter.alipayWithdraw(tabIndex, price);
			}
		} else {
			ToastUtil.showToast(getString(R.string.please_bind_alipay_account));
			new Handler().postDelayed(this::openAlipaySetting, 400);
		}

	}

	private void openAlipaySetting() {
		if (isDestroy(this)) return;
		AlipaySettingActivity.start(this);
	}

	/**
	 * The listener's switch depends on this item order: 0 history, 1 alipay bind setting, 2 wechat
	 * bind setting, 3 explanation page. Inserting an item shifts every position after it. The bind
	 * items are kept in fields so refreshBindState can update them later.
	 */
	private void initMoreMenu() {
		List<PowerMenuItem> menuItems = new ArrayList<>();
		alipayBindItem = new PowerMenuItem(getResources().getString(R.string.alipay_bind_setting), R.drawable.ic_warn_red,false);
		wechatBindItem = new PowerMenuItem(getResources().getString(R.string.wechat_bind_setting), R.drawable.ic_warn_red,false);

		UserData userData = UserSession.getUserData();
		alipayBindItem.setIsSelected(userData.isAlipayBindOvermuch());
		wechatBindItem.setIsSelected(userData.isWechatBindOvermuch());

		menuItems.add(new PowerMenuItem(getResources().getString(R.string.withdraw_history), false));
		menuItems.add(alipayBindItem);
		menuItems.add(wechatBindItem);
		menuItems.add(new PowerMenuItem(getResources().getString(R.string.withdraw_explain), false));

		moreMenu = PopupMenuUtils.createMenu(this, menuItems, (position, item) -> {
			moreMenu.dismiss();
			UserData userData1 = UserSession.getUserData();
			switch (position) {
				case 0:
					WithdrawHistoryActivity.start(this);
					break;
				case 1:
					AlipaySettingActivity.start(this);
					break;

				case 2:
					WechatSettingActivity.start(this);
					break;
				case 3:
					BrowserActivity.openUrl(this, ApiUrls.withdrawDescPage);
					break;
				default:
					break;
			}
		});
		// Runs each time the menu closes, whichever way it was closed.
		moreMenu.setOnDismissedListener(() -> {
			checkAccountOvermuch();
		});
	}

	private static void checkAccountOvermuch() {
		UserData userData = UserSession.getUserData();
		boolean overmuch = userData.isAccountOvermuch();
	}

	/**
	 * A wechat bind change also re-requests user info. An alipay change only falls through to the
	 * shared refresh. Any other event type returns before the refresh.
	 */
	@Override
	public void onEventMainThread(EventBusKey.EventBusMsg<Object> event) {
		if (isDestroy(this)) return;

		switch (event.getType()) {
			case EventBusKey.EVENTBUS_WECHAT_BIND_STATE_CHANGE:
				withdrawPresenter.requestUserInfo();
				refreshBindState();
				break;
			case EventBusKey.EVENTBUS_ALIPAY_BIND_STATE_CHANGE:
				break;
			default:
				return;
		}

		// 刷新数据
		withdrawPresenter.requestBindInfo();
		refreshBindState();
	}

	/**
	 * Item counts are in cents: reward = item3 - item4 - item5 and balance = item8 - item9 -
	 * item10, each divided by 100. Example: 1500 - 200 - 50 = 1250, which becomes 12.50. The
	 * labels show the values truncated to cents and formatted.
	 */
	@Override
	public void onProfileItem(ProfileItemsBean.ItemsBean itemsBean) {
		if (isDestroy(this)) return;

		rewardBalance = (double) (itemsBean.getItem3() - itemsBean.getItem4() - itemsBean.getItem5()) / 100.0;
		balance = (double) (itemsBean.getItem8() - itemsBean.getItem9() - itemsBean.getItem10()) / 100.0;
		BigDecimal rewardBigDecimal = BigDecimal.valueOf(rewardBalance).setScale(2, BigDecimal.ROUND_DOWN);
		BigDecimal billBigDecimal = BigDecimal.valueOf(balance).setScale(2, BigDecimal.ROUND_DOWN);
		enabledBillNormal.setText(moneyFormat.format(rewardBigDecimal));
		enabledBillThird.setText(moneyFormat.format(billBigDecimal));
	}

	/**
	 * Bound exactly when the openid is non-empty.
	 */
	@Override
	public void onWechatInfo(WechatBean.WxBean wxBean) {
		if (isDestroy(this)) return;

		if (!TextUtils.isEmpty(wxBean.getOpenid())) {
			wechatBound = true;
		} else {
			wechatBound = false;
		}
	}

	/**
	 * Marks wechat as bound without checking any openid.
	 */
	@Override
	public void onPlatformAuthorized(PlatformDb platformDb) {
		if (isDestroy(this))
			return;
		wechatBound = true;
	}

	/**
	 * onEmptyList and onFinish2 react the same way: a toast, then a balance refetch.
	 */
	@Override
	public void onWechatWithdrawSubmitted() {
		if (isDestroy(this)) return;

		showCommitToast();
		// 刷新数据
		refreshWithdrawInfo();
	}

	/**
	 * Picks the VIP or the normal success message. With no user, no toast is shown.
	 */
	private void showCommitToast() {
		MKUser user = UserSession.getUser();
		if(user!=null){
			if(user.isVip()){
				ToastUtil.showToast(getResources().getString(R.string.withdraw_commit_succeed_vip));
			}else{
				ToastUtil.showToast(getResources().getString(R.string.withdraw_commit_succeed_normal));
			}
		}
	}

	/**
	 * Stored as given; a null bean leaves alipay treated as unbound.
	 */
	@Override
	public void onZfbInfo(ZfbGetBean.ZfbBean datasBean) {
		if (isDestroy(this)) return;

		alipayBean = datasBean;
	}

	@Override
	public void onEmptyList() {
		if (isDestroy(this)) return;

		showCommitToast();
		// 刷新数据
		refreshWithdrawInfo();
	}

	@Override
	public void onFinish2() {
		if (isDestroy(this)) return;

		showCommitToast();
		// 刷新数据
		refreshWithdrawInfo();
	}

	/**
	 * Only profile items are refetched, so only the balances update, through onProfileItem.
	 */
	private void refreshWithdrawInfo(){
		withdrawPresenter.requestProfileItems();
	}

	/**
	 * Only three tags are handled. "wechatBind" with code 20063 opens the overmuch dialog with
	 * argument 0. Either withdraw URL with code 20085 opens the same real-name dialog as commit.
	 * Other tags and codes show nothing here.
	 */
	@Override
	public void onRequestFailed(String tag, int code, String message) {
		if (isDestroy(this)) return;

		if ("wechatBind".equals(tag)) {
			if(code == 20063){
				BindAccountOvermuchDialog.newInstance(this,0).showDialog();
			}
		} else if (ApiUrls.wxWithdraw.equals(tag)) {
			if(code == 20085){
				DialogHelper.showDialog(this,
						getResources().getString(R.string.please_supplement_real_name_info),
						getResources().getString(R.string.authenticate_required_reason),
						getResources().getString(R.string.authenticate_later),
						false,
						getResources().getString(R.string.authenticate_now),
						true,
						false,
						new DialogHelper.DialogActionListener() {
							@Override
							public void onConfirmWithText(DialogInterface dialog, Editable text) {
								// 去实名
								AuthenticateActivity.start(WithdrawHomeActivity.this);
							}

							@Override
							public void onCancel(DialogInterface dialog) {

							}
						});
			}
		} else if (ApiUrls.zfbWithdraw.equals(tag)) {
			if(code == 20085){
				DialogHelper.showDialog(this,
						getResources().getString(R.string.please_supplement_real_name_info),
						getResources().getString(R.string.authenticate_required_reason),
						getResources().getString(R.string.authenticate_later),
						false,
						getResources().getString(R.string.authenticate_now),
						true,
						false,
						new DialogHelper.DialogActionListener() {
							@Override
							public void onConfirmWithText(DialogInterface dialog, Editable text) {
								// 去实名
								AuthenticateActivity.start(WithdrawHomeActivity.this);
							}

							@Override
							public void onCancel(DialogInterface dialog) {

							}
						});
			}
		}
	}

	/**
	 * Shows the loading dialog; onRetry is what dismisses it.
	 */
	@Override
	public void onFinish() {
		MonkeyLoadingDialog.displayLoading(this);
	}

	@Override
	public void onRetry() {
		MonkeyLoadingDialog.dismissInstance();
	}

	/**
	 * Each call is handed to addCallToList from the base class.
	 */
	@Override
	public void onResponse(Call call) {
		addCallToList(call);
	}

	/**
	 * Back closes an open more menu first and leaves the screen only when no menu is showing.
	 */
	@Override
	public void onBackPressed() {
		if(moreMenu!=null&&moreMenu.isShowing()){
			moreMenu.dismiss();
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * Disposing stops the text-change subscription so the preview no longer touches views after
	 * destroy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != amountDisposable) {
			amountDisposable.dispose();
			amountDisposable = null;
		}
	}

	/**
	 * Each cast assumes the layout's view type for that id and throws ClassCastException
	 * otherwise. rightTitle comes from the toolbar in initialView instead.
	 */
	private void initViews() {
		topNormal = (TextView) findViewById(R.id.tv_top_normal);
		enabledBillNormal = (NumberTextView) findViewById(R.id.tv_enabled_bill_normal);
		tabNormal = (ConstraintLayout) findViewById(R.id.cl_normal);
		topThird = (TextView) findViewById(R.id.tv_top_third);
		enabledBillThird = (NumberTextView) findViewById(R.id.tv_enabled_bill_third);
		tabThird = (ConstraintLayout) findViewById(R.id.cl_third);
		normalLabel = (TextView) findViewById(R.id.tv_normal);
		withdrawItem0 = (WithdrawItemView) findViewById(R.id.wv_0);
		withdrawItem1 = (WithdrawItemView) findViewById(R.id.wv_1);
		withdrawItem2 = (WithdrawItemView) findViewById(R.id.wv_2);
		withdrawItem3 = (WithdrawItemView) findViewById(R.id.wv_3);
		withdrawItem4 = (WithdrawItemView) findViewById(R.id.wv_4);
		withdrawItem5 = (WithdrawItemView) findViewById(R.id.wv_5);
		amountNormalLayout = (ConstraintLayout) findViewById(R.id.cl_amount_normal);
		amountInput = (NumberEditText) findViewById(R.id.et_amount_third);
		actualAmount = (TextView) findViewById(R.id.tv_actual_amount);
		amountThirdLayout = (ConstraintLayout) findViewById(R.id.cl_amount_third);
		ruleTitle = (TextView) findViewById(R.id.tv_rule_title);
		ruleText = (TextView) findViewById(R.id.tv_rule);
		wechatIcon = (ImageView) findViewById(R.id.iv_wechat);
		wechatLayout = (RelativeLayout) findViewById(R.id.rl_wechat);
		alipayIcon = (ImageView) findViewById(R.id.iv_alipay);
		alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay);
		commitButton = (Button) findViewById(R.id.btn_commit);
	}
}
