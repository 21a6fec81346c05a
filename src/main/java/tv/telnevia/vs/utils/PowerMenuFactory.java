/*
 * Exposes the PopupMenuUtils menu factory under a second name, with a create method that delegates
 * to createPowerMenu.
 */
package tv.telnevia.vs.utils;

import android.content.Context;

import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.List;

/**
 * PopupMenuUtils under the name the career screens use.
 */
public class PowerMenuFactory extends PopupMenuUtils {

    /**
     * Same result as createPowerMenu: a styled menu that is built but not shown.
     */
    public static PowerMenu create(Context context, List<PowerMenuItem> items,
                                   OnMenuItemClickListener<PowerMenuItem> listener) {
        return createPowerMenu(context, items, listener);
    }
}
