// Stand-in for Android-PickerView 4.1 (not served): a small working replacement with the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Wheels for year, month, day, hour, minute and second (each shown or hidden by the type flags);
 * the chosen moment is kept inside the range.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        start = pickerOptions.startDate != null ? (Calendar) pickerOptions.startDate.clone() : yearStart(1900);
        // With no end date, this stub's range stops at the first moment of 2100, so any later date
        // is clamped back to it. The library's default range instead runs to the last day of 2100.
        end = pickerOptions.endDate != null ? (Calendar) pickerOptions.endDate.clone() : yearStart(2100);
        if (pickerOptions.date != null) {
            current.setTimeInMillis(pickerOptions.date.getTimeInMillis());
        }
        clamp();
        for (int i = 0; i < 6; i++) {
            final int index = i;
            wheels[i] = addWheel(0);
            wheels[i].setVisibility(pickerOptions.type != null && i < pickerOptions.type.length && pickerOptions.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int value = index == 1 ? newVal - 1 : newVal;
                    if (index == 1 || index == 0) {
                        // keeps the day inside the new month
                        int day = current.get(Calendar.DAY_OF_MONTH);
                        current.set(Calendar.DAY_OF_MONTH, 1);
                        current.set(FIELDS[index], value);
                        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    } else {
                        current.set(FIELDS[index], value);
                    }
                    clamp();
                    refresh();
                }
            });
        }
        refresh();
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar;
    }

    private void clamp() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void refresh() {
        set(wheels[0], start.get(Calendar.YEAR), end.get(Calendar.YEAR), current.get(Calendar.YEAR));
        set(wheels[1], 1, 12, current.get(Calendar.MONTH) + 1);
        set(wheels[2], 1, current.getActualMaximum(Calendar.DAY_OF_MONTH), current.get(Calendar.DAY_OF_MONTH));
        set(wheels[3], 0, 23, current.get(Calendar.HOUR_OF_DAY));
        set(wheels[4], 0, 59, current.get(Calendar.MINUTE));
        set(wheels[5], 0, 59, current.get(Calendar.SECOND));
    }

    private static void set(NumberPicker wheel, int min, int max, int value) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar picked = (Calendar) current.clone();
            // columns that are not shown take no part in the picked time
            if (!(mPickerOptions.type != null && mPickerOptions.type.length > 5 && mPickerOptions.type[5])) {
                picked.set(Calendar.SECOND, 0);
            }
            picked.set(Calendar.MILLISECOND, 0);
            mPickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), submit);
        }
    }
}
