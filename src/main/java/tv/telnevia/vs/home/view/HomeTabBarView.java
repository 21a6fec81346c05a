/*
 * Bottom navigation bar with five tabs, each made of an icon, a title and a Lottie animation
 * placed over the icon. A click selects the tab, hides its icon while the animation plays on the
 * next animation frame, and the matching end listener swaps the icon back; resetTabs first clears
 * every selection and stops running animations so only one tab stays highlighted. currentIndex
 * holds the selected tab and starts at TAB_HOME to match setHomeSelected. Clicks notify the
 * OnTabSelectedListener, while setCurrentIndex changes the highlight with no listener call and no
 * animation. The bar also drives the unread badges for messages, profile, team and matches.
 */
package tv.telnevia.vs.home.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tv.telnevia.vs.R;
import tv.telnevia.vs.analytics.Analytics;
import tv.telnevia.vs.common.utils.ViewUtils;

public class HomeTabBarView extends RelativeLayout implements View.OnClickListener {
    /**
     * Receives the new index after a click selects a different tab; when null, nobody is notified.
     */
    private OnTabSelectedListener tabListener;
    /**
     * Limits listener positions to the five tab constants at compile time only, since SOURCE
     * retention drops the annotation from the compiled class.
     */
    @IntDef({TAB_HOME, TAB_SQUARE, TAB_TEAM, TAB_IM, TAB_MY})
    @Retention(RetentionPolicy.SOURCE)
    @interface TabIndex {
    }

    /**
     * These values match the indexes hard-coded in onClick and the cases in setCurrentIndex.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_SQUARE = 1;
    public static final int TAB_TEAM = 2;
    public static final int TAB_IM = 3;
    public static final int TAB_MY = 4;

    private TextView homeTitle;
    private TextView squareTitle;
    private TextView teamTitle;

    private TextView imTitle;
    private TextView myTitle;
    private TextView imDot;
    private TextView profileDot;
    private ImageView profileBindIcon;

    private ImageView homeIcon;
    private ImageView squareIcon;
    private ImageView teamIcon;
    private ImageView imIcon;
    private ImageView myIcon;

    /**
     * At the end of the animation it hides the animation view and shows the static icon again; the
     * four listeners below do the same for their own tabs.
     */
    private Animator.AnimatorListener homeAnimEndListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            homeAnim.setVisibility(INVISIBLE);
            homeIcon.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private Animator.AnimatorListener squareAnimEndListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            squareAnim.setVisibility(INVISIBLE);
            squareIcon.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private Animator.AnimatorListener teamAnimEndListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            teamAnim.setVisibility(INVISIBLE);
            teamIcon.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private Animator.AnimatorListener imAnimEndListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            imAnim.setVisibility(INVISIBLE);
            imIcon.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private Animator.AnimatorListener myAnimEndListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            myAnim.setVisibility(INVISIBLE);
            myIcon.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private LottieAnimationView homeAnim;
    private LottieAnimationView squareAnim;
    private LottieAnimationView teamAnim;
    private LottieAnimationView imAnim;
    private LottieAnimationView myAnim;

    /**
     * Selected tab; each click is compared against it so that re-tapping the same tab does nothing
     * beyond logging.
     */
    private int currentIndex = TAB_HOME;

    public HomeTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the no-draw flag a ViewGroup sets by default, so onDraw gets called.
        setWillNotDraw(false);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_tab_bar, this);
    }

    @Override
    protected void onFinishInflate() {
        // Binding waits for onFinishInflate because the bar is built from XML; by then the
        // constructor has already inflated the tab layout as its children.
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        homeAnim = findViewById(R.id.tab_home_anim);
        //布局中没有tab时不绑定
        if (homeAnim == null) {
            // Without the home tab every other view field stays null, so the rest of the class
            // expects the full five-tab layout.
            return;
        }
        // Each animation loads its images from the home assets folder and its JSON from the named
        // asset file.
        homeAnim.setImageAssetsFolder("home");
        homeAnim.setAnimation("tab_home.json");
        homeAnim.addAnimatorListener(homeAnimEndListener);
        homeIcon = findViewById(R.id.tab_home_img);
        homeTitle = findViewById(R.id.tab_home_title);
        findViewById(R.id.layout_home_tab).setOnClickListener(this);

        squareAnim = findViewById(R.id.tab_square_anim);
        squareAnim.setImageAssetsFolder("home");
        squareAnim.setAnimation("tab_square.json");
        squareAnim.addAnimatorListener(squareAnimEndListener);
        squareIcon = findViewById(R.id.tab_square_img);
        squareTitle = findViewById(R.id.tab_square_title);
        findViewById(R.id.layout_square_tab).setOnClickListener(this);

        teamAnim = findViewById(R.id.tab_team_anim);
        teamAnim.setImageAssetsFolder("home");
        teamAnim.setAnimation("tab_team.json");
        teamAnim.addAnimatorListener(teamAnimEndListener);
        teamIcon = findViewById(R.id.tab_team_img);
        teamTitle = findViewById(R.id.tab_team_title);
        findViewById(R.id.layout_team_tab).setOnClickListener(this);

        imAnim = findViewById(R.id.tab_im_anim);
        imAnim.setImageAssetsFolder("home");
        imAnim.setAnimation("tab_im.json");
        imAnim.addAnimatorListener(imAnimEndListener);
        imIcon = findViewById(R.id.tab_im_img);
        imTitle = findViewById(R.id.tab_im_title);
        imDot = findViewById(R.id.tab_im_dot);
        profileDot = findViewById(R.id.tab_profile_dot);
        profileBindIcon = findViewById(R.id.iv_bind_profile);
        teamDot = findViewById(R.id.tab_team_dot);
        findViewById(R.id.layout_im_tab).setOnClickListener(this);

        myAnim = findViewById(R.id.tab_my_anim);
        myAnim.setImageAssetsFolder("home");
        myAnim.setAnimation("tab_my.json");
        myAnim.addAnimatorListener(myAnimEndListener);
        myIcon = findViewById(R.id.tab_my_img);
        myTitle = findViewById(R.id.tab_my_title);
        findViewById(R.id.layout_my_tab).setOnClickListener(this);

        // The match badge is a container plus its count text, switched together by
        // setMatchDotCount.
        matchDotLayout = findViewById(R.id.cl_match_dot);
        matchDotText = findViewById(R.id.tv_match_dot);

        // Highlights the home tab so the initial state agrees with currentIndex.
        setHomeSelected();
    }

    public ImageView getTabMyImg() {
        return myIcon;
    }

    private void setHomeSelected() {
        homeIcon.setSelected(true);
        homeTitle.setSelected(true);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabListener = listener;
    }

    /**
     * Times of the last switch into the team and my tabs, used to compute how long each stayed
     * selected once it is left.
     */
    private long teamClickTime = 0;
    private long myClickTime = 0;

    @Override
    public void onClick(View v) {
        // The first switch only picks the analytics label and index; any view id other than the
        // four named tabs counts as the home tab.
        String label = "";
        int index = 0;
        switch (v.getId()) {
            case R.id.layout_my_tab:
                label = "我的";
                index = 4;
                break;
            case R.id.layout_im_tab:
                label = "消息";
                index = 3;
                break;
            case R.id.layout_team_tab:
                label = "战队";
                index = 2;
                break;
            case R.id.layout_square_tab:
                label = "广场";
                index = 1;
                break;
            default:
                label = "赛事";
                index = 0;
                break;
        }
        // The click is logged even when it lands on the tab that is already selected.
        Analytics.onEventWithLabel("Tab_Click", label);

        // Re-tapping the current tab stops here, so no reset, no animation and no listener call
        // happen.
        if (index == currentIndex)
            return;
        // All highlights are cleared and all animations stopped before the new tab is highlighted.
        resetTabs();

        int oldIndex = currentIndex;

        switch (v.getId()) {
            case R.id.layout_home_tab:
                currentIndex = TAB_HOME;
                homeIcon.setSelected(true);
                homeTitle.setSelected(true);
                // postOnAnimation defers the icon-to-animation swap to the next animation frame,
                // after resetTabs has restored every icon in this pass.
                homeAnim.postOnAnimation(() -> playHomeAnimation());
                break;
            case R.id.layout_square_tab:
                currentIndex = TAB_SQUARE;
                squareIcon.setSelected(true);
                squareTitle.setSelected(true);
                squareAnim.postOnAnimation(() -> playSquareAnimation());
                break;
            case R.id.layout_team_tab:
                // Entering the team tab stamps its start time; the my tab does the same below.
                teamClickTime = System.currentTimeMillis();
                currentIndex = TAB_TEAM;
                teamIcon.setSelected(true);
                teamTitle.setSelected(true);
                teamAnim.postOnAnimation(() -> playTeamAnimation());
                break;
            case R.id.layout_im_tab:
                currentIndex = TAB_IM;
                imIcon.setSelected(true);
                imTitle.setSelected(true);
                imAnim.postOnAnimation(() -> playImAnimation());
                break;
            case R.id.layout_my_tab:
                myClickTime = System.currentTimeMillis();
                currentIndex = TAB_MY;
                myIcon.setSelected(true);
                myTitle.setSelected(true);
                myAnim.postOnAnimation(() -> playMyAnimation());
                break;
        }
        // The listener sees the new index only after the highlight has been applied.
        if (tabListener != null)
            tabListener.onTabSelected(currentIndex);
        // Leaving the team or my tab computes how long it was selected from the stored click time.
        switch (oldIndex) {
            case HomeTabBarView.TAB_HOME:
                break;
            case HomeTabBarView.TAB_TEAM:
                long stay = System.currentTimeMillis() - teamClickTime;
                break;
            case HomeTabBarView.TAB_SQUARE:
                break;
            case HomeTabBarView.TAB_MY:
                stay = System.currentTimeMillis() - myClickTime;
                break;
        }
    }

    private void playHomeAnimation() {
        // The icon is hidden first so the animation plays in its place; the end listener reverses
        // this.
        homeIcon.setVisibility(INVISIBLE);
        homeAnim.setVisibility(VISIBLE);
        homeAnim.playAnimation();
    }

    private void playSquareAnimation() {
        squareIcon.setVisibility(INVISIBLE);
        squareAnim.setVisibility(VISIBLE);
        squareAnim.playAnimation();
    }

    private void playTeamAnimation() {
        teamIcon.setVisibility(INVISIBLE);
        teamAnim.setVisibility(VISIBLE);
        teamAnim.playAnimation();
    }

    private void playImAnimation() {
        imIcon.setVisibility(INVISIBLE);
        imAnim.setVisibility(VISIBLE);
        imAnim.playAnimation();
    }

    private void playMyAnimation() {
        myIcon.setVisibility(INVISIBLE);
        myAnim.setVisibility(VISIBLE);
        myAnim.playAnimation();
    }

    /**
     * Only animations that report isAnimating are cancelled, but every animation view is then
     * hidden and every static icon shown, whatever state it was in.
     */
    private void resetTabs() {
        homeIcon.setSelected(false);
        homeTitle.setSelected(false);
        squareIcon.setSelected(false);
        squareTitle.setSelected(false);
        teamIcon.setSelected(false);
        teamTitle.setSelected(false);
        imIcon.setSelected(false);
        imTitle.setSelected(false);
        myIcon.setSelected(false);
        myTitle.setSelected(false);

        if (homeAnim.isAnimating())
            homeAnim.cancelAnimation();
        if (squareAnim.isAnimating())
            squareAnim.cancelAnimation();
        if (teamAnim.isAnimating())
            teamAnim.cancelAnimation();
        if (imAnim.isAnimating())
            imAnim.cancelAnimation();
        if (myAnim.isAnimating())
            myAnim.cancelAnimation();

        homeAnim.setVisibility(INVISIBLE);
        homeIcon.setVisibility(VISIBLE);
        squareAnim.setVisibility(INVISIBLE);
        squareIcon.setVisibility(VISIBLE);
        teamAnim.setVisibility(INVISIBLE);
        teamIcon.setVisibility(VISIBLE);
        imAnim.setVisibility(INVISIBLE);
        imIcon.setVisibility(VISIBLE);
        myAnim.setVisibility(INVISIBLE);
        myIcon.setVisibility(VISIBLE);

    }

    /**
     * Programmatic selection: unlike onClick it resets even when the index is unchanged, plays no
     * animation and does not call the listener; an index outside the five constants leaves every
     * tab unselected.
     */
    public void setCurrentIndex(int newIndex) {
        //复位
        resetTabs();

        int oldIndex = currentIndex;
        if (newIndex != oldIndex) {
            switch (oldIndex) {
                case HomeTabBarView.TAB_HOME:
                    break;
                case HomeTabBarView.TAB_TEAM:
                    long stay = System.currentTimeMillis() - teamClickTime;

                    break;
                case HomeTabBarView.TAB_SQUARE:
                    break;
                case HomeTabBarView.TAB_MY:
                    stay = System.currentTimeMillis() - myClickTime;

                    break;
            }
        }

        currentIndex = newIndex;
        switch (currentIndex) {
            case TAB_HOME:
                homeIcon.setSelected(true);
                homeTitle.setSelected(true);
                break;
            case TAB_SQUARE:
                squareIcon.setSelected(true);
                squareTitle.setSelected(true);
                break;
            case TAB_TEAM:
                // Only a real switch to the team tab restarts its timer, so calling
                // setCurrentIndex(TAB_TEAM) again keeps the original start time; the my tab works
                // the same.
                if (oldIndex != newIndex) {
                    teamClickTime = System.currentTimeMillis();
                }
                teamIcon.setSelected(true);
                teamTitle.setSelected(true);
                break;
            case TAB_IM:
                imIcon.setSelected(true);
                imTitle.setSelected(true);
                break;
            case TAB_MY:
                if (oldIndex != newIndex) {
                    myClickTime = System.currentTimeMillis();
                }
                myIcon.setSelected(true);
                myTitle.setSelected(true);
                break;
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(@TabIndex int position);
    }

    /**
     * ViewUtils writes the count, then the badge is shown only for a positive count; 0 or a
     * negative value sets it to GONE.
     */
    public void setMsgDotVisibly(int unread) {
        ViewUtils.setUnreadCount(imDot, unread);
        ViewUtils.setVisibleOrGone(imDot, unread > 0);
    }

    /**
     * Unlike setMsgDotVisibly, nothing here changes visibility beyond what
     * ViewUtils.setUnreadCount does.
     */
    public void setProfileDotVisibly(int unread) {
        ViewUtils.setUnreadCount(profileDot, unread);
    }

    /**
     * Showing the bind icon also hides the profile badge, and hideProfileBind does not bring the
     * badge back.
     */
    public void showProfileBind() {
        profileBindIcon.setVisibility(VISIBLE);
        profileDot.setVisibility(GONE);
    }

    public void hideProfileBind() {
        profileBindIcon.setVisibility(GONE);
    }

    private ConstraintLayout matchDotLayout;
    private TextView matchDotText;
    private View teamDot;

    /**
     * The text is capped at 99: a count of 150 shows "99+", 7 shows "7", and 0 or less hides the
     * whole badge.
     */
    public void setMatchDotCount(int count) {
        if (count > 0) {
            if (count > 99) {
                matchDotText.setText("99+");
            } else {
                matchDotText.setText(count + "");
            }
            matchDotLayout.setVisibility(View.VISIBLE);
        } else {
            matchDotLayout.setVisibility(View.GONE);
        }
    }

    public void hideMatchDot() {
        matchDotLayout.setVisibility(View.GONE);
    }

    public void hideProfileDot() {
        ViewUtils.setVisibleOrGone(profileDot, false);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it as it is.
     */
    public void setTeamDotVisibly(int visibleOrGone) {
        teamDot.setVisibility(visibleOrGone);
    }

}
