package tv.telnevia.vs.view;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;

import tv.telnevia.vs.R;
import tv.telnevia.vs.team.TeamCreateActivity;

/**
 * Builds empty-state views. Every method falls back to a default image when resId <= 0 and to
 * default text when the text is null or "".
 */
public class EmptyViewFactory {

    /**
     * 创建通用空页面
     *
     * @param context 上下文
     * @param resId   图片资源id
     * @param text    文案
     * @return emptyView
     */
    public static EmptyView createEmptyView(Context context, int resId, String text) {
        EmptyView emptyView = new EmptyView(context);
        emptyView.setImage(resId <= 0 ? R.drawable.ic_empty_no_bonus : resId);
        // StringUtils.isEmpty only catches null and "", so whitespace such as " " is shown as
        // given.
        emptyView.setContent(StringUtils.isEmpty(text) ? "暂无信息" : text);
        return emptyView;
    }

    public static EmptyView createEmptyView(Context context) {
        return createDefaultEmptyView(context);
    }

    /**
     * 创建默认内容空页面
     *
     * @param context 上下文
     * @return emptyView
     */
    public static EmptyView createDefaultEmptyView(Context context) {
        return createEmptyView(context, 0, "");
    }

    /**
     * 创建自定义内容空页面
     *
     * @param context 上下文
     * @param text    文案
     * @return emptyView
     */
    public static EmptyView createEmptyViewWithText(Context context, String text) {
        return createEmptyView(context, 0, text);
    }

    /**
     * 创建排行榜空页面
     *
     * @param context 上下文
     * @return emptyView
     */
    public static EmptyView createRankingEmptyView(Context context) {
        return createEmptyView(context, 0, "暂无排名");
    }

    /**
     * 创建战队空页面
     *
     * @param context     上下文
     * @param resId       图片资源id
     * @param text        文案
     * @param buttonText  按钮文案
     * @param clickAction 按钮点击事件
     * @return emptyView
     */
    public static EmptyView createTeamEmptyView(Context context, int resId, String text, String buttonText, View.OnClickListener clickAction) {
        EmptyTeamView emptyTeamView = new EmptyTeamView(context);
        emptyTeamView.setImage(resId <= 0 ? R.drawable.ic_empty_team : resId);
        emptyTeamView.setContent(StringUtils.isEmpty(text) ? "暂无战队" : text);
        // clickAction is passed through even when null. The button text still defaults when
        // buttonText is empty.
        emptyTeamView.setButton(StringUtils.isEmpty(buttonText) ? "建立战队" : buttonText, clickAction);
        return emptyTeamView;
    }

    /**
     * 创建自定义内容和点击事件的空页面
     *
     * @param context 上下文
     * @param text    text
     * @return emptyView
     */
    public static EmptyView createEmptyViewWithAction(Context context, String text, View.OnClickListener clickAction) {
        // Always uses the default team image and the default button text.
        return createTeamEmptyView(context, 0, text, "", clickAction);
    }

    /**
     * 创建自定义内容和无点击事件有按钮的空页面
     *
     * @param context 上下文
     * @param text    text
     * @return emptyView
     */
    public static EmptyView createEmptyViewWithNullAction(Context context, String text) {
        return createTeamEmptyView(context, 0, text, "", null);
    }

    public static void openTeamCreate() {
        ActivityUtils.startActivity(TeamCreateActivity.class);
    }
}
