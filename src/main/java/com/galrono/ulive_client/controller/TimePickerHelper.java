package com.galrono.ulive_client.controller;

import android.app.Activity;
import android.content.Context;

import com.bigkoo.pickerview.d.g;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.utils.CommonUtil2;

import java.util.Calendar;

/**
 * Setters only change the builder. Call build() afterwards so pickerView is recreated from the
 * builder with those settings.
 */
public class TimePickerHelper {

    private com.bigkoo.pickerview.f.c pickerView;
    private com.bigkoo.pickerview.b.b builder;
    private Context context;
    private g listener;

    public TimePickerHelper(Context context, g listener) {
        this.context = context;
        this.listener = listener;
        setup();
    }

    private void setup() {
        builder = new com.bigkoo.pickerview.b.b(context, listener);
        // 使用主题色构建时间选择器
        pickerView = builder.c(true)
                .i(17)
                .h(15)
                .b(context.getResources().getColor(R.color.color_ff5c5c))
                .c(context.getResources().getColor(R.color.color_ff5c5c))
                .b(false)
                .a();
    }

    public void setTitle(String title) {
        builder.c(title);// 标题
    }

    public void setRange(Calendar startDate, Calendar endDate) {
        builder.a(startDate, endDate);
    }

    public void setLabels(String str1, String str2, String str3, String str4, String str5, String str6) {
        builder.a(str1, str2, str3, str4, str5, str6);
    }

    public void setType(boolean[] type) {
        builder.a(type);
    }

    public void build() {
        pickerView = builder.a();
    }

    public void setDate(Calendar date) {
        builder.a(date);
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public void dismiss() {
        pickerView.d();
        CommonUtil2.hideKeyboard((Activity) context);
    }
}
