/*
 * Shows an available app update described by a parcelable AppUpdateInfo: the version string,
 * release notes with one row per line, and an update button. start is the entry point that packs
 * the info into the intent. onCreate then binds views and fills them from that extra. Tapping the
 * button hands the download URL to whatever app the system picks for an ACTION_VIEW intent.
 */
package tv.telnevia.vs.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.setting.model.AppUpdateInfo;

public class VersionUpdateActivity extends BaseUIActivity {
    public static String TAG = "VersionUpdateActivity";

    private static final String EXTRA_UPDATE_INFO = "extra_update_info";

    private TextView versionText;
    private LinearLayout newTextLayout;

    /**
     * The extra key is private, so callers must launch the screen through this method for fillData
     * to find the info.
     */
    public static void start(Context context, AppUpdateInfo updateInfo) {
        Intent intent = new Intent(context, VersionUpdateActivity.class);
        intent.putExtra(EXTRA_UPDATE_INFO, updateInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        bindViews();
        fillData();
    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparent();
        setDefaultNavigationBarColor();
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.setting_update));
    }

    private void bindViews() {
        versionText = findViewById(R.id.tv_version);
        newTextLayout = findViewById(R.id.new_txt_ly);
    }

    private void fillData() {
        AppUpdateInfo updateInfo = getIntent().getParcelableExtra(EXTRA_UPDATE_INFO);
        // Without update info, the screen stays empty and the update button gets no click
        // listener.
        if (updateInfo == null) {
            return;
        }

        String version = updateInfo.getVersion();
        versionText.setText(TextUtils.isEmpty(version) ? "" : version);

        // Notes are split on "\n". "A\nB" gives two rows, and text with no newline gives one row.
        // The notes layout becomes visible only when there is some note text.
        if (!TextUtils.isEmpty(updateInfo.getNewText())) {
            if (updateInfo.getNewText().contains("\n")) {
                String[] texts = updateInfo.getNewText().split("\n");
                for (String text: texts) {
                    TextView tv = createNewTextView(text);
                    newTextLayout.addView(tv);
                }
            }
            else {
                TextView tv = createNewTextView(updateInfo.getNewText());
                newTextLayout.addView(tv);
            }
            newTextLayout.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.update_btn).setOnClickListener(view -> onUpdateClick(updateInfo, view));
    }

    private void onUpdateClick(AppUpdateInfo updateInfo, View view) {
        // An empty download URL makes the click do nothing. Otherwise the URL is parsed into a Uri
        // and opened with ACTION_VIEW.
        if (TextUtils.isEmpty(updateInfo.getDownloadUrl())) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateInfo.getDownloadUrl()));
        startActivity(intent);
    }

    /**
     * Builds one note row: 15sp white text, 18dp of top spacing, and a circular prefix drawable at
     * the start edge with a 5dp gap.
     */
    private TextView createNewTextView(String content) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(15);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setPadding(0, DensityUtils.dp2px(getContext(), 18), 0, 0);
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.drawable.shape_text_prefix_circular_6), null, null, null);
        tv.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 5));
        tv.setText(content);
        return tv;
    }
}
