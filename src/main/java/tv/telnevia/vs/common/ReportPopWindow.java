/*
 * Popup for a long-pressed chat message that offers report and, for text messages only, copy.
 * initViews inflates report_pop_view with no background and with outside touches enabled. onClick
 * forwards taps on the two items to the ReportActionListener. setMessage toggles the copy item and
 * its divider by content type. The popup is shown either beside an anchor view, placed by
 * computePosition, or at a given offset centered over a view.
 */
package tv.telnevia.vs.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;

public class ReportPopWindow extends PopupWindow implements View.OnClickListener {

    private TextView reportView;
    private TextView copyView;
    private View rootView;
    private View divider;

    /** 上下文环境 */
    private Context context;
    Message message;

    private ReportActionListener listener;

    @Override
    public void onClick(View v) {
        // Taps on other views are ignored, and with no listener set both items do nothing.
        if (v != null) {
            switch (v.getId()) {
                case R.id.txt_report:
                    if (listener != null) {
                        listener.onReportItemClick(v);
                    }
                    break;
                case R.id.tv_copy:
                    if (listener != null) {
                        listener.onCopyItemClick(v);
                    }
                    break;
            }
        }
    }

    public interface ReportActionListener {
        void onCopyItemClick(View v);

        void onReportItemClick(View v);
    }

    public void setListener(ReportActionListener listener) {
        this.listener = listener;
    }

    public ReportPopWindow(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void setMessage(Message message) {
        this.message = message;
        // A null message leaves the copy item and divider as they were.
        if (message != null) {
            if (message.getContent() instanceof TextMessage) {
                copyView.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else {
                copyView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 根据锚点计算显示的位置
     *
     * @param parent     父容器（如列表）
     * @param contentRoot 当前界面根布局
     * @return 包含x和y坐标的数组
     */
    private static int[] computePosition(View parent, View contentRoot) {
        // Returns {x, y}: x aligns the popup's right edge with the screen's; y places it below the
        // anchor unless the space under the anchor is smaller than the popup, in which case it
        // goes above. Example: screen 2000 high, anchor top 1800 and height 100, popup 300 high:
        // 2000 − 1800 − 100 = 100 < 300, so y = 1800 − 300 = 1500.
        int[] result = new int[2];
        int[] location = new int[2];

        //获取父组件的位置
        parent.getLocationOnScreen(location);
        int parentHeight = parent.getHeight();

        // Index 0 holds the screen height and index 1 the width.
        int[] screenSize = new int[2];
        screenSize[0] = ScreenUtils.getScreenHeight(parent.getContext());
        screenSize[1] = ScreenUtils.getScreenWidth(parent.getContext());

        //获取当前界面主布局的实际宽高（经过WrapContent计算的值）
        contentRoot.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the popup's wrap-content size before it is shown.
        int contentHeight = contentRoot.getMeasuredHeight();
        int contentWidth = contentRoot.getMeasuredWidth();

        //超出底部时
        boolean outOfBottom = (screenSize[0] - location[1] - parentHeight) < contentHeight;
        //X轴不变
        result[0] = screenSize[1] - contentWidth;
        if (outOfBottom) {
            //显示在上方
            result[1] = location[1] - contentHeight;
        } else {
            //显示在下方
            result[1] = location[1] + parentHeight;
        }
        return result;
    }

    /**
     * 根据锚点计算显示的位置
     *
     * @param parent 父容器（如列表）
     */
    public void showAtAnchor(View parent) {
        int[] location = computePosition(parent, rootView);
        // The x from computePosition is moved further left by the anchor's width before showing.
        showAtLocation(parent, Gravity.TOP | Gravity.LEFT, location[0] - parent.getWidth(), location[1]);
    }

    /**
     * 根据某个偏移量显示消息长按弹窗
     */
    public void showAtOffset(View view, int offsetx, int offsety) {
        // Measured first so its width is known for centering.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // x centers the popup over the view and adds offsetx; y sits 36 dp above offsety. Example:
        // view 600 wide, popup 200 wide, offsetx 0 give x = 200.
        showAtLocation(view, Gravity.TOP | Gravity.LEFT, offsetx + (view.getWidth() - this.getContentView()
                .getMeasuredWidth()) / 2, offsety - DensityUtils.dp2px(context, 36));
    }

    private void initViews() {
        setBackgroundDrawable(null);
        setOutsideTouchable(true);

        // Inflated without a parent, so the XML root's layout params are not applied.
        rootView = LayoutInflater.from(context).inflate(R.layout.report_pop_view, null);
        reportView = rootView.findViewById(R.id.txt_report);
        reportView.setOnClickListener(this);

        divider = rootView.findViewById(R.id.divider);

        copyView = rootView.findViewById(R.id.tv_copy);
        copyView.setOnClickListener(this);

        setContentView(rootView);
    }

}
