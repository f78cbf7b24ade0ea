// Part of the Android-PickerView stand-in (not served): the dialog both pickers share. A bar with cancel, title and
// confirm above a row of the platform's NumberPickers, each optionally followed by a label; the dialog sits at the
// bottom of the screen. Cancel dismisses; confirm calls onSubmit and dismisses. No wheel drawing of the library's
// own, no animations, no line spacing or divider settings.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    private final Dialog dialog;
    private final LinearLayout columns;
    private final int contentTextSize;

    BasePickerView(PickerOptions options) {
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        contentTextSize = options.contentTextSize;

        LinearLayout bar = new LinearLayout(options.context);
        TextView cancel = barText(bar, "取消", options.cancelColor, options.buttonTextSize, 0);
        TextView title = barText(bar, options.titleText, 0, options.titleSize, 1);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(bar, "确定", options.submitColor, options.buttonTextSize, 0);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });

        columns = new LinearLayout(options.context);
        columns.setGravity(Gravity.CENTER);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(columns);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView barText(LinearLayout bar, String text, int color, int sizeSp, int weight) {
        TextView view = new TextView(bar.getContext());
        view.setText(text);
        view.setPadding(30, 30, 30, 30);
        if (color != 0) view.setTextColor(color);
        if (sizeSp != 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        bar.addView(view, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /** Adds a wheel (and the label after it, if any) to the row. */
    NumberPicker addColumn(String label) {
        NumberPicker picker = new NumberPicker(columns.getContext());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (contentTextSize != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                    columns.getResources().getDisplayMetrics()));
        }
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null && label.length() > 0) {
            TextView text = new TextView(columns.getContext());
            text.setText(label);
            columns.addView(text);
        }
        return picker;
    }

    /** Shows rows min..min+texts.length-1 with the given texts, selecting value. */
    static void fill(NumberPicker picker, String[] texts, int min, int value, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(min + texts.length - 1);
        picker.setMinValue(min);
        picker.setDisplayedValues(texts);
        picker.setValue(value);
        picker.setWrapSelectorWheel(cyclic);
    }

    abstract void onSubmit(View submit);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
