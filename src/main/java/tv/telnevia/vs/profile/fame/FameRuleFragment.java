/*
 * Fills a layout from a ReputationInfoBean: finish flags decide whether each task shows a button
 * or a plain text, and a list of score strings fills three number views. The bean can arrive
 * before or after the views are bound. setReputationInfo parks it in the fragment arguments when
 * the views are missing, and initialData reads it back from there. A call made after binding
 * updates the views directly. showReputationInfo is the one place that maps the bean onto views,
 * and the two buttons open the profile edit and authentication screens.
 */
package tv.telnevia.vs.profile.fame;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.profile.ProfileEditActivity;
import tv.telnevia.vs.profile.authenticate.AuthenticateActivity;
import tv.telnevia.vs.profile.network.entity.ReputationInfoBean;
import tv.telnevia.vs.view.textview.NumberTextView;

public class FameRuleFragment extends BaseFragment {

    /**
     * Each button is paired with a text view, and showReputationInfo shows one member of the pair
     * and hides the other.
     */
    private Button authButton, completeButton;
    private TextView authText, completeText;
    /**
     * These are filled in order from the bean's minusScore list, index 0 to 2.
     */
    private NumberTextView lostScore0, lostScore1, lostScore2;
    private TextView leftLabel0, leftLabel1, leftLabel2, leftLabel3, leftLabel4, leftLabel5, leftLabel6, leftLabel7, lostNoticeText;

    public void setReputationInfo(ReputationInfoBean reputation) {
        // Views not bound yet: keep the data in the arguments for initialData()
        if (completeButton == null) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            // This key must match the one initialData reads back.
            bundle.putSerializable("extra_params", reputation);
            setArguments(bundle);
            return;
        }
        showReputationInfo(reputation);
    }

    private void showReputationInfo(ReputationInfoBean reputation) {
        if (isUnavailable()) {
            return;
        }
        // Each flag is 0 for not done, shown as a clickable button, and nonzero for done, shown as
        // plain text. Index 0 drives the complete pair and index 1 the auth pair, so [0, 1] shows
        // completeButton and authText. A null or empty list leaves both pairs as the layout had
        // them, and a one-element list leaves the auth pair untouched.
        ArrayList<Integer> isFinish = reputation.getIsFinish();
        if (isFinish != null && isFinish.size() > 0) {
            // The Integer is unboxed here, so this is a numeric comparison, not a reference check.
            if (isFinish.get(0) == 0) {
                completeButton.setVisibility(View.VISIBLE);
                completeText.setVisibility(View.GONE);
            } else {
                completeButton.setVisibility(View.GONE);
                completeText.setVisibility(View.VISIBLE);
            }
            if (isFinish.size() > 1) {
                if (isFinish.get(1) == 0) {
                    authButton.setVisibility(View.VISIBLE);
                    authText.setVisibility(View.GONE);
                } else {
                    authButton.setVisibility(View.GONE);
                    authText.setVisibility(View.VISIBLE);
                }
            }
        }
        // Scores are set as the given strings without parsing, and a shorter list updates only the
        // first views. For example, ["5", "10"] sets lostScore0 and lostScore1 and leaves
        // lostScore2 as it was.
        ArrayList<String> minusScore = reputation.getMinusScore();
        if (minusScore != null && minusScore.size() > 0) {
            lostScore0.setText(minusScore.get(0));
            if (minusScore.size() > 1) {
                lostScore1.setText(minusScore.get(1));
                if (minusScore.size() > 2) {
                    lostScore2.setText(minusScore.get(2));
                }
            }
        }
    }

    @Override
    protected void initialView(View view) {
        bindViews(view);
    }

    @Override
    protected void initialData() {
        // This picks up data that setReputationInfo parked before the views existed. The catch
        // also absorbs a ClassCastException if some other type was stored under the key, printing
        // it instead of crashing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                ReputationInfoBean reputation = (ReputationInfoBean) bundle.getSerializable("extra_params");
                showReputationInfo(reputation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The span colors the literal 0~59 inside the localized notice, and its end is index + 4
        // because that literal has four characters. The string resource must therefore contain it
        // verbatim.
        String notice = getString(R.string.lost_fame_notice);
        int index = notice.indexOf("0~59");
        SpannableStringBuilder builder = new SpannableStringBuilder(notice);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF8400)),
                index, index + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lostNoticeText.setText(builder);
    }

    /**
     * It takes a View so that initialEvent can pass it as a method reference to
     * setOnClickListener.
     */
    private void openProfileEdit(View v) {
        ProfileEditActivity.start(mActivity);
    }

    @Override
    protected void initialEvent() {

        completeButton.setOnClickListener(this::openProfileEdit);
        authButton.setOnClickListener(this::openAuthenticate);
    }

    private void openAuthenticate(View v) {
        AuthenticateActivity.start(mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(@Nonnull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_fame_rule, container, false);
    }

    private void bindViews(View view) {
        leftLabel0 = view.findViewById(R.id.tv_left0);
        completeButton = view.findViewById(R.id.btn_complete);
        completeText = view.findViewById(R.id.tv_complete);
        leftLabel1 = view.findViewById(R.id.tv_left1);
        authButton = view.findViewById(R.id.btn_auth);
        authText = view.findViewById(R.id.tv_auth);
        leftLabel2 = view.findViewById(R.id.tv_left2);
        leftLabel3 = view.findViewById(R.id.tv_left3);
        leftLabel4 = view.findViewById(R.id.tv_left4);
        leftLabel5 = view.findViewById(R.id.tv_left5);
        lostScore0 = view.findViewById(R.id.tv_lost0);
        leftLabel6 = view.findViewById(R.id.tv_left6);
        lostScore1 = view.findViewById(R.id.tv_lost1);
        leftLabel7 = view.findViewById(R.id.tv_left7);
        lostScore2 = view.findViewById(R.id.tv_lost2);
        lostNoticeText = view.findViewById(R.id.tv_lost_notice);
    }
}
