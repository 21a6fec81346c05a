/*
 * Shows the result after a shop exchange: a title, an optional message, a Lottie animation, a
 * close icon and an action button, all chosen by the item type and, for type 2, by an auth type.
 * newInstance stores the type and the exchange result in the fragment arguments, and the chained
 * setters add the auth type, team, item and spec to the same bundle before the dialog is shown.
 * onCreateView reads them into fields. playAnimation and onActionClick both switch on type and
 * authType, so the text shown and the screen opened must be kept in step. The action button
 * dismisses the dialog after any navigation.
 */
package tv.telnevia.vs.shop.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.shop.ExchangeSucceedBean;
import tv.telnevia.vs.api.model.team.TeamItemBean;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.data.ExchangeItemBean;
import tv.telnevia.vs.data.shop.SpecElemBean;
import tv.telnevia.vs.team.TeamBadgeEditActivity;
import tv.telnevia.vs.team.TeamEditNameActivity;
import tv.telnevia.vs.team.TeamHomeActivity;
import tv.telnevia.vs.team.TeamMemberManagerActivity;
import tv.telnevia.vs.ticket.TicketListActivity;
import tv.telnevia.vs.utils.TeamNavigator;

public class ShopBuySucceedDialog extends BaseDialogFragment {
    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView msgText;
    private LottieAnimationView animationView;
    private Button actionButton;
    private ImageView closeIcon;

    /**
     * These fields are filled only in bindArguments; any value not supplied through the bundle
     * stays null or 0, and a type or authType of 0 falls to the default branches.
     */
    private TeamItemBean teamInfo;
    private int type;
    private int authType;
    private ExchangeSucceedBean succeedBean;
    //商品兑换的商品
    private ExchangeItemBean exchangeItem;
    //商品兑换数量、规格
    private SpecElemBean specElem;

    /**
     * type selects both the text in playAnimation and the destination in onActionClick; the
     * exchange result is stored as a Parcelable.
     */
    public static ShopBuySucceedDialog newInstance(AppCompatActivity context, int type, ExchangeSucceedBean succeedBean) {
        ShopBuySucceedDialog dialog = new ShopBuySucceedDialog();
        dialog.setContext(context);
        dialog.setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelable("pay_succeed_bean", succeedBean);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The setters write into the bundle set by newInstance and return this for chaining. They must
     * run before the view is created, because bindArguments reads the bundle only once, in
     * onCreateView.
     */
    public ShopBuySucceedDialog setAuthType(int authType) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("auth_type", authType);
        return this;
    }

    public ShopBuySucceedDialog setTeamInfo(TeamItemBean teamInfo) {
        // A null team is skipped, so a value stored earlier stays in place.
        if (teamInfo == null) {
            return this;
        }
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable("team_info", teamInfo);
        return this;
    }

    public ShopBuySucceedDialog setExchangeItem(ExchangeItemBean exchangeItem) {
        if (exchangeItem == null) {
            return this;
        }
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putSerializable("exchange_info", exchangeItem);
        return this;
    }

    public ShopBuySucceedDialog setSpecElem(SpecElemBean specElem) {
        if (specElem == null) {
            return this;
        }
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putSerializable("element_info", specElem);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views come first, then arguments, then listeners, because bindArguments hides msgText
        // and queues the animation, and both touch the views.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_buy_succeed, container, false);
        initViews(layout);
        bindArguments();
        setListeners();
        return layout;
    }

    private void bindArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        type = bundle.getInt("type");
        authType = bundle.getInt("auth_type");
        teamInfo = bundle.getParcelable("team_info");
        succeedBean = bundle.getParcelable("pay_succeed_bean");
        try {
            exchangeItem = (ExchangeItemBean) bundle.getSerializable("exchange_info");
            // Both casts share one try, so a failure on the item also skips reading the spec.
            specElem = (SpecElemBean) bundle.getSerializable("element_info");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The message starts hidden; playAnimation shows it only in the cases that have text.
        msgText.setVisibility(View.GONE);
        playAnimationWhenReady();
    }

    private void playAnimationWhenReady() {
        // Posting onto the view's queue runs playAnimation after the current layout work, once the
        // view and its params are in place; playAnimation re-checks the context because the dialog
        // may be gone by then.
        animationView.post(this::playAnimation);
    }

    private void playAnimation() {
        if (isContextDestroyed()) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) animationView.getLayoutParams();

        // The green-oval asset is the default and is loaded synchronously on the calling thread;
        // only type 2 with authType 1 replaces it.
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(context, "succeed_green_oval.json").getValue();

        // The default size is 68 by 70 dp; the team-limit animation widens it to 248 dp.
        lp.width = DensityUtils.dipToPx(context, 68.0F);
        lp.height = DensityUtils.dipToPx(context, 70.0F);
        closeIcon.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
            case 6:
                // The "already got" line needs both the item and the spec; without setSpecElem,
                // only the title and the button change.
                if (exchangeItem != null && specElem != null) {
                    String msg = getString(R.string.already_got) + specElem.getToItemCount() + specElem.getUnit() + exchangeItem.getExchangeName();
                    msgText.setVisibility(View.VISIBLE);
                    msgText.setText(msg);
                }
                titleText.setText(getString(R.string.pay_success));
                actionButton.setText(getString(R.string.view_now));
                break;
            case 2:
                switch (authType) {
                    case 1: // 车队人数上限增加
                        lp.width = DensityUtils.dipToPx(context, 248.0F);
                        lp.height = DensityUtils.dipToPx(context, 70.0F);
                        // The image folder is set before the composition is applied, so the
                        // animation can resolve its bitmaps from that asset path.
                        animationView.setImageAssetsFolder("shop/team_number_limit_increase");
                        composition = LottieCompositionFactory.fromAssetSync(context, "shop/team_number_limit_increase.json").getValue();
                        actionButton.setText(getString(R.string.great_check_my_team));
                        break;
                    // default sits before case 4, but every branch breaks, so their order has no
                    // effect.
                    default:
                        actionButton.setText(getString(R.string.go_to_team_to_use_now));
                        break;
                    case 4:
                        // Only authType 4 shows the server message, and only when it is not empty.
                        if (succeedBean != null && !TextUtils.isEmpty(succeedBean.getMsg())) {
                            msgText.setVisibility(View.VISIBLE);
                            msgText.setText(succeedBean.getMsg());
                        }
                        actionButton.setText(getString(R.string.go_to_team_home_to_check_now));
                        break;
                }
                break;
            case 7:
                if (exchangeItem != null) {
                    if (exchangeItem.getNature() == 2) {
                        msgText.setVisibility(View.VISIBLE);
                        msgText.setText(getString(R.string.we_received_your_order));
                    }
                }
                titleText.setText(getString(R.string.pay_success));
                actionButton.setText(getString(R.string.i_got_it));
                // Type 7 hides the close icon, and because onStart makes the dialog
                // non-cancelable, the action button is then the only way out.
                closeIcon.setVisibility(View.GONE);
                break;
            default:
                actionButton.setText(getString(R.string.view_now));
                break;
        }
        // The params are applied after the switch so that the size set in any branch takes effect.
        // A null composition leaves the view without an animation, but the texts stay.
        animationView.setLayoutParams(lp);
        if (composition != null) {
            animationView.setComposition(composition);
            animationView.playAnimation();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void setListeners() {
        closeIcon.setOnClickListener(this::onCloseClick);
        actionButton.setOnClickListener(this::onActionClick);
    }

    private void onActionClick(View view) {
        // Types 1 and 6 open the ticket list with 0 or 1. Type 2 opens a team screen chosen by
        // authType and needs teamInfo. Any other type, such as 7, only closes the dialog.
        switch (type) {
            case 1:
                TicketListActivity.start(context, 0);
                break;
            case 6:
                TicketListActivity.start(context, 1);
                break;
            case 2:
                switch (authType) {
                    case 1: // 车队人数上限增加
                        if (teamInfo != null)
                            TeamMemberManagerActivity.start(context, teamInfo.getTeamId());
                        break;
                    case 7: //车队名称修改权限
                        if (teamInfo != null) {
                            TeamEditNameActivity.start(context, teamInfo.getTeamId(), 1, teamInfo.getTeamName());
                        }
                        break;
                    case 8: //车队徽章修改权限
                        if (teamInfo != null) {
                            TeamBadgeEditActivity.start(view.getContext(), teamInfo, 1);
                        }
                        break;
                    case 4:
                        //跳转到球队页面
                        if (teamInfo != null) {
                            // This start method takes the team id as a string.
                            TeamHomeActivity.startWithId(String.valueOf(teamInfo.getTeamId()));
                        }
                        break;
                    default:
                        if (teamInfo != null) {
                            TeamNavigator.openTeam(getContext(), teamInfo);
                        }
                        break;
                }
                break;
        }
        // Runs after whatever navigation happened, including when teamInfo was null and nothing
        // opened.
        dismiss();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog cannot be cancelled by back or by an outside tap, and its width is the screen
        // width less 60 dp.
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
    public void onDestroy() {
        super.onDestroy();
        // Cancels a still-running animation when the fragment is destroyed.
        if (animationView != null && animationView.isAnimating()) {
            animationView.cancelAnimation();
            animationView = null;
        }
    }

    private void initViews(View layout) {
        contentLayout = layout.findViewById(R.id.ll_content);
        titleText = layout.findViewById(R.id.tv_title);
        msgText = layout.findViewById(R.id.tv_msg);
        animationView = layout.findViewById(R.id.lav);
        actionButton = layout.findViewById(R.id.btn);
        closeIcon = layout.findViewById(R.id.iv_close);
    }
}
