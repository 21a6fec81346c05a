/*
 * Shows a popup with one order's total price, count with unit, service name and team name, read
 * from the "order_dialog_data" argument. newInstance sets the arguments and the host activity.
 * convertView, called by BaseNiceDialog when the view is built, collects the views, fills them
 * through bindOrderData and then wires the two buttons. Outside taps and the back key do not close
 * it; both buttons close it through the overridden dismiss.
 */
package tv.telnevia.vs.order.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.order.CoachPushOrderBean;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.order.InstructorOrderListActivity;
import tv.telnevia.vs.view.textview.NumberTextView;

public class InstructorOrderDialog extends BaseNiceDialog {
    /**
     * Host used to start InstructorOrderListActivity. newInstance sets it, and convertView fills
     * it from getActivity() when it is null, since fields set in newInstance are lost when the
     * framework recreates the fragment.
     */
    private Activity activity;
    private CoachPushOrderBean.DataBean.AttachmentBean.OrderDataBean orderData;
    private TextView titleView;
    private ImageView diamondIcon;
    private NumberTextView prizeView;
    private TextView prizeBottom;
    private TextView durationView;
    private TextView gameView;
    private TextView teamView;
    private Button receiveButton;

    private RelativeLayout hideLayout;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The bundle should hold the order under "order_dialog_data" for bindOrderData to read.
     */
    public static InstructorOrderDialog newInstance(Activity activity, Bundle bundle) {
        InstructorOrderDialog dialog = new InstructorOrderDialog();
        dialog.setArguments(bundle);
        dialog.setOutCancel(false);
        dialog.setWidth(277);
        dialog.setActivity(activity);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_order_instuctor;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Together with setOutCancel(false), this leaves the two buttons as the only way to close
        // the dialog.
        setCancelable(false);
        titleView = holder.getView(R.id.tv_title);
        diamondIcon = holder.getView(R.id.iv_diamond);
        prizeView = holder.getView(R.id.tv_prize);
        prizeBottom = holder.getView(R.id.tv_prize_bottom);
        durationView = holder.getView(R.id.tv_duration);
        gameView = holder.getView(R.id.tv_game);
        teamView = holder.getView(R.id.tv_team);
        receiveButton = holder.getView(R.id.btn_receive);
        hideLayout = holder.getView(R.id.rl_hide);

        if (activity == null) activity = getActivity();
        // With no activity the views stay empty and no listeners are attached, so neither button
        // responds.
        if (activity == null) return;
        bindOrderData();

        bindListeners();

    }

    private void bindOrderData() {
        Bundle arguments = getArguments();
        if (arguments == null) return;

        orderData = arguments.getParcelable("order_dialog_data");

        if (orderData == null) return;
        // The zero defaults survive a parse failure, and parsing stops at the first bad field. For
        // example, a bad origin count keeps the parsed price but shows a total of 0 and a duration
        // of 0.
        int price = 0;
        int count = 0;
        int realCount = 0;
        try {
            price = Integer.parseInt(orderData.getPrice());
            count = Integer.parseInt(orderData.getOrigin_count());
            realCount = Integer.parseInt(orderData.getCount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The total uses origin_count, e.g. 30 × 2 = 60, while the duration line shows the
        // separate count field.
        prizeView.setText(String.valueOf(price * count));

        // Service type "0" uses the hour unit; any other value, null included, uses the per-game
        // unit.
        String unitString = "0".equals(orderData.getService_type()) ? getResources().getString(R.string.order_hour) : getResources().getString(R.string.order_game_count);
        durationView.setText(realCount + unitString);

        gameView.setText(orderData.getService_name());
        teamView.setText(orderData.getTeam_name());
    }

    private void bindListeners() {
        receiveButton.setOnClickListener(this::onReceiveClick);
        hideLayout.setOnClickListener(this::onHideClick);
    }

    /**
     * 接单
     */
    private void onReceiveClick(View view) {
        // The list opens only if BaseCompatActivity.isDestroy reports the host as not destroyed;
        // the dialog closes either way.
        if (!BaseCompatActivity.isDestroy(activity)) {
            InstructorOrderListActivity.start(activity);
        }
        dismiss();
    }

    /**
     * 隐藏dialog
     */
    private void onHideClick(View view) {
        dismiss();
    }

    /**
     * Every close posts EVENTBUS_COACH_ORDER_STATE_CHANGE first; dismissAllowingStateLoss lets the dialog close even after
     * the host's state has been saved.
     */
    @Override
    public void dismiss() {
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_COACH_ORDER_STATE_CHANGE));
        dismissAllowingStateLoss();
    }
}
