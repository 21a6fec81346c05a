/*
 * Compound view for one bracket match: a left player and a right player, each with avatar, nick,
 * points and a status line, above a shared start-time text. bindData fills either side from its
 * bean. setState picks the background and connector line that mark the slot's place in the
 * bracket. setStageId and highlightStage color the time text. Tapping an avatar opens that
 * player's user page through the app's current activity.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.enroll.data.ClashTreeItemBean;
import tv.telnevia.vs.my.user.UserActivity;
import tv.telnevia.vs.view.NickTextView;
import tv.telnevia.vs.view.textview.NumberTextView;

/**
 * 晋级赛赛程树节点
 */
public class ClashTreeItemView extends ConstraintLayout {
    /**
     * Filled only from the left player's data.
     */
    private TextView matchTimeText;
    //左边
    private ConstraintLayout contentLayout0;
    private RoundedImageView avatarView0;
    private NumberTextView pointView0;
    private NickTextView nickView0;
    //右边
    private ConstraintLayout contentLayout1;
    private RoundedImageView avatarView1;
    private NumberTextView pointView1;
    private NickTextView nickView1;
    //连接线条
    private ImageView lineView;
    //没选中-正常
    public static final int STATE_NORMAL = 0;
    //已晋级
    public static final int STATE_PROMOTED = 1;
    //胜者组决赛
    public static final int STATE_START = 2;
    //总冠军
    public static final int STATE_CHAMPION = 3;
    //当前赛程等级状态
    private int state;
    //阶段id
    private int stageId;
    //左边选手状态文案（弃权参赛、剔除参赛资格）
    private TextView statusText0;
    private TextView statusText1;

    /**
     * The one- and two-argument constructors chain to the three-argument one, so inflation and
     * view binding happen on every path.
     */
    public ClashTreeItemView(Context context) {
        this(context, null);
    }

    public ClashTreeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClashTreeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children here, which is what lets
        // bindViews find them.
        View root = LayoutInflater.from(context).inflate(R.layout.item_tree_clash, this);
        bindViews(root);
    }

    /**
     * A null side is skipped entirely, so that half keeps what it showed before. The time comes
     * only from data0, so it also stays unchanged when data0 is null.
     */
    public void bindData(ClashTreeItemBean data0, ClashTreeItemBean data1) {
        if (data0 != null) {
            matchTimeText.setText(data0.getMatchStartTimeText());
            // The avatar is loaded with the application context and falls back to ic_avatar when
            // the load fails.
            nickView0.setNick(data0.getNick());
            ((RequestBuilder) Glide.with(App.getAppContext())
                    .load(data0.getPhotoUrl())
                    .error(R.drawable.ic_avatar))
                    .into(avatarView0);
            pointView0.setText(String.valueOf(data0.getBoPoint()));
            //选手被剔除比赛资格时直接展示灰色
            if (data0.isDenySeniority()) {
                nickView0.setDefaultTextColor(R.color.color_9191b0);
            } else {
                nickView0.setDefaultTextColor(R.color.color_white);
            }
            //被取消比赛资格的状态优先于缺席的状态
            if (data0.isDenySeniority()) {
                statusText0.setText(App.getAppContext().getString(R.string.cancel_match_qualification));
                statusText0.setVisibility(View.VISIBLE);
            } else {
                // joinStatus 2 shows the absent text; any other value hides the status line. A
                // disqualified player with joinStatus 2 shows only the disqualified text.
                if (data0.getJoinStatus() == 2) {
                    statusText0.setText(App.getAppContext().getString(R.string.absent_match));
                    statusText0.setVisibility(View.VISIBLE);
                } else {
                    statusText0.setVisibility(View.GONE);
                }
            }
            nickView0.setUserType(data0.getUserType());
            // The lambda captures this data0, so rebinding replaces the listener with one for the
            // new player.
            avatarView0.setOnClickListener((v) -> openPlayerProfileLeft(data0, v));
        }
        if (data1 != null) {
            // The right side mirrors the left, except that it never sets the match time.
            nickView1.setNick(data1.getNick());
            ((RequestBuilder) Glide.with(App.getAppContext())
                    .load(data1.getPhotoUrl())
                    .error(R.drawable.ic_avatar))
                    .into(avatarView1);
            pointView1.setText(String.valueOf(data1.getBoPoint()));
            if (data1.isDenySeniority()) {
                nickView1.setDefaultTextColor(R.color.color_9191b0);
            } else {
                nickView1.setDefaultTextColor(R.color.color_white);
            }
            //被取消比赛资格的状态优先于缺席的状态
            if (data1.isDenySeniority()) {
                statusText1.setText(App.getAppContext().getString(R.string.cancel_match_qualification));
                statusText1.setVisibility(View.VISIBLE);
            } else {
                if (data1.getJoinStatus() == 2) {
                    statusText1.setText(App.getAppContext().getString(R.string.absent_match));
                    statusText1.setVisibility(View.VISIBLE);
                } else {
                    statusText1.setVisibility(View.GONE);
                }
            }
            nickView1.setUserType(data1.getUserType());
            avatarView1.setOnClickListener((v) -> openPlayerProfileRight(data1, v));
        }
    }

    /**
     * Opens the user page from App's current activity rather than this view's context, and does
     * nothing when BaseCompatActivity.isDestroy reports that activity destroyed.
     */
    private static void openPlayerProfileLeft(ClashTreeItemBean data0, View v) {
        AppCompatActivity currentActivity = App.getCurrentActivity();
        if (!BaseCompatActivity.isDestroy(currentActivity)) {
            UserActivity.start(currentActivity, data0.getUid());
        }
    }

    /**
     * Same as the left handler, for the right player.
     */
    private static void openPlayerProfileRight(ClashTreeItemBean data1, View v) {
        AppCompatActivity currentActivity = App.getCurrentActivity();
        if (!BaseCompatActivity.isDestroy(currentActivity)) {
            UserActivity.start(currentActivity, data1.getUid());
        }
    }

    /**
     * Read only by highlightStage; it is 0 until set.
     */
    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    /**
     * STATE_START and STATE_CHAMPION share the second background and hide the connector line.
     * STATE_PROMOTED uses its own background and line, and STATE_NORMAL or any unknown value gets
     * the first background and plain line.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_PROMOTED: //晋级
                contentLayout0.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.bg_item_tree_clash_1));
                contentLayout1.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.bg_item_tree_clash_1));
                lineView.setVisibility(View.VISIBLE);
                lineView.setImageResource(R.drawable.ic_line_tree_clash1);
                break;
            case STATE_START:  //胜者组决赛
            case STATE_CHAMPION: //冠军
                contentLayout0.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.bg_item_tree_clash_2));
                contentLayout1.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.bg_item_tree_clash_2));
                lineView.setVisibility(View.GONE);
                break;
            case STATE_NORMAL: //普通
            default:
                contentLayout0.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.bg_item_tree_clash_0));
                contentLayout1.setBackground(App.getAppContext().getResources().getDrawable(R.drawable.bg_item_tree_clash_0));
                lineView.setVisibility(View.VISIBLE);
                lineView.setImageResource(R.drawable.ic_line_tree_clash0);
                break;
        }
    }

    //高亮当前高亮的轮次，其他暗色
    public void highlightStage(int eventId) {
        // Equal ids give the bright time color and anything else the dim one; a slot never given a
        // stage id compares 0.
        if (stageId == eventId) {
            //高亮显示时间
            matchTimeText.setTextColor(App.getAppContext().getResources().getColor(R.color.color_C2C1FF));
        } else {
            matchTimeText.setTextColor(App.getAppContext().getResources().getColor(R.color.color_666684));
        }
    }

    private void bindViews(View root) {
        matchTimeText = root.findViewById(R.id.tv_time);
        //第1个选手
        contentLayout0 = root.findViewById(R.id.cl_content0);
        avatarView0 = root.findViewById(R.id.iv_avatar0);
        pointView0 = root.findViewById(R.id.tv_point0);
        nickView0 = root.findViewById(R.id.tv_nick0);
        //第2个选手
        contentLayout1 = root.findViewById(R.id.cl_content1);
        avatarView1 = root.findViewById(R.id.iv_avatar1);
        pointView1 = root.findViewById(R.id.tv_point1);
        nickView1 = root.findViewById(R.id.tv_nick1);
        //前往下一轮连接线条
        lineView = root.findViewById(R.id.iv_line);

        // Status lines for each player's disqualified or absent text.
        statusText0 = root.findViewById(R.id.tv_status0);
        statusText1 = root.findViewById(R.id.tv_status1);
    }
    
}
