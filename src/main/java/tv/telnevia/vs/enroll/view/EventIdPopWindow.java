/*
 * Pops up a small tip that shows an event ID beside an anchor view. Tapping the text copies the ID
 * to the clipboard, shows a toast and closes the popup. The constructor inflates the content, so
 * setEventId can update the text at once. setEventId must run before a tap, because the copied
 * value is the string it stores.
 */
package tv.telnevia.vs.enroll.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.common.view.ToastUtil;

public class EventIdPopWindow extends PopupWindow implements View.OnClickListener {
    private View layoutView;
    TextView tvEventId;
    private Context context;
    /**
     * Decimal text of the ID given to setEventId; it is null until then, and it is what gets
     * copied.
     */
    private String eventId;

    public EventIdPopWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.tv_event_id:
                default:

                    break;
            }
        }
    }

    public void setEventId(int eventId) {
        // An ID of 1024 becomes "1024", and the label shows the event_id1 resource text followed
        // by it.
        this.eventId = eventId + "";
        if (tvEventId != null) {
            tvEventId.setText(context.getString(R.string.event_id1) + this.eventId);
        }
    }

    public void showAtAnchor(View anchor) {
        // Measuring with UNSPECIFIED gives the content its natural size before it is shown;
        // without it the measured width would still be zero.
        this.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The x offset aligns the popup's right edge with the anchor's right edge. For example, an
        // anchor 100 px wide and a popup 240 px wide give −140. The y offset lifts the popup 6 dp
        // so it overlaps the anchor's bottom.
        this.showAsDropDown(anchor, -this.getContentView().getMeasuredWidth() + anchor.getWidth(), -DensityUtils.dipToPx(context, 6.0F));
    }

    private void initView() {
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        this.layoutView = LayoutInflater.from(context).inflate(R.layout.layout_game_id_tips, null);
        tvEventId = (TextView) layoutView.findViewById(R.id.tv_event_id);
        // Only this label is clickable: a tap copies the ID and then dismisses.
        tvEventId.setOnClickListener(v -> onCopyClick(v));
        this.setContentView(this.layoutView);
    }

    private void onCopyClick(View v) {
        copyEventId();
        dismiss();
    }

    private static int[] calculatePosition(View anchor, View popupView) {
        int[] position = new int[2];
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);

        int anchorHeight = anchor.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(anchor.getContext());
        int screenWidth = ScreenUtils.getScreenWidth(anchor.getContext());

        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = popupView.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();

        boolean flipUpward = ((screenHeight - anchorLocation[1] - anchorHeight) < popupHeight);

        if (flipUpward) {
            position[0] = screenWidth - popupWidth;
            position[1] = anchorLocation[1] - popupHeight;
        } else {
            position[0] = screenWidth - popupWidth;
            position[1] = anchorLocation[1] + anchorHeight;
        }
        return position;
    }

    private void copyEventId() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is only the clip's description; the copied text is eventId.
        ClipData clipData = ClipData.newPlainText("Label", eventId);
        clipboard.setPrimaryClip(clipData);
        ToastUtil.showToastAsync("已复制赛事ID");
    }
}
