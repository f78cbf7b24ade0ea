// Stand-in for Android-PickerView's OnOptionsSelectListener (not served): told the chosen row of each column when the
// options picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Indexes of the chosen rows (0 for a column that is not shown); v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
