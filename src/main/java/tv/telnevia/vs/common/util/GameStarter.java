package tv.telnevia.vs.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import tv.telnevia.vs.common.utils.FloatWindowManager;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.data.GameInfo;

/**
 * Opens the client app of a game. With showFloat the matching float window is shown on the
 * current activity before leaving for the game.
 */
public class GameStarter {

    private GameStarter() {
    }

    /**
     * Android package of each game's client, by game id; null when it is not known.
     */
    static String packageOf(int gameId) {
        switch (gameId) {
            case GameInfo.GAME_PEACE:
                return "com.tencent.tmgp.pubgmhd";
            case GameInfo.GAME_DDZ:
                return "com.qqgame.hlddz";
            case GameInfo.GAME_HYLD:
                return "com.tencent.tmgp.supercell.brawlstars";
            case GameInfo.GAME_XQ:
                return "com.tencent.qqgame.xq";
            case GameInfo.GAME_HSZZ:
                return "com.tencent.tmgp.supercell.clashroyale";
            default:
                return null;
        }
    }

    public static void startGame(Context context, int gameId, boolean showFloat) {
        if (context == null) {
            return;
        }
        if (showFloat && context instanceof Activity) {
            FloatWindowManager.show((Activity) context, 0, true);
        }
        String packageName = packageOf(gameId);
        Intent intent = packageName == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.show("未安装游戏客户端");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (SecurityException e) {
            ToastUtils.show("无法打开游戏，需要开启关联启动权限");
        }
    }

    public static void launch(Activity activity, int gameId, boolean showFloat) {
        startGame(activity, gameId, showFloat);
    }

    /**
     * Drops the float window when the home screen goes away.
     */
    public static void release() {
        FloatWindowManager.reset();
    }
}
