/*
 * Draws a round countdown badge in layers: a white disc, a gradient wave whose level falls as
 * progress rises, a centered number whose size pulses, and a rotating ring with a per-degree color
 * fade. setProgress takes progress on a 0 to 10000 scale and sets both the wave level and the text
 * size. onMeasure sizes the ring and rebuilds the wave bitmap from the smaller side. Each onDraw
 * advances the ring angle and the wave phase, but the view never invalidates itself, so the caller
 * must trigger redraws to animate it.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

public class CountDownView extends View {

    /**
     * 外周发光圆弧的效果
     */
    private RingDrawable arcRing;

    /**
     * 波浪填充效果
     */
    private WaveDrawable waveDrawable;

    /**
     * 背景画笔
     */
    private Paint bgPaint;

    /**
     * 倒数文字画笔
     */
    private Paint textPaint;

    /**
     * 当前需要显示的数字
     */
    private String text;

    /**
     * 文字的基础大小
     */
    private int baseTextSize;

    /**
     * Size from the latest setProgress and the size last applied to textPaint; comparing the two
     * skips resetting the paint when nothing changed.
     */
    private int currentTextSize;
    private int lastTextSize;

    /**
     * 文字在CountDownView中垂直居中所需的偏移
     */
    private int textBaseline;

    /**
     * 当前自定义view的圆形边长
     */
    private int diameter;

    /**
     * Half the diameter, used as both x and y of the center, so drawing assumes a square area
     * starting at the origin.
     */
    private int centerX;

    public CountDownView(@NonNull Context context) {
        super(context);
        init();
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        bgPaint = new Paint();
        bgPaint.setColor(0xFFFFFFFF);
        bgPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(0xFF000000);
        currentTextSize = DPIUtil.dip2px(30);
        lastTextSize = currentTextSize;
        baseTextSize = currentTextSize;
        textPaint.setTextSize(DPIUtil.dip2px(30));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        arcRing = new RingDrawable();
        waveDrawable = new WaveDrawable();
    }

    /**
     * 修改倒数圈圈画笔的粗细和旋转速度，该项调整不会影响倒数进度
     * @param size 圈圈画笔线条的粗细大小
     * @param speed 下次绘制时，相对上次绘制圈圈的旋转角度，该参数决定了倒数圈圈的旋转速度
     */
    public final void setStrokeAndSpeed(int size, int speed) {
        arcRing.setStrokeAndSpeed(size, speed);
        // The wave is resized only after measurement has set diameter; before that, onMeasure
        // passes the new stroke width itself.
        if (diameter > 0) {
            waveDrawable.setWaveSize(diameter, size);
        }
    }

    /**
     * 设置倒数外圈发光圈圈的颜色
     * @param color 颜色值
     */
    public final void setRingColor(int color) {
        arcRing.setColor(color);
    }

    /**
     * 设置波浪填充倒数框体本身的渐变色
     * @param colorA 底部颜色
     * @param colorB 顶部颜色
     */
    public final void setWaveColors(int colorA, int colorB) {
        waveDrawable.setWaveColors(colorA, colorB);
    }

    /**
     * 设置倒数数字的颜色
     * @param color 颜色值
     */
    public final void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public final void setProgress(int progress) {
        //水位随进度下降
        final float waveFill = 1 - ((float)progress / 10000);
        waveDrawable.setWaveLevel(waveFill);
        int offset = 0;
        // Inside the open windows 1000–1800, 2000–2800 and 3000–3800, offset runs from 0 to 800
        // from the window start; elsewhere it stays 0 and the text keeps its base size.
        if (progress > 3000 && progress < 3800) {
            offset = progress - 3000;
        } else if (progress > 2000 && progress < 2800) {
            offset = progress - 2000;
        } else if (progress > 1000 && progress < 1800) {
            offset = progress - 1000;
        }
        //在0-800的区间内文字先放大后缩小，400处最大
        final int changeTime = 400;
        // deltaTime climbs from 0 to 400 and falls back across the window, and the size is base *
        // (1 + sin(deltaTime/400 * π/2) / 3). Progress 2400 gives offset 400 and about a third
        // above base: 119 px for a 90 px base after truncation.
        final int deltaTime = changeTime - Math.abs(changeTime - offset);
        final int delta = (int)(baseTextSize * (Math.sin(deltaTime * 3.14F / changeTime / 2) / 3 + 1));
        currentTextSize = delta;
        if (currentTextSize != lastTextSize) {
            textPaint.setTextSize(currentTextSize);
            lastTextSize = currentTextSize;
        }
    }

    /**
     * 设置中心文字
     * @param text 显示的文字
     */
    public final void setText(String text) {
        this.text = text;
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Half of top plus half of bottom is the middle of the glyph box relative to the baseline,
        // and onDraw subtracts it from the center. It uses the text size in effect when setText is
        // called.
        int offset = (fontMetricsInt.top / 2 + fontMetricsInt.bottom / 2);
        //centerY减去该偏移即可实现字体居中
        textBaseline = offset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The smaller measured side becomes the diameter so the circle fits; the measured size
        // itself is left unchanged.
        final int size = width < height ? width : height;
        diameter = size;
        centerX = diameter / 2;
        arcRing.setSize(diameter);
        // The wave is given the ring's stroke width so its disc stays inside the ring.
        waveDrawable.setWaveSize(diameter, arcRing.getStrokeWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景
        canvas.drawCircle(centerX, centerX, centerX, bgPaint);
        //波浪
        waveDrawable.draw(canvas);
        //数字
        if (text != null) {
            canvas.drawText(text, centerX, centerX - textBaseline, textPaint);
        }
        //外圈
        arcRing.draw(canvas);
    }

    /**
     * 绘制动画圆圈的画笔
     */
    private static final class RingDrawable {

        /**
         * 实际绘制圈圈的画笔
         */
        private Paint paint;

        /**
         * 准备绘制圈圈的色值
         */
        private int color = 0xFFFFFFFF;

        /**
         * Color at the end of the ring's fade; setColor replaces it with white.
         */
        private int endColor = 0xFF6C6BF8;

        /**
         * 圈圈画笔粗细
         */
        private float strokeWidth = 5;

        /**
         * 绘制参数
         */
        private RectF bounds;

        /**
         * 当前绘制的局部角度偏移
         */
        private int angle = 0;

        /**
         * 下次绘制时，相对上次绘制圈圈的旋转角度，该参数决定了倒数圈圈的旋转速度
         */
        private int speed = 2;

        /**
         * 控件边长
         */
        private int size;

        public RingDrawable() {
            // Stroke style with round caps turns each one-degree arc into a short rounded dash,
            // and the dashes join into a continuous ring.
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);
        }

        /**
         * 修改圈圈的颜色
         * @param color 圈圈颜色
         */
        public final void setColor(int color) {
            this.color = color;
            // Setting a ring color also moves the fade end to white, so the ring runs from the
            // given color to white.
            endColor = 0xFFFFFFFF;
        }

        /**
         * 修改画笔大小和旋转速度，该方法不会影响进度状态，可以在倒数期间无缝修改
         * @param size 画笔大小
         * @param speed 下次扫描的旋转角度
         */
        public final void setStrokeAndSpeed(int size, int speed) {
            strokeWidth = size;
            this.speed = speed;
            paint.setStrokeWidth(strokeWidth);
            // Bounds are rebuilt only once setSize has run, inset by half the stroke so it stays
            // inside the view: size 200 with stroke 10 gives 5 to 195. The half uses integer
            // division, so a stroke of 5 insets by 2.
            if (this.size > 0) {
                final float halfWidth = size / 2;
                bounds = new RectF(halfWidth, halfWidth, this.size - halfWidth, this.size - halfWidth);
            }
        }

        public final int getStrokeWidth() {
            return (int)strokeWidth;
        }

        public final void setSize(int size) {
            this.size = size;
            // Bounds are built here only when none exist; after that, only setStrokeAndSpeed
            // replaces them using the current size.
            if (bounds == null) {
                final float halfWidth = strokeWidth / 2;
                bounds = new RectF(halfWidth, halfWidth, size - halfWidth, size - halfWidth);
            }
        }

        /**
         * 绘制圈圈到画布上
         * @param canvas 当前绘制用的画布
         */
        public void draw(Canvas canvas) {
            // The start angle grows by speed on every draw, which rotates the ring; at speed 2 it
            // turns a full circle in 180 draws.
            angle = angle + speed;
            //把圆周按每一度分段绘制
            for (int i = 0; i <= 360; i++) {
                //每一度的颜色都在起止颜色间渐变
                float fraction = i / 360.0F;
                if (fraction > 1.0F) {
                    fraction = 1.0F;
                }
                int startAlpha = Color.alpha(color);
                int startRed = Color.red(color);
                int startBlue = Color.blue(color);
                int startGreen = Color.green(color);
                int endAlpha = Color.alpha(endColor);
                int endRed = Color.red(endColor);
                int endBlue = Color.blue(endColor);
                paint.setColor(Color.argb((int) (startAlpha + (endAlpha - startAlpha) * fraction),
                        (int) (startRed + (endRed - startRed) * fraction),
                        (int) (fraction * (Color.green(endColor) - startGreen) + startGreen),
                        (int) (startBlue + (endBlue - startBlue) * fraction)));
                // Only the start angle passed to drawArc wraps at 360; the angle field keeps
                // growing.
                canvas.drawArc(bounds, (angle + i) % 360, 1, false, paint);
            }
        }

    }

    /**
     * 绘制波浪的drawable
     */
    private static final class WaveDrawable {

        /**
         * 控件边长
         */
        private int width;

        /**
         * 外圈画笔的宽度
         */
        private int height;

        /**
         * 填充用的bitmap
         */
        private Bitmap bitmap;

        /**
         * 绘制bitmap的shader
         */
        private BitmapShader shader;

        /**
         * 水平平移的相位
         */
        private float phase;

        /**
         * 水位
         */
        private float level;

        /**
         * 波浪圆形区域的半径
         */
        private float radius;

        /**
         * 控件的Y中点
         */
        private float centerY;

        /**
         * 变换所需要用到的matrix
         */
        private Matrix matrix;

        /**
         * 填充颜色时所使用的外部画笔
         */
        private Paint paint;

        /**
         * 波浪纵向缩放系数
         */
        private float waveScale = 0.03F;

        /**
         * 波浪渐变色起始值，底部的
         */
        private int startColor = 0xFF30A6ED;

        /**
         * 波浪渐变色终点值，顶部的
         */
        private int endColor = 0xFF6D6BF9;

        /**
         * Counts draws; phase cycles through 100 steps of it.
         */
        private int frameCounter;
        
        public WaveDrawable() {
            this.level = 1.0F;
            this.phase = 0F;
            this.frameCounter = 0;
            matrix = new Matrix();
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        /**
         * 设置水位上涨/下跌的具体等级
         * @param level 水位幅度，通常填0-1并根据倒数修改水位
         */
        public final void setWaveLevel(float level) {
            this.level = level;
        }

        public final void setWaveSize(int diameter, int strokeWidth) {
            width = diameter;
            height = strokeWidth;
            // The wave radius leaves the ring stroke out of the diameter: 200 with stroke 10 gives
            // 95.
            radius = (width - height) / 2F;
            rebuildBitmap();
        }

        private void rebuildBitmap() {
            //初始化bitmap
            if (bitmap == null || (width != bitmap.getWidth() || width != bitmap.getHeight())) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                int size = width;
                if (size > 0 && size > 0) {
                    //每像素对应的弧度
                    double step = (Math.PI * 2) / size;
                    //波高
                    float amplitude = size * 0.1F;
                    centerY = size * 0.5F;
                    Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    //画布
                    Canvas c = new Canvas(b);
                    final Paint p = new Paint();
                    final float strokeWidth = 2.0F;
                    p.setStrokeWidth(strokeWidth);
                    p.setAntiAlias(true);
                    final int width1 = size + 1;
                    final int length = width1;
                    float[] restoreTransform = new float[width1];
                    //竖直方向的渐变
                    p.setShader(new LinearGradient(0F, 0F, 0F, size - height * 2, startColor, endColor, Shader.TileMode.CLAMP));
                    for (int x = 0; x < size + 1; x++) {
                        float tempY = (float)(centerY + amplitude * Math.sin(step * x));
                        c.drawLine(x, tempY, x, length, p);
                        float f = tempY;
                        restoreTransform[x] = f;
                    }
                    // REPEAT horizontally lets a phase shift wrap the single period without a
                    // seam, and CLAMP vertically extends the edge rows above and below.
                    shader = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                }
            }
        }

        /**
         * 设置水波的颜色
         * @param bottom 底部颜色
         * @param top 顶部颜色
         */
        public final void setWaveColors(int bottom, int top) {
            startColor = bottom;
            endColor = top;
            rebuildBitmap();
        }

        public final void draw(Canvas canvas) {
            // Phase steps from 0.00 to 0.99 over 100 draws, shifting the wave by that fraction of
            // the width.
            phase = (frameCounter++ % 100) / 100.0F;
            // width is reset on every draw to the canvas's smaller side, which is the unit for
            // both the phase and level shifts.
            width = canvas.getWidth();
            //取画布宽高中的较小值
            if (canvas.getHeight() < width) {
                width = canvas.getHeight();
            }
            if (shader != null) {
                //首次绘制时可能shader尚未被设定
                if (paint.getShader() == null) {
                    paint.setShader(shader);
                }
                // Scaling by waveScale/0.1 (0.3) about centerY flattens the 10% amplitude to 3% of
                // the side.
                matrix.setScale(1, waveScale / 0.1F, 0, centerY);
                //水平移动波浪，并按水位上下平移
                matrix.postTranslate(phase * width, (0.5F - level) * width);
                shader.setLocalMatrix(matrix);
                //这个圆的直径应该是width - 画笔大小height
                canvas.drawCircle(width / 2F, width / 2F, radius, paint);
            } else {
                // Without a shader nothing is drawn and the paint's shader is cleared; a later
                // draw after the bitmap exists sets it again.
                paint.setShader(null);
            }
        }

    }

}
