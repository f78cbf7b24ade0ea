// Stand-in for Android-PickerView's OnTimeSelectListener (not served): told the chosen date when the time picker is
// confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v is the confirm button. */
    void onTimeSelect(Date date, View v);
}
