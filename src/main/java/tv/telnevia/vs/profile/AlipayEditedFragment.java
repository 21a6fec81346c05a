/*
 * Shows the bound phone number in masked form and lets the user switch to editing it. The number
 * comes from the "phone" argument when data is first set up, or later from the hosting
 * AlipaySettingActivity through showMaskedPhone. The change button calls back into that same
 * activity, which is why initialView casts the host to it.
 */
package tv.telnevia.vs.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;

public class AlipayEditedFragment extends BaseFragment {
    private TextView tvPhone;
    private Button btnChange;
    private AlipaySettingActivity settingActivity;

    @Nullable
    @Override
    public View onCreateView(@Nonnull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_alipay_edited, container, false);
    }

    @Override
    protected void initialView(View view) {
        settingActivity = (AlipaySettingActivity) getActivity();
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        btnChange = (Button) view.findViewById(R.id.btn_change);
    }

    @Override
    protected void initialData() {
        super.initialData();
        Bundle bundle = getArguments();
        // Defaults to an empty string, so a missing "phone" extra leaves the label as the layout
        // set it.
        String phoneStr = bundle.getString("phone", "");
        if (!TextUtils.isEmpty(phoneStr)) {
            // Keeps the first three and last four digits of an 11-digit run, so 13812345678
            // becomes 138****5678; text with no such run is shown unchanged.
            String phoneMask = phoneStr.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tvPhone.setText(phoneMask);
        }
    }

    public void showMaskedPhone(String phoneStr) {
        String phoneMask = phoneStr.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tvPhone.setText(phoneMask);
    }

    @Override
    protected void initialEvent() {
        btnChange.setOnClickListener(this::onChangeClick);
    }

    private void onChangeClick(View v) {
        settingActivity.showEditingFragment();
    }
}
