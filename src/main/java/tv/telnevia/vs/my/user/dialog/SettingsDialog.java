/*
 * Shows a bottom sheet with two buttons, for background settings and for data management, at full
 * width and a fixed dp_286 height, with the sheet container made transparent. The sheet appears as
 * soon as it is constructed. Each button passes its clicked view to the matching caller listener
 * and then dismisses the sheet.
 */
package tv.telnevia.vs.my.user.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import tv.telnevia.vs.R;
import tv.telnevia.vs.databinding.DialogSettingsBinding;

public class SettingsDialog extends BottomSheetDialog {
    public SettingsDialog(@NonNull Context context, View.OnClickListener onClickBgSet, View.OnClickListener onClickDataManage) {
        super(context);

        DialogSettingsBinding binding = DialogSettingsBinding.inflate(LayoutInflater.from(context));
        binding.btnData.setOnClickListener(v -> onDataManageClick(onClickDataManage,v));
        binding.btnBg.setOnClickListener(v -> onBgSetClick(onClickBgSet,v));
        setContentView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dp_286)));
        if (getWindow() != null) {
            getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }
        show();
    }

    /**
     * The caller's listener runs first, while the sheet is still showing, and dismiss follows.
     */
    private void onDataManageClick(View.OnClickListener onClickDataManage, View view){
        onClickDataManage.onClick(view);
        dismiss();
    }

    private void onBgSetClick(View.OnClickListener onClickBgSet,View view){
        onClickBgSet.onClick(view);
        dismiss();
    }

}
