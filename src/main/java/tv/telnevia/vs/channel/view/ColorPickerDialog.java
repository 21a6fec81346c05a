/*
 * Bottom-sheet dialog for choosing a color, either from a grid of preset swatches or from a picker
 * wheel with a brightness slider, and returning it as a '#'-prefixed hex string. Both sources
 * write the same selectedColor field and refresh a label that shows the value in its own color, so
 * whichever was touched last wins. The save button passes selectedColor to the listener and always
 * dismisses. initView looks up the views before initData fills the grid and initEvent wires the
 * listeners.
 */
package tv.telnevia.vs.channel.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.channel.adapter.ColorPickerAdapter;
import tv.telnevia.vs.common.BaseBottomDialogFragment;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.common.util.ScreenUtils2;
import tv.telnevia.vs.view.CustomGridSpacingItemDecoration;

public class ColorPickerDialog extends BaseBottomDialogFragment {

    public interface OnColorSelectedListener {
        void onColorSelected(String color);
    }

    private OnColorSelectedListener listener;
    private LinearLayout contentLayout;
    private TextView saveButton;
    private RecyclerView colorRecyclerView;
    private CustomColorPickerView colorPickerView;
    private CustomColorProgressBar brightnessBar;
    private TextView colorValueText;
    /**
     * Returned as-is if save is pressed before any preset or picker change.
     */
    private String selectedColor = "#FFFFFF";
    private ColorPickerAdapter colorAdapter;

    public ColorPickerDialog(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * fromUser is ignored, so a change the picker reports that did not come from touch updates the
     * label and selectedColor just the same.
     */
    private void onColorChanged(ColorEnvelope envelope, boolean fromUser) {
        updateColor(envelope);
    }

    public static ColorPickerDialog newInstance(AppCompatActivity activity) {
        return new ColorPickerDialog(activity);
    }

    /**
     * '#' is prepended below, so the hex code is taken without one. When it is longer than seven
     * characters, the first two (the alpha pair) are dropped: "80A1B2C3" becomes "A1B2C3", and
     * selectedColor becomes "#A1B2C3".
     */
    private void updateColor(ColorEnvelope envelope) {
        String envelopeColor = envelope.getHexCode();
        if(envelopeColor.length() > 7) {
            // 去掉 alpha
            envelopeColor = envelopeColor.substring(2);
        }
        selectedColor = "#" + envelopeColor;
        String colorName = activity.getString(R.string.current_selected_color) + ":" + selectedColor;
        colorValueText.setText(colorName);
        // parseColor throws IllegalArgumentException on a string it cannot read. The exception is
        // only printed, and the label keeps its previous text color.
        try{
            colorValueText.setTextColor(Color.parseColor(selectedColor));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Dismisses even when no listener is set, in which case the choice is discarded.
     */
    private void onSaveClicked(View view) {
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        dismiss();
    }

    /**
     * The tapped preset replaces selectedColor outright, including any value set from the picker;
     * the picker itself is not moved to match.
     */
    private void onColorItemClick(BaseQuickAdapter adapter, View view, int position) {
        colorAdapter.setSelectedIndex(position);
        selectedColor = colorAdapter.getItem(position);
        colorValueText.setText(activity.getString(R.string.current_selected_color) + ":" + selectedColor);

        try {
            int parseColor = Color.parseColor(selectedColor);
            colorValueText.setTextColor(parseColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Twenty presets fill the five-column grid in four rows. The adapter holds these strings, and
     * onColorItemClick reads them back by position.
     */
    private void initData() {
        ArrayList<String> colorList = new ArrayList<>();
        colorList.add("#ABE9CE");
        colorList.add("#F2657D");
        colorList.add("#FFE48C");
        colorList.add("#C9AAFF");
        colorList.add("#FF8400");
        colorList.add("#5DA28B");
        colorList.add("#B34C5D");
        colorList.add("#EDC84F");
        colorList.add("#A470FF");
        colorList.add("#6D6BFF");
        colorList.add("#22635D");
        colorList.add("#8C394B");
        colorList.add("#AF8322");
        colorList.add("#793AE7");
        colorList.add("#C2C1FF");
        colorList.add("#1C4048");
        colorList.add("#693D41");
        colorList.add("#856217");
        colorList.add("#481A99");
        colorList.add("#F4D0A9");
        colorAdapter.setNewData(colorList);
    }

    /**
     * Needs the views from initView. The cast gives the method reference ColorEnvelopeListener as
     * its target type, and the brightness bar is attached so that its position also shapes the
     * color the picker reports.
     */
    private void initEvent() {
        colorAdapter.setOnItemClickListener(this::onColorItemClick);

        colorPickerView.setColorListener((ColorEnvelopeListener) this::onColorChanged);
        colorPickerView.attachBrightnessSlider(brightnessBar);
        colorPickerView.setLifecycleOwner(this);

        saveButton.setOnClickListener(this::onSaveClicked);
    }

    private void initView(@NonNull View contentView) {
        contentLayout = contentView.findViewById(R.id.ll_content);
        saveButton = contentView.findViewById(R.id.tv_save);
        colorRecyclerView = contentView.findViewById(R.id.rv_colors);
        colorPickerView = contentView.findViewById(R.id.picker_view);
        brightnessBar = contentView.findViewById(R.id.progress_bar);
        colorValueText = contentView.findViewById(R.id.tv_color);

        colorRecyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        colorRecyclerView.addItemDecoration(new CustomGridSpacingItemDecoration(5, DensityUtils2.dp2px(activity, 28), DensityUtils2.dp2px(activity, 12), false));
        colorAdapter = new ColorPickerAdapter();
        colorRecyclerView.setAdapter(colorAdapter);
        // A zero change duration keeps swatch rows from cross-fading when they are rebound through
        // change notifications.
        if (colorRecyclerView.getItemAnimator() != null) {
            colorRecyclerView.getItemAnimator().setChangeDuration(0);
        }
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // On show, the sheet opens fully expanded, and dragging it down hides it rather than
        // collapsing it to its peek height.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                behavior.setHideable(true);
            }
        });

        return dialog;
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Order matters: initData and initEvent both use colorAdapter and the views that initView
        // sets.
        LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.dialog_color_picker, container, false);
        initView(contentView);
        initData();
        initEvent();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 强制设置高度为屏幕85%
        int layoutHeight = (int) (ScreenUtils2.getScreenHeight(activity) * 0.85);
        // Example: a 2000 px screen height gives 1700 px. contentLayout is set in onCreateView,
        // which runs before onStart.
        contentLayout.getLayoutParams().height = layoutHeight;
    }
}
