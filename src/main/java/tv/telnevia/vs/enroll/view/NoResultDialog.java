/*
 * Explains why an event produced no result, or shows a rejection notice when the result carries
 * rebut text. initViews runs from onCreate and picks the title and tips. Without rebut text, the
 * reason type (1 to 4) selects the tip strings and visible sections, and the reason's data lines
 * fill the middle tip. With rebut text the reason is ignored, and that text is highlighted inside
 * a formatted tip. An unknown reason type sets a flag that blocks later show calls and dismisses
 * the dialog shortly after. A detail button toggles an expandable section and swaps its icon.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.data.peace.NoneResultReason;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.data.peace.ResultBean;
import tv.telnevia.vs.profile.view.ExpandableLayout;

/**
 * 无结果提示信息框
 */
public class NoResultDialog extends BaseDialog implements View.OnClickListener {

    ExpandableLayout expandableLayout;
    ImageView expandIcon;
    PeaceEventBean event;
    ResultBean result;
    /**
     * Set only for an unknown reason type; once it is true, show returns without displaying
     * anything.
     */
    private boolean suppressShow = false;
    private TextView titleView;
    private TextView primaryTip;
    private TextView secondaryTip;
    private TextView tertiaryTip;

    private TextView noResultTip3;

    private View extraInfoLayout;

    private ImageView resultIcon;

    /**
     * result is taken from the event here. initViews reads result and event without null checks,
     * so both must be present when the dialog is created.
     */
    public NoResultDialog(Context context, PeaceEventBean event) {
        super(context);
        this.event = event;
        if (event != null) {
            this.result = event.getResult();
        }
        setup();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        // The dialog is unregistered from the default EventBus only if it is registered, so
        // dismissing one that never subscribed just closes it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detail:
                toggleDetail();
                break;
            case R.id.btn_confirm:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // Exceptions from the platform show are swallowed, so a failed display leaves the dialog
        // unshown instead of throwing to the caller.
        if (suppressShow) return;
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_result_tips);
        initViews();
    }

    private void setup() {
    }

    private void toggleDetail() {
        if (expandableLayout != null) {
            if (expandableLayout.isExpanded()) {
                expandableLayout.collapse();
                expandIcon.setImageResource(R.drawable.ic_expand_36);
            } else {
                expandableLayout.expand();
                expandIcon.setImageResource(R.drawable.ic_fold_36);
            }
        }
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        primaryTip = findViewById(R.id.tv1);
        secondaryTip = findViewById(R.id.tv2);
        tertiaryTip = findViewById(R.id.tv3);
        noResultTip3 = findViewById(R.id.tv_no_result_tip3);
        resultIcon = findViewById(R.id.iv_info);
        extraInfoLayout = findViewById(R.id.ly_extra_info);
        expandableLayout = findViewById(R.id.expandable_layout);
        expandIcon = findViewById(R.id.iv_detail);
        findViewById(R.id.btn_detail).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        // Null or empty rebut text selects the no-result branch; any other text switches to the
        // rejection layout.
        if (TextUtils.isEmpty(result.getRebut())) {
            titleView.setText(context.getString(R.string.event_no_result_title));

            NoneResultReason reason = result.getNoneReason();
            // A null reason sets the title but leaves every tip as the layout defines it.
            if (reason != null) {
                int type = reason.getType();
                if (type == 1) {
                    // Type 1 is the only type whose tips depend on room mode: mode 1 picks one
                    // pair of strings, any other mode the other pair. It is also the only type
                    // that shows the extra-info layout.
                    if (event.getRoomMode() == 1) {
                        primaryTip.setText(context.getString(R.string.event_no_result_single_tips));
                        tertiaryTip.setText(context.getString(R.string.event_no_result_tips3));
                    } else {
                        primaryTip.setText(context.getString(R.string.event_no_result_tips1));
                        tertiaryTip.setText(context.getString(R.string.event_no_result_team_tips3));
                    }
                    extraInfoLayout.setVisibility(View.VISIBLE);
                    noResultTip3.setVisibility(View.GONE);
                } else if (type == 2) {
                    primaryTip.setText(context.getString(R.string.event_no_result_tips0));
                    tertiaryTip.setText(context.getString(R.string.event_no_result_tips4));
                    extraInfoLayout.setVisibility(View.GONE);
                    noResultTip3.setVisibility(View.VISIBLE);
                } else if (type == 3) {
                    primaryTip.setText(context.getString(R.string.event_no_result_tips2));
                    tertiaryTip.setText(context.getString(R.string.event_no_result_tips5));
                    extraInfoLayout.setVisibility(View.GONE);
                    noResultTip3.setVisibility(View.VISIBLE);
                } else if (type == 4) {
                    primaryTip.setText(context.getString(R.string.event_no_result_single_tips0));
                    tertiaryTip.setText(context.getString(R.string.event_no_result_single_tips1));
                    extraInfoLayout.setVisibility(View.GONE);
                    noResultTip3.setVisibility(View.GONE);
                    // Type 4 also hides the middle tip, so any data lines joined below are set on
                    // a hidden view.
                    secondaryTip.setVisibility(View.GONE);
                } else {
                    // unknown reason: never show, close right away
                    suppressShow = true;
                    App.postToMainThreadDelayed(this::closeDialog, 10L);
                    return;
                }
                // Lines are joined with a newline between them and none at the end: data ["a",
                // "b"] gives "a", a line break, then "b". An empty or null list leaves the middle
                // tip's existing text.
                StringBuilder stringBuilder = new StringBuilder("");
                List<String> data2 = reason.getData();
                if (ListUtils.isNotEmpty(data2)) {
                    for (int i = 0; i < data2.size(); i++) {
                        if (i > 0) {
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append(data2.get(i));
                    }
                    secondaryTip.setText(stringBuilder);
                }
            }

        } else {
            titleView.setText(context.getString(R.string.event_rebut_title));
            resultIcon.setVisibility(View.VISIBLE);
            primaryTip.setVisibility(View.GONE);
            secondaryTip.setVisibility(View.GONE);
            String tip = result.getRebut();
            String show = context.getString(R.string.event_rebut_tips, tip);
            // The span starts where the rebut text first appears in the formatted tip and covers
            // its length. For formatted text "Rejected: late" with rebut "late", start is 10 and
            // the span covers 10 to 14.
            int start = show.indexOf(tip);
            SpannableString rebutTip = new SpannableString(context.getString(R.string.event_rebut_tips, result.getRebut()));
            // INCLUSIVE_INCLUSIVE makes the colour span also cover text inserted at either edge.
            rebutTip.setSpan(new ForegroundColorSpan(Color.parseColor("#FFffff")), start, start + result.getRebut().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tertiaryTip.setText(rebutTip);
        }
    }

    /**
     * initViews posts this as a method reference, so it goes through the overridden dismiss and
     * its EventBus cleanup.
     */
    private void closeDialog() {
        dismiss();
    }


}
