// Stand-in for Android-PickerView 4.1 (not served): a small working replacement with the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One to three linked wheels: the second shows the list chosen by the first, the third the list
 * chosen by the first two.
 */
public class OptionsPickerView<T> extends BasePickerView {
    /**
     * The wheels are platform NumberPicker widgets, whereas the library draws its own WheelView.
     */
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wheel1 = addWheel(pickerOptions.xOffsetOne);
        wheel2 = addWheel(pickerOptions.xOffsetTwo);
        wheel3 = addWheel(pickerOptions.xOffsetThree);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option1 = newVal;
                option2 = 0;
                option3 = 0;
                refresh();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option2 = newVal;
                option3 = 0;
                refresh();
            }
        });
        wheel3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option3 = newVal;
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        refresh();
    }

    @Override
    public OptionsPickerView<T> setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        return this;
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        option2 = 0;
        option3 = 0;
        refresh();
    }

    private void refresh() {
        option1 = show(wheel1, options1Items, option1);
        List<T> second = options2Items != null && option1 < options2Items.size() ? options2Items.get(option1) : null;
        option2 = show(wheel2, second, option2);
        List<List<T>> thirdLists = options3Items != null && option1 < options3Items.size() ? options3Items.get(option1) : null;
        List<T> third = thirdLists != null && option2 < thirdLists.size() ? thirdLists.get(option2) : null;
        option3 = show(wheel3, third, option3);
    }

    private int show(NumberPicker wheel, List<T> items, int selected) {
        if (items == null) {
            wheel.setVisibility(View.GONE);
            return 0;
        }
        wheel.setVisibility(View.VISIBLE);
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        setWheelTexts(wheel, texts, selected);
        return texts.length == 0 ? 0 : wheel.getValue();
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, submit);
        }
    }
}
