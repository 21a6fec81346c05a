/*
 * Nickname row with a badge beside it, built from an inflated layout. The three-argument
 * constructor reads sizes, default text and colour from the NickTextView styleable, and bindViews
 * then applies them to the two text views. The nick colour follows userType through
 * applyTextColor: type 2 and type 3 use fixed resource colours, and any other value uses
 * nickColor. setRoleColor and setTextColor paint over that colour. The badge view is shared:
 * setBadge fills it with a count and a level background, setAuth with a certification title, and
 * each decides its visibility.
 */
package tv.telnevia.vs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.telnevia.vs.App;
import tv.telnevia.vs.api.model.OfficialAuthBean;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.Badge;
import tv.telnevia.vs.common.utils.DensityUtils;

/**
 * 个人中心用的昵称控件，包含昵称和徽章。
 */
public class NickTextView extends ConstraintLayout {
    private TextView nickText;
    private TextView badgeText;
    private String defaultText;
    private int nickColor;
    private int vipColor;
    private int specialColor;
    private int badgeTextSize = 15;
    private int badgeHeight = 14;
    private int nickTextSize = 15;    // 昵称字体大小
    private int userType = 1;  // 用户权限类型
    private Badge badge = null;

    public NickTextView(Context context) {
        this(context, null);
    }

    public NickTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View root = LayoutInflater.from(context).inflate(R.layout.layout_textview_nick_profile, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NickTextView);
        // Fallback for when no styled attributes are read; replaced below by the attribute at
        // index 2 when one is set.
        nickColor = context.getResources().getColor(R.color.white);

        if (array != null && context.getResources() != null) {
            // Attributes are read by raw styleable index. A badge text size left at 0 follows the
            // nick size. A badge height absent from XML is 18, and one set to 0 becomes nick size
            // plus 3: a nick size of 15 gives 18 dp.
            nickTextSize = array.getInt(4, 15);
            badgeTextSize = array.getInt(3, 0);
            badgeHeight = array.getInt(0, 18);

            if (badgeTextSize == 0) {
                badgeTextSize = nickTextSize;
            }

            if (badgeHeight == 0) {
                badgeHeight = nickTextSize + 3;
            }

            defaultText = array.getString(1);
            nickColor = array.getColor(2, context.getResources().getColor(R.color.white));
            array.recycle();
        }

        vipColor = context.getResources().getColor(R.color.color_f4d0a9);
        specialColor = context.getResources().getColor(R.color.color_C2C1FF);

        bindViews(root);
    }

    private void bindViews(View root) {
        nickText = root.findViewById(R.id.tv_nick_dedicated_profile);
        badgeText = root.findViewById(R.id.tv_badge_dedicated_profile);

        // Both sizes go to TextView.setTextSize(float), so they are in sp.
        nickText.setTextSize(nickTextSize);
        badgeText.setTextSize(badgeTextSize);

        if (badgeHeight > 0) {
            // Converted from dp to pixels here, then applied after a post, once the badge has
            // layout params from its parent.
            int tmpHeight = DensityUtils.dipToPx(getContext(), badgeHeight);
            badgeText.post(() -> setBadgeHeight(tmpHeight));
        }

        if (defaultText != null) {
            nickText.setText(defaultText);
        }
    }

    private void setBadgeHeight(int height) {
        // Writes straight into the existing params; with none there is nothing to size, so it
        // returns.
        if (badgeText.getLayoutParams() == null) {
            return;
        }

        ViewGroup.LayoutParams params = badgeText.getLayoutParams();
        params.height = height;
    }

    /**
     * Caps the nick's width at maxEms ems.
     */
    public void setMaxEms(int maxEms) {
        nickText.setMaxEms(maxEms);
    }

    /**
     * An empty or null nick falls back to defaultText, which holds whatever XML or setDefaultText
     * last set.
     */
    public void setNick(String nick) {
        if (TextUtils.isEmpty(nick)) {
            nickText.setText(defaultText);
        } else {
            nickText.setText(nick);
        }
    }

    /**
     * Run again by setUserType and setRoleColor, so a colour from setTextColor or setRoleColor
     * lasts only until the next call here.
     */
    private void applyTextColor() {
        switch (userType) {
            case 2:
                nickText.setTextColor(vipColor);
                break;

            case 3:
                nickText.setTextColor(specialColor);
                break;

            default:
                nickText.setTextColor(nickColor);
                break;
        }
    }

    public void setUserType(int userType) {
        this.userType = userType;
        applyTextColor();
    }

    public void setBadge(Badge b){
        badge = b;

        // Only show == 1 displays the count. A level outside 1 to 5 maps to 0, which clears the
        // background. The badge is kept so setAuth can tell whether the count is visible.
        if (badge != null && badge.show == 1){
            badgeText.setText(String.valueOf(badge.num));
            badgeText.setBackgroundResource(getBadgeBackground(b.level));//根据badgeLevel
            badgeText.setVisibility(VISIBLE);
        }else {
            badgeText.setVisibility(GONE);
        }

    }

    /**
     * 设置昵称的默认颜色
     * @param colorId 颜色资源id
     */
    public void setDefaultTextColor(int colorId){
        // Only stored; it reaches the nick at the next setUserType or setRoleColor call.
        nickColor = App.getAppContext().getResources().getColor(colorId);
    }

    /**
     * 只在此刻设置这个名字的颜色
     * @param colorId 颜色资源id
     */
    public void setTextColor(int colorId){
        if(getContext()==null){
            return;
        }
        // Bypasses userType; a later setUserType or setRoleColor replaces it.
        nickText.setTextColor(getContext().getResources().getColor(colorId));
    }

    public void setBadgeAlpha(float alpha) {
        badgeText.setAlpha(alpha);
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }
    /**
     * 根据徽章等级返回背景图
     * @param level 等级 1，2，3，4，5
     * @return 背景资源id，其他等级返回0
     */
    public int getBadgeBackground(int level) {
        // Levels 1 to 5 map one to one onto the five count backgrounds.
        switch (level) {
            case 1:
                return R.drawable.img_badge_count_bg_1;
            case 2:
                return R.drawable.img_badge_count_bg_2;
            case 3:
                return R.drawable.img_badge_count_bg_3;
            case 4:
                return R.drawable.img_badge_count_bg_4;
            case 5:
                return R.drawable.img_badge_count_bg_5;
            default:
                return 0;

        }
    }


    public void clearNick() {
        nickText.setText("");
    }

    /**
     * Shows the official certification title in the badge while the certification is active
     * (status 1).
     */
    public void setAuth(OfficialAuthBean auth) {
        // The title overwrites the badge text but keeps any background setBadge gave it. Without
        // an active title the view is hidden only when the stored badge is absent or has show
        // other than 1; a shown count stays as it is.
        if (auth != null && auth.getStatus() == 1 && !TextUtils.isEmpty(auth.getTitle())) {
            badgeText.setText(auth.getTitle());
            badgeText.setVisibility(VISIBLE);
        } else if (badge == null || badge.show != 1) {
            badgeText.setVisibility(GONE);
        }
    }

    /**
     * Colours the nick with a role colour such as "#FF8400"; an empty or unreadable colour keeps
     * the type colour.
     */
    public void setRoleColor(String color) {
        // Applying the type colour first means an empty or unparsable string resets any earlier
        // role colour rather than keeping it.
        applyTextColor();
        if (!TextUtils.isEmpty(color)) {
            try {
                nickText.setTextColor(android.graphics.Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
