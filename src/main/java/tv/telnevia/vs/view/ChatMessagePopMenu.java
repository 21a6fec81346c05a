/*
 * Shows a popup window holding a horizontal list of the given string options and passes each
 * tapped option's view and position to a listener. The list and adapter are built once in the
 * constructor. There are two ways to place it: showAbove puts it beside the anchor using
 * calculatePosition, and showAtPosition centers it over a touch point, 40dp higher.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.rong.imlib.model.Message;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.common.utils.ScreenUtils;
import tv.telnevia.vs.im.adapter.ChatMessagePopMenuAdapter;

public class ChatMessagePopMenu extends PopupWindow {

    private View popupView;
    private Context context;
    private RecyclerView optionList;
    private List<String> menuItems;
    private ChatMessagePopMenuAdapter menuAdapter;
    private MenuItemClickListener listener;
    private int reservedInt;

    /**
     * The option list goes to the adapter as given and is bound during construction.
     */
    public ChatMessagePopMenu(Context context, List<String> optionData) {
        super(context);
        this.context = context;
        menuItems = optionData;
        initPopup();
    }

    public void setListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The y from calculatePosition may be above or below the anchor; x is the right-aligned
     * position shifted left by the anchor width, e.g. screen 1080, popup 400, anchor 100 gives x =
     * 680 - 100 = 580.
     */
    public void showAbove(View anchorView) {
        int[] location = calculatePosition(anchorView, popupView);

        showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, location[0] - anchorView.getWidth(), location[1]);


    }

    /**
     * The content is measured with no limits to get its natural width. Example: touch x 300,
     * anchor width 200, popup width 120 gives x = 300 + (200 - 120) / 2 = 340; y is touch y minus
     * 40dp in pixels.
     */
    public void showAtPosition(View anchorView, int radioGroupTouchX, int radioGroupTouchY) {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = radioGroupTouchX + (anchorView.getWidth() - getContentView().getMeasuredWidth()) / 2;
        int y = radioGroupTouchY - DensityUtils.dipToPx(context, 40.0F);

        showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, x, y);


    }

    private void initPopup() {
        setBackgroundDrawable(null);
        setOutsideTouchable(true);

        popupView = LayoutInflater.from(context).inflate(R.layout.chat_message_pop_view, null);
        optionList = popupView.findViewById(R.id.option_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        optionList.setLayoutManager(layoutManager);
        menuAdapter = new ChatMessagePopMenuAdapter(menuItems);
        // Adapter clicks are forwarded to the listener set with setListener.
        menuAdapter.setOnItemClickListener(this::onMenuItemClicked);
        optionList.setAdapter(menuAdapter);
        setContentView(popupView);
    }

    /**
     * With no listener set, taps on options are ignored.
     */
    private void onMenuItemClicked(BaseQuickAdapter adapter, View
            view, int position) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    /**
     * Example: screen height 1920, anchor top 1700 and height 100 leave bottomSpace 120; a popup
     * 150 tall does not fit, so y = 1700 - 150 = 1550. x is always screenWidth - popupWidth, flush
     * with the right edge.
     */
    private static int[] calculatePosition(View anchorView, View popView) {
        int[] location = new int[2];
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        int anchorViewHeight = anchorView.getHeight();
        int bottomSpace = ScreenUtils.getScreenHeight(anchorView.getContext()) - anchorLocation[1] -
                anchorViewHeight;
        int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popHeight = popView.getMeasuredHeight();
        int popViewWidth = popView.getMeasuredWidth();

        // Show the popup menu above the clicked view if there isn't enough room below it,
        // otherwise show it below the clicked view
        boolean isClickedViewInLowerHalf = bottomSpace < popHeight;
        if (isClickedViewInLowerHalf) {
            location[0] = screenWidth - popViewWidth;
            location[1] = anchorLocation[1] - popHeight;
        } else {
            location[0] = screenWidth - popViewWidth;
            location[1] = anchorLocation[1] + anchorViewHeight;
        }
        return location;
    }

    public void handleMessage(Message message) {
    }


    /**
     * position is the tapped option's index in the adapter's list.
     */
    public interface MenuItemClickListener {
        void onItemClick(View view, int position);
    }
}
