/*
 * Draws a text button with centred text and a one-stroke rectangle border over the normal text
 * view rendering. The border paint starts transparent, so no border shows until setBorderColor
 * supplies a colour and requests a redraw.
 */
package com.galrono.ulive_client.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 按钮：居中的文字，可另加一道边框（setBorderColor），背景色照常由 setBackgroundColor 设置
 */
public class LayoutButton extends AppCompatTextView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LayoutButton(Context context) {
        this(context, null);
    }

    public LayoutButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LayoutButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is one dp wide but never thinner than one pixel; at a density of 3 it is 3
        // px.
        borderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the rectangle's edge, so insetting by half its width keeps the
        // whole line inside the view. With a 3 px stroke the rectangle runs from 1.5 to width
        // minus 1.5.
        float inset = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
    }
}
