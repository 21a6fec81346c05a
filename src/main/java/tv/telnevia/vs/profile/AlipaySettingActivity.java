/*
 * Hosts the Alipay binding screen, made of a read-only fragment with the masked phone and an
 * editing fragment. Both are added to the same container once and then swapped with show and hide,
 * so each keeps its views and state. The "isBind" extra picks which one is visible first, and the
 * fragments call showEditedFragment and showEditingFragment to switch between them.
 */
package tv.telnevia.vs.profile;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import javax.annotation.Nullable;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;

public class AlipaySettingActivity extends BaseUIActivity {

    private AlipayEditingFragment editingFragment;

    private AlipayEditedFragment editedFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_alipay);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("支付宝设置");

        editingFragment = new AlipayEditingFragment();
        editedFragment = new AlipayEditedFragment();
        // Both fragments receive the intent extras as arguments: the read-only one reads "phone",
        // the editing one reads "isBind".
        editedFragment.setArguments(getIntent().getExtras());

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fl_content, editedFragment);
        transaction.add(R.id.fl_content, editingFragment);

        // Set after add but before commit, so the arguments are in place before the fragment is
        // created.
        editingFragment.setArguments(getIntent().getExtras());

        boolean isBind = getIntent().getBooleanExtra("isBind", false);
        if (isBind) {
            transaction.show(editedFragment);
            transaction.hide(editingFragment);
        } else {
            transaction.hide(editedFragment);
            transaction.show(editingFragment);
        }

        transaction.commit();
    }

    public void showEditedFragment(String phone) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // The label is updated before the fragment is shown, so it appears with the new masked
        // number.
        editedFragment.showMaskedPhone(phone);

        transaction.show(editedFragment);
        transaction.hide(editingFragment);
        transaction.commit();
    }

    public void showEditingFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.hide(editedFragment);
        transaction.show(editingFragment);
        transaction.commit();
        // Clears the phone and code fields each time editing is reopened.
        editingFragment.resetInputs();
    }
}
