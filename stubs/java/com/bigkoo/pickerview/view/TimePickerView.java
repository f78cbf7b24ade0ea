// Stand-in for Android-PickerView's TimePickerView (not served): one wheel for each of year, month, day, hour, minute
// and second that the type shows, each followed by its label, limited to the range (1900-01-01 to 2100-12-31 if
// none was given) and starting at the date given (now if none). Fields the type hides keep the starting date's
// values. Confirming tells the listener the chosen date. No lunar calendar, no centred labels.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] cyclic;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private Calendar selected;

    public TimePickerView(PickerOptions options) {
        super(options);
        listener = options.timeSelectListener;
        cyclic = options.cyclic.clone();
        start = options.startDate != null ? options.startDate : new GregorianCalendar(1900, 0, 1);
        end = options.endDate != null ? options.endDate : new GregorianCalendar(2100, 11, 31, 23, 59, 59);
        for (int k = 0; k < FIELDS.length; k++) {
            if (!options.type[k]) continue;
            final int column = k;
            wheels[k] = addColumn(options.labels[k]);
            wheels[k].setOnValueChangedListener((picker, oldVal, newVal) -> {
                int[] values = valuesOf(selected);
                values[column] = newVal;
                update(values);
            });
        }
        update(valuesOf(options.date != null ? options.date : Calendar.getInstance()));
    }

    private static int[] valuesOf(Calendar calendar) {
        int[] values = new int[FIELDS.length];
        for (int k = 0; k < FIELDS.length; k++) {
            values[k] = calendar.get(FIELDS[k]);
        }
        return values;
    }

    /**
     * Takes the wanted field values, clamps each into what the range and the fields before it allow, and shows the
     * allowed rows on each wheel.
     */
    private void update(int[] values) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        boolean atStart = true;
        boolean atEnd = true;
        for (int k = 0; k < FIELDS.length; k++) {
            int field = FIELDS[k];
            int min = atStart ? start.get(field) : calendar.getActualMinimum(field);
            int max = atEnd ? end.get(field) : calendar.getActualMaximum(field);
            int value = Math.max(min, Math.min(max, values[k]));
            calendar.set(field, value);
            atStart &= value == start.get(field);
            atEnd &= value == end.get(field);
            NumberPicker wheel = wheels[k];
            if (wheel != null && (wheel.getDisplayedValues() == null || wheel.getMinValue() != min
                    || wheel.getMaxValue() != max || wheel.getValue() != value)) {
                String[] texts = new String[max - min + 1];
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = String.valueOf(field == Calendar.MONTH ? min + i + 1 : min + i);
                }
                fill(wheel, texts, min, value, cyclic[k]);
            }
        }
        selected = calendar;
    }

    @Override
    void onSubmit(View submit) {
        if (listener != null) listener.onTimeSelect(selected.getTime(), submit);
    }
}
