// Part of the Android-PickerView stand-in (not served): the settings a builder collects and its picker view reads when
// it is built. Unset sizes and colours (0) leave the platform's defaults.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String titleText;
    public int titleSize;
    public int buttonTextSize;
    public int contentTextSize;
    public int submitColor;
    public int cancelColor;
    public boolean outSideCancelable = true;
    /** Per column: whether the wheel wraps round from its last row to its first. */
    public boolean[] cyclic = new boolean[6];

    /** Time picker: which of year, month, day, hour, minute, second are shown. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = {"", "", "", "", "", ""};
}
