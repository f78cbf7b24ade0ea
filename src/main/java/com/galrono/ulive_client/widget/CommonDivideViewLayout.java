/*
 * ViewGroup that lays out its children in rows of four equal-width cells with a 10dp gap.
 * setGridAdapter builds every child once and routes clicks to the item listener. onMeasure adds up
 * the row heights, and onLayout places each child at its column's left edge, starting a new row
 * below the tallest child of the row before.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 等分宽度的网格：每行 COLUMNS 个条目，条目由 GridAdatper 生成，点击回调条目位置
 */
public class CommonDivideViewLayout extends ViewGroup {

    private static final int COLUMNS = 4;

    /**
     * Supplies the item count and views; getView receives this layout as the parent.
     */
    public static abstract class GridAdatper {
        public abstract View getView(ViewGroup parent, int position);

        public abstract int getCount();
    }

    public static abstract class OnItemClickListener {
        public abstract void onItemClick(View view, int position);
    }

    /**
     * Read at click time, so it can be set before or after setGridAdapter.
     */
    private OnItemClickListener listener;
    private final int spacing;

    public CommonDivideViewLayout(Context context) {
        this(context, null);
    }

    public CommonDivideViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp converted to pixels; at density 3.0 this is 30px.
        spacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces all items with the adapter's views, built once here.
     */
    public void setGridAdapter(GridAdatper adapter) {
        // Views are not recycled: each call discards all children and asks the adapter for new
        // ones.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(this, i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private int itemWidth(int width) {
        // With a width of 1080, no padding and 30px spacing, (1080 - 90) / 4 is 247 by integer
        // division; the leftover pixels remain at the right edge.
        return (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * spacing) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // max(0) stops the cell width from going negative when padding and gaps exceed the width.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth(width)), MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height lets each child take its natural height.
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes at its fourth child or at the last child, so a final partial row is
            // still counted.
            if (i % COLUMNS == COLUMNS - 1 || i == getChildCount() - 1) {
                // The gap is added only for rows after the first: with six children and row
                // heights 100 and 120, the content height is 100 + 120 + 30.
                height += rowHeight + (i >= COLUMNS ? spacing : 0);
                rowHeight = 0;
            }
        }
        // resolveSize fits the summed height to an EXACTLY or AT_MOST spec from the parent.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same width formula as onMeasure, so the column positions match the measured
        // child widths.
        int itemWidth = itemWidth(r - l);
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = i % COLUMNS;
            // A new row starts at column 0, placed below the previous row's tallest child plus the
            // gap.
            if (column == 0 && i > 0) {
                top += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + column * (itemWidth + spacing);
            // Children are top-aligned within their row, and each keeps its measured size.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
