/*
 * Wraps the pickerview time picker. The constructor builds a styled picker around the caller's
 * selection listener. The setters change only the builder, so build must be called after them
 * before show displays the result; show also hides the soft keyboard.
 */
package com.galrono.ulive_client.controller;

import android.app.Activity;
import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.utils.CommonUtil2;

import java.util.Calendar;

public class TimePickerHelper {

    private TimePickerView pickerView;
    private TimePickerBuilder builder;
    private Context context;
    private OnTimeSelectListener listener;

    public TimePickerHelper(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
        setup();
    }

    /**
     * Builds an initial view so show works even if build is never called; a tap outside the picker
     * dismisses it.
     */
    private void setup() {
        builder = new TimePickerBuilder(context, listener);
        // 使用主题色构建时间选择器
        pickerView = builder.setOutSideCancelable(true)
                .setContentTextSize(17)
                .setTitleSize(15)
                .setSubmitColor(context.getResources().getColor(R.color.color_ff5c5c))
                .setCancelColor(context.getResources().getColor(R.color.color_ff5c5c))
                .isCyclic(false)
                .build();
    }

    public void setTitle(String title) {
        builder.setTitleText(title);// 标题
    }

    public void setRange(Calendar startDate, Calendar endDate) {
        builder.setRangDate(startDate, endDate);
    }

    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        builder.setLabel(year, month, day, hours, minutes, seconds);
    }

    public void setType(boolean[] type) {
        builder.setType(type);
    }

    /**
     * Replaces the view with one built from the builder's current settings; title, range, labels,
     * type and date set since the last build reach the screen only through this call.
     */
    public void build() {
        pickerView = builder.build();
    }

    public void setDate(Calendar date) {
        builder.setDate(date);
    }

    /**
     * Opens the picker; SelectSingleItemLayout runs it on a tap of its row. The context must be an
     * Activity, otherwise the cast throws ClassCastException.
     */
    public void show() {
        pickerView.show();
        CommonUtil2.hideKeyboard((Activity) context);
    }
}
