// Stand-in for Android-PickerView's OptionsPickerView (not served): up to three wheels filled from the lists given.
// setPicker links them (the second and third columns list the children of the rows chosen before them);
// setNPicker shows independent columns. An item shows what its getPickerViewText() method returns, else toString().
// A column with no items is hidden and reports 0. Confirming tells the listener the chosen rows.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final boolean[] cyclic;
    private final NumberPicker[] wheels = new NumberPicker[3];

    private boolean linked;
    private List<T> first;
    private List<List<T>> linkedSecond;
    private List<List<List<T>>> linkedThird;
    private List<T> second;
    private List<T> third;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        listener = options.optionsSelectListener;
        cyclic = options.cyclic.clone();
        for (int i = 0; i < wheels.length; i++) {
            final int column = i;
            wheels[i] = addColumn(null);
            wheels[i].setVisibility(View.GONE);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (linked && column < 2) showColumns(column + 1, 0);
            });
        }
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = options2Items != null;
        first = options1Items;
        linkedSecond = options2Items;
        linkedThird = options3Items;
        second = null;
        third = null;
        showColumns(0, 0);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        first = options1Items;
        second = options2Items;
        third = options3Items;
        showColumns(0, 0);
    }

    /** Selects a row of the first column. */
    public void setSelectOptions(int option1) {
        showColumns(0, option1);
    }

    /**
     * Fills the wheels from column from on: that column selects value; a linked column after it starts at its first
     * row, an independent one keeps its row.
     */
    private void showColumns(int from, int value) {
        for (int column = from; column < wheels.length; column++) {
            NumberPicker wheel = wheels[column];
            List<T> items = columnItems(column);
            if (items == null || items.isEmpty()) {
                wheel.setVisibility(View.GONE);
                continue;
            }
            String[] texts = new String[items.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = textOf(items.get(i));
            }
            int selected = column == from ? value : linked ? 0 : wheel.getValue();
            wheel.setVisibility(View.VISIBLE);
            fill(wheel, texts, 0, selected, cyclic[column]);
        }
    }

    private List<T> columnItems(int column) {
        if (column == 0) return first;
        if (!linked) return column == 1 ? second : third;
        if (wheels[column - 1].getVisibility() != View.VISIBLE) return null;
        int row1 = wheels[0].getValue();
        if (column == 1) return linkedSecond.get(row1);
        return linkedThird == null ? null : linkedThird.get(row1).get(wheels[1].getValue());
    }

    private static String textOf(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    private int chosen(int column) {
        return wheels[column].getVisibility() == View.VISIBLE ? wheels[column].getValue() : 0;
    }

    @Override
    void onSubmit(View submit) {
        if (listener != null) listener.onOptionsSelect(chosen(0), chosen(1), chosen(2), submit);
    }
}
