/*
 * First step of account removal: shows the agreement notice and lets the user go on to
 * Logout2Activity only after ticking the agreement box. The agreement sentence is assembled with
 * SpanUtils so that its middle part opens the agreement page in BrowserActivity.
 */
package tv.telnevia.vs.setting;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;

import tv.telnevia.vs.R;
import tv.telnevia.vs.browser.BrowserActivity;
import tv.telnevia.vs.common.BaseUIActivity;

public class LogoutTipsActivity extends BaseUIActivity implements View.OnClickListener {

    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private Button nextButton;

    public static void start() {
        ActivityUtils.startActivity(LogoutTipsActivity.class);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("注销提示");
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));

        agreeCheckBox = findViewById(R.id.cb);
        agreementText = findViewById(R.id.tv_agreement);
        nextButton = findViewById(R.id.btn);
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        // Three appended pieces form one sentence; setClickSpan applies only to the piece appended
        // just before it, which is the agreement title.
        SpanUtils.with(agreementText).append((CharSequence) "我已阅读")
                .append((CharSequence) "《账号注销协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Opens the page from the current top activity, with an empty title and 0
                        // as the last argument.
                        BrowserActivity.openUrlFrom(ActivityUtils.getTopActivity(), "", "https://web.portal.example/user/#/logout", 0);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Paints the link grey and without an underline, so it stands out from the
                        // surrounding text by color alone.
                        ds.setColor(ColorUtils.string2Int("#9191B0"));
                        ds.setUnderlineText(false);
                    }
                })
                .append((CharSequence) "理解并同意协议内全部内容")
                .create();

        // The next button's enabled state follows the box on every change; its state before the
        // first change comes from the layout.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                nextButton.setEnabled(isChecked);
            }
        });

        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn) {
            //下一步
            Logout2Activity.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_tips;
    }
}
