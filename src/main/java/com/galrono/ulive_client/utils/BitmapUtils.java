/*
 * Produces rounded-corner copies of bitmaps by drawing the source through a shader.
 */
package com.galrono.ulive_client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 图片处理
 */
public class BitmapUtils {

    /**
     * A copy of bitmap with its corners rounded by the given radius in pixels.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float radius) {
        // ARGB_8888 keeps an alpha channel, so the pixels cut from the corners stay transparent;
        // the input bitmap itself is only read.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLAMP and no matrix, the shader paints each source pixel at its own coordinates, so
        // the full-size round rect reproduces the image inside the curve.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }
}
