/*
 * Shows a permit's rule text on a screen with a titled toolbar. Rule text passed to start is shown
 * at once. Only when that text is empty and the permit id is nonzero is the permit detail
 * requested and its rule displayed. A failed or non-zero-code response shows the server message as
 * a toast.
 */
package tv.telnevia.vs.shop.permit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.PermitDetailBean;

public class PermitRuleActivity extends BaseUIActivity {
    private TextView ruleView;
    private String rule;
    private int pid;

    /**
     * A null context starts nothing.
     */
    public static void start(Context context, int pid, String ruleDesc) {
        if (context != null) {
            Intent intent = new Intent(context, PermitRuleActivity.class);
            intent.putExtra("pid", pid);
            intent.putExtra("rule", ruleDesc);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permit_rule;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.permit_rule_describe));

        ruleView = findViewById(R.id.tv_rule);
    }

    @Override
    protected void initialData() {
        // A missing pid extra reads as 0, which this method treats as "no permit to fetch".
        pid = getIntent().getIntExtra("pid", 0);
        rule = getIntent().getStringExtra("rule");
        // Text passed by the caller wins, so no request is made when it is non-empty.
        if (!TextUtils.isEmpty(rule)) {
            ruleView.setText(rule);
        } else if (pid != 0) {
            HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder();
            builder.setUrl(ApiUrls.passCheckDetail).addParam("pid", pid).build().enqueue(new HttpCallback<ResultData<PermitDetailBean>>() {

                @Override
                public void onSuccess(ResultData<PermitDetailBean> data, String url, int statusCode) {
                    // The response may arrive after the screen is gone; it is ignored then so
                    // ruleView is not touched.
                    if (BaseCompatActivity.isDestroy(PermitRuleActivity.this)) {
                        return;
                    }

                    // Only code 0 with a body counts as success. A blank rule in the detail leaves
                    // the view unchanged. Any other result is routed to onFail with the HTTP
                    // status and the server message, so both failure paths end in the same toast.
                    if (data.getCode() == 0 && data.getData() != null) {
                        PermitDetailBean bean = data.getData();
                        if (!TextUtils.isEmpty(bean.getRule())) {
                            ruleView.setText(bean.getRule());
                        }
                    } else {
                        onFail(statusCode, data.getMessage());
                    }
                }

                @Override
                public void onFail(int statusCode, String text) {
                    ToastUtil.showToast(text);
                }
            });
        }
    }
}
