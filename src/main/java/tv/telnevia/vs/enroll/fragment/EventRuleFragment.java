/*
 * Shows a match's rules as HTML in a WebViewUserInfo, taken from the CommonEventBean passed as
 * "extra_params". It reloads them when an event-bus refresh for the same match arrives, and it
 * needs webView from initialView before loadRules can run.
 */
package tv.telnevia.vs.enroll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.telnevia.vs.R;
import tv.telnevia.vs.browser.view.WebViewUserInfo;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.data.CommonEventBean;
import tv.telnevia.vs.data.EventBusKey;

/**
 * 赛事规则
 */
public class EventRuleFragment extends BaseFragment {

    public static final String KEY_BONUS = "KEY_BONUS";

    private WebViewUserInfo webView;
    /**
     * The event whose rules are on screen; it is replaced only by refreshed copies carrying the
     * same match id.
     */
    private CommonEventBean ruleBean;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_rule, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initialView(View view) {
        webView = view.findViewById(R.id.tv_rule);
        // Colour of the web area behind the HTML, set before any rules load.
        webView.setBackgroundColor(getResources().getColor(R.color.color_121326));
        webView.setOverriderLoading(true);
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Missing arguments or a missing event leave the web view empty.
        ruleBean = bundle.getParcelable("extra_params");
        if (ruleBean == null) {
            return;
        }
        loadRules();
    }

    @Override
    public void onEventMainThread(EventBusKey.EventBusMsg<Object> msg) {
        int type = msg.getType();
        // Message type EVENTBUS_ENROLL_REFRESH carries a reloaded event (the Peace delegate posts its PeaceEventBean);
        // the rules are replaced only with those of this fragment's own match.
        if (type == EventBusKey.EVENTBUS_ENROLL_REFRESH) {
            if (msg.getData() instanceof CommonEventBean && ruleBean != null
                    && ((CommonEventBean) msg.getData()).getMatchId() == ruleBean.getMatchId()) {
                ruleBean = (CommonEventBean) msg.getData();
                loadRules();
            }
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
    }

    private void loadRules() {
        // Loads the rules string as HTML with a null base URL, so any relative links or images in
        // it have no base to resolve against; setOverriderLoading(true) is applied again after
        // every load.
        webView.loadDataWithBaseURL(null, ruleBean.getRules(), "text/html", "utf-8", null);
        webView.setOverriderLoading(true);
    }

}
