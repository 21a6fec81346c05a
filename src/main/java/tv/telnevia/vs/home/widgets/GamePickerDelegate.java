/*
 * Tracks which esports game is selected and lets it be switched from a PowerMenu dropdown.
 * onViewCreated writes game id 1 to shared preferences under "game_index". setGames supplies the
 * list the menu rows are built from and marks the first row selected if nothing was selected yet.
 * Picking a different row updates selectedIndex and gameId, saves the id under the same key, posts
 * EVENTBUS_GAME_CHANGE and swaps the icon. The menu is built lazily on first show, so setGames
 * must come before that or the menu has no rows.
 */
package tv.telnevia.vs.home.widgets;

import android.view.View;
import android.widget.ImageView;

import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.delegate.EventBusDelegate;
import tv.telnevia.vs.common.utils.SpUtils;
import tv.telnevia.vs.data.EventBusKey;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.home.presenter.HomePresenterImpl;
import tv.telnevia.vs.utils.PopupMenuUtils;
import tv.telnevia.vs.view.EmptyView;

/**
 * @name 选择电竞游戏
 */

public class GamePickerDelegate extends EventBusDelegate {
    /**
     * Id of the current game; starts at 1 and is set back to 1 by saveDefaultGame and by the first
     * setGames call.
     */
    private int gameId = 1;
    private ImageView gameIcon;
    private HomePresenterImpl listener;
    private EmptyView emptyView;
    private View rootView;
    private PowerMenu powerMenu;
    private List<GameInfo> games;
    /**
     * Index into games of the checked menu row; -1 means setGames has not run yet.
     */
    private int selectedIndex = -1;
        /**
         * createMenu indexes this by list position and notifyGameChanged by gameId - 1, so it
         * covers two games with ids 1 and 2.
         */
        int[] gameIcons = {R.drawable.ic_peace, R.drawable.ic_paopao};


    public GamePickerDelegate(BaseCompatActivity activity) {
        super(activity);

    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        initView();
        saveDefaultGame();
    }

    public void setListener(HomePresenterImpl l) {
        listener = l;
    }



    public void setGames(List<GameInfo> gameInfoList) {
        games = gameInfoList;
        // Only the first call selects row 0; later calls replace the list but keep the current
        // selection.
        if (selectedIndex == -1) {//初始化成功列表
            selectedIndex = 0;
            gameId = 1;
        }
    }

    private void initView() {
        if (contentView == null) return;
    }

    private void saveDefaultGame() {
        gameId = 1;
        SpUtils.put(activity, "game_index", gameId);
    }

    private void showMenu() {
        if (powerMenu == null) {
            createMenu();
        }
        // A menu that is already open is dismissed before being shown again under the icon.
        if (powerMenu.isShowing()) {
            powerMenu.dismiss();
        }
        // Maps gameId to a row: id 1 selects row 0 and any other id selects row 1.
        powerMenu.setSelectedPosition(gameId == 1 ? 0 : 1);
        powerMenu.showAsDropDown(gameIcon, -20, gameIcon.getHeight() / 2);
    }

    private void createMenu() {
        final ArrayList<PowerMenuItem> menuItems = new ArrayList<>();
        if (games != null) {
            for (int i = 0; i < games.size(); i++) {
                boolean selected = i == selectedIndex;
                // A row is checked only when its index equals selectedIndex.
                menuItems.add(new PowerMenuItem(games.get(i).gameName, gameIcons[i], selected));
            }
        }
        // Row clicks are routed to onMenuItemSelected with the clicked position.
        powerMenu = PopupMenuUtils.createPowerMenu(activity, menuItems, (position, item) -> onMenuItemSelected(position, item));
    }

    private void onMenuItemSelected(int position, PowerMenuItem item) {
        // Returning early also skips re-saving the choice and re-posting EVENTBUS_GAME_CHANGE.
        if (selectedIndex == position) { // 确保点击同一个游戏的时候只切换1次
            return;
        }
        selectedIndex = position;
        powerMenu.setSelectedPosition(position);
        powerMenu.dismiss();
        // The saved id comes from the clicked GameInfo, not from the position, e.g. row 1 holding
        // gameId 2 saves 2; it is persisted before the change event is posted.
        gameId = games.get(position).gameId;
        SpUtils.put(activity, "game_index", gameId);
        notifyGameChanged();
    }

    private void notifyGameChanged() {
        EventBus.getDefault().post(new EventBusKey.EventBusMsg(EventBusKey.EVENTBUS_GAME_CHANGE, gameId));
        // EVENTBUS_GAME_CHANGE carries the new gameId. The icon uses gameId - 1, for example gameId 2 →
        // gameIcons[1].
        gameIcon.setImageResource(gameIcons[gameId - 1]);
    }


    private void release() {
    }
}
