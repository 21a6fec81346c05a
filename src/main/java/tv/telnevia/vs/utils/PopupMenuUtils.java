/*
 * Builds PowerMenu drop-downs that all share one dark style: every public entry point goes through
 * styled, then either hands back the builder (getInstance) or adds the items and listener and
 * builds the menu (createPowerMenu, with createMenu delegating to it). The class holds no state,
 * so each call makes a new builder.
 */
package tv.telnevia.vs.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.blankj.utilcode.util.ActivityUtils;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.List;

/**
 * Drop-down menus in the app's dark style (PowerMenu). The caller shows and dismisses them.
 */
public class PopupMenuUtils {

    /**
     * Protected so that subclasses such as PowerMenuFactory and PowerMenuHelper can exist, while
     * callers use only the static methods.
     */
    protected PopupMenuUtils() {
    }

    /**
     * A builder in the app's style for the top activity; the caller adds items and builds it.
     */
    public static PowerMenu.Builder getInstance() {
        // The builder is bound to whatever activity is in front, for callers that have no context
        // of their own.
        return styled(ActivityUtils.getTopActivity());
    }

    /**
     * Every menu is styled here, so a change affects them all. Auto-dismiss is off, so tapping an
     * item leaves the menu open until the click listener or the caller dismisses it.
     */
    private static PowerMenu.Builder styled(Context context) {
        return new PowerMenu.Builder(context)
                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setTextColor(Color.parseColor("#9191B0"))
                .setTextGravity(Gravity.CENTER)
                .setSelectedTextColor(Color.WHITE)
                .setMenuColor(Color.parseColor("#2B2C45"))
                .setSelectedMenuColor(Color.parseColor("#35365A"))
                .setAutoDismiss(false);
    }

    /**
     * Items appear in list order; the returned menu is built but not yet shown.
     */
    public static PowerMenu createPowerMenu(Context context, List<PowerMenuItem> items,
                                            OnMenuItemClickListener<PowerMenuItem> listener) {
        return styled(context)
                .addItemList(items)
                .setOnMenuItemClickListener(listener)
                .build();
    }

    public static PowerMenu createMenu(Context context, List<PowerMenuItem> items,
                                       OnMenuItemClickListener<PowerMenuItem> listener) {
        return createPowerMenu(context, items, listener);
    }
}
