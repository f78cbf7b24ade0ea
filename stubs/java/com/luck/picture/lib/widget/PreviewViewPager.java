// Stand-in for PictureSelector's PreviewViewPager (the served builds extend the AndroidX ViewPager): a plain
// support-library ViewPager for image previews; no zoom handling of its own.
package com.luck.picture.lib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
