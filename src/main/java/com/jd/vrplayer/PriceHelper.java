/*
 * Draws a product caption and price over a bundled background image into a bitmap of the requested
 * size, then returns the bitmap as PNG bytes.
 */
package com.jd.vrplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class PriceHelper
{
    private static int textColor = Color.rgb(236, 255, 255);
    private static float textSize = 40;

    public static byte[] createPriceImage(Context context, String information, String price, int viewWidth, int viewHeight) {
        // A null or empty name becomes a fixed placeholder, and a longer one is cut to its first
        // 12 characters, so a 20-character name draws only characters 0 to 11.
        if (information == null || information.length() <= 0)
            information = "未知商品";
        else if (information.length() > 12)
            information = information.substring(0, 12);

        if (price == null || price.length() <= 0)
            price = "暂无报价";

        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        AssetManager assetManager = context.getAssets();
        // If the asset is missing or unreadable, the error is logged and the text is drawn on the
        // still transparent bitmap instead.
        try (InputStream in = assetManager.open("JDVrPlayer/GUI/goods_detail.png")) {
            Drawable drawable = Drawable.createFromStream(in, null);
            if (drawable != null) {
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.draw(canvas);
            }
        } catch (Exception e) {
            Log.e("PriceHelper", e.getMessage());
        }

        Paint paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        // These are fixed pixel positions of each text baseline, independent of viewWidth and
        // viewHeight, so a small bitmap may clip the text.
        canvas.drawText(information, 80, 100, paint);
        canvas.drawText(price, 120, 175, paint);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
}
