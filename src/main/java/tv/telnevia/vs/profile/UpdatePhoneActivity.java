/*
 * Shows the phone number passed in the launch extras under "source". When the button is pressed,
 * it opens BindPhoneActivity with that number under the same key and closes itself.
 */
package tv.telnevia.vs.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ViewUtils;

@Deprecated
public class UpdatePhoneActivity extends BaseUIActivity implements View.OnClickListener {

    private TextView phoneText;
    private Button confirmButton;

    private String phoneNumber;

    /**
     * The given extras are read in initialData, where the "source" string is taken as the phone
     * number.
     */
    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle, UpdatePhoneActivity.class);
    }

    @Override
    protected void initialView() {
        super.initialView();

        // toolbar
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("绑定手机号");

        // views
        phoneText = findViewById(R.id.tv_phone);
        confirmButton = findViewById(R.id.btn);

        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initialData() {
        super.initialData();

        // bundle data
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Without extras, phoneNumber stays null and openBindPhone passes null on.
            phoneNumber = bundle.getString("source");
            ViewUtils.setTextSafe(phoneText, "您的手机号：" + phoneNumber);
        }
    }

    /**
     * This screen supplies its layout here, while the other profile screens call setContentView in
     * onCreate.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn) {
            openBindPhone();
        }
    }

    private void openBindPhone() {
        Bundle bundle = new Bundle();
        bundle.putString("source", phoneNumber);
        BindPhoneActivity.launch(bundle);
        // finish runs right after the launch, so pressing back from the bind screen skips this
        // one.
        finish();
    }

}
