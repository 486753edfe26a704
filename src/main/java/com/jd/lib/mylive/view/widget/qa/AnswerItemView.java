/*
 * Shows one quiz answer as a row with the answer text, a people count and an animated horizontal
 * bar drawn from onDraw. setSize must run before showProgress, because the minimum bar fraction
 * and the bar bounds come from the stored width and height. showProgress builds a fresh bar in the
 * color of an AnswerStyle and restarts a frame counter. Each onDraw advances that counter, draws
 * the bar at frame/frameCount of the target fraction, and asks for another draw until the last
 * frame. Hiding the people count drops the bar, so it stops drawing.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.mylive.R;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 回答选项view
 */
//TODO:改进，让本View能自适应外部改变其width，height，而不是强制设定width，height并自主管理进度条的动画
public class AnswerItemView extends RelativeLayout {

    /**
     * 背景选择器
     */
    private StateListDrawable backgroundDrawable;

    /**
     * 回答内容view
     */
    private TextView titleText;

    /**
     * 人数文本
     */
    private TextView peopleNumText;

    /**
     * 进度条widget
     */
    private BarDrawable progressBar;

    /**
     * Current animation frame, from 1 to frameCount; showProgress resets it to 1 and onDraw
     * increments it before drawing.
     */
    private int frame = 0;

    /**
     * 进度条动画的最大帧数
     */
    private int frameCount = 20;

    /**
     * Target bar length as a fraction of the row width, raised to minWidth by showProgress.
     */
    private float targetWidth;

    /**
     * 选中时使用的字体颜色
     */
    private final int selectedTextColor = Color.WHITE;

    /**
     * 普通时使用的字体颜色
     */
    private final int normalTextColor = Color.BLACK;

    /**
     * 渐变色第一组
     */
    private final int fillColorA = 0xFFFFFFFF;

    /**
     * 渐变色第二组
     */
    private final int fillColorB = 0xFFFFFFFF;

    /**
     * 进度条相对控件宽度的最小比例
     */
    private float minWidth;

    /**
     * Pixel size from setSize; the bar uses this instead of the measured size.
     */
    private int width;

    private int height;

    /**
     * 真正应用的进度条样式
     */
    private int answerStyle;

    public AnswerItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public AnswerItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AnswerItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_qa_answer_item, this);
        titleText = (TextView) findViewById(R.id.answer_text);
        peopleNumText = (TextView) findViewById(R.id.people_num_text);
        // The background is a state selector, so setSelected changes the drawn background as well
        // as the text color.
        backgroundDrawable = (StateListDrawable) getContext().getResources().getDrawable(R.drawable.live_qa_answer_selector);
        setBackgroundDrawable(backgroundDrawable);
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Converts design value 6 to pixels with DPIUtil and divides by the row width: 12 px on a
        // 600 px row gives 0.02. A width of 0 makes this infinite.
        minWidth = (float)DPIUtil.getWidthByDesignValue750(6) / this.width;
    }

    public final void setAnswerText(String string) {
        titleText.setText(string);
    }

    public final void setPeopleNumText(String string) {
        peopleNumText.setText(string);
    }

    public final void setPeopleNumVisible(boolean visible) {
        peopleNumText.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            // Without a bar, onDraw neither draws nor re-invalidates; only showProgress creates a
            // new one.
            progressBar = null;
        }
    }

    /**
     * 显示进度条动画
     * @param answerStyle 显示的风格，取决于当前被选中的进度条动画
     * @param progress 用于增长的目标进度，0.0-1.0
     */
    public final void showProgress(int answerStyle, float progress) {
        this.answerStyle = answerStyle;
        targetWidth = progress;
        // Progress below the minimum is raised to it, so even progress 0 shows a short stub; 0.0
        // with a 0.02 minimum draws 2% of the width.
        if (targetWidth < minWidth) {
            targetWidth = minWidth;
        }
        progressBar = new BarDrawable();
        // Bounds are the full row width and height, so progress 1.0 fills the row.
        progressBar.setBounds(width, height + 0);
        // An unknown style leaves the bar without a paint, and its draw then does nothing.
        switch (answerStyle) {
            case AnswerStyle.STYLE_SOLID:
                //纯色
                progressBar.setColor(0xFFDCDCE1);
                break;
            case AnswerStyle.STYLE_GRADIENT:
                //渐变
                progressBar.setGradientColor();
                break;
            case AnswerStyle.STYLE_ORANGE:
                //彩蛋时的颜色
                progressBar.setColor(0xFFEB1D5A);
                break;
        }
        // Restarting at frame 1 and posting an invalidate begins the animation; the first onDraw
        // moves to frame 2.
        frame = 1;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressBar != null) {
            // Each draw advances one frame and clamps at frameCount. With 20 frames and a target
            // of 0.5, frame 10 draws 0.25 of the width, and redraws stop once frame 20 is drawn.
            frame++;
            if (frame > frameCount) {
                frame = frameCount;
            }
            progressBar.draw(canvas, targetWidth * frame / frameCount);
            if (frame < frameCount) {
                postInvalidate();
            }
        }
    }

    /**
     * 恢复为不被选择状态
     * @param showPeopleNum 是否可视并显示人数区
     */
    public final void resetSelection(boolean showPeopleNum) {
        setSelected(false);
        // With the people count shown, an unselected answer's text turns gray instead of the black
        // that setSelected just applied.
        if (showPeopleNum) {
            titleText.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleText.setTextColor(selected ? selectedTextColor : normalTextColor);
    }

    /**
     * 先实现基本的水平进度条，竖着的暂无
     */
    private static final class BarDrawable {

        /**
         * Null until setColor or setGradientColor runs; draw skips everything while it is null.
         */
        private Paint paint;

        /**
         * 最终矩形宽度
         */
        private int barWidth;

        /**
         * 矩形高度
         */
        private int barHeight;

        /**
         * 四个边角的半径
         */
        private int radius;

        /**
         * 矩形进度条在Y轴方向的渲染偏移点
         */
        private int offsetY;

        /**
         * 当前绘制的进度条宽度
         */
        private int clipWidth;

        /**
         * clipWidth的一半
         */
        private int halfWidth;

        /**
         * 设置该进度条的尺寸和方向
         * @param width 最终的矩形宽度
         * @param height 最终的矩形高度
         */
        public final void setBounds(int width, int height) {
            barWidth = width;
            barHeight = height;
            offsetY = 0;
            // Half the height is the end radius, so both ends are full semicircles.
            radius = height / 2;
        }

        /**
         * 设置进度条的背景色
         * @param color 相应的ARGB类型的颜色值
         */
        public final void setColor(int color) {
            paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
        }

        /**
         * 设置进度条的背景色为RGB渐变色
         */
        public final void setGradientColor() {
            final int colorA = 0xFF11B8D3;
            final int colorB = 0xFF11D5A9;
            // The gradient runs diagonally over one bar-height square and clamps beyond it, so
            // most of a long bar shows the second color.
            Shader gradient = new LinearGradient(0, 0, barHeight, barHeight, colorA, colorB, Shader.TileMode.CLAMP);
            paint = new Paint();
            paint.setShader(gradient);
            paint.setAntiAlias(true);
        }

        /**
         * 绘制实际的进度条内容
         * @param canvas 用于绘制渲染该控件的画板
         * @param progress 增长进度
         */
        public final void draw(Canvas canvas, float progress) {
            if (paint != null) {
                //根据最终矩形框的宽度和当前进度，确定需要绘制的宽度
                clipWidth = (int)(barWidth * progress);
                // At one bar height or wider there is room for both semicircular ends, so a
                // rounded rectangle with radius half the height is drawn.
                if (clipWidth >= barHeight) {
                    //宽度超出了左半部分圆形的终点
                    canvas.drawRoundRect(new RectF(0, offsetY, clipWidth, barHeight + offsetY), barHeight / 2, barHeight / 2, paint);
                } else {
                    //宽度不足以绘制圆角矩形，按两个圆各取一半
                    halfWidth = clipWidth / 2;
                    // Each clip sits inside save/restore, so the second clip is not intersected
                    // with the first.
                    canvas.save();
                    canvas.clipRect(new RectF(0, 0, halfWidth, barHeight + offsetY));
                    canvas.drawCircle(radius, radius + offsetY, radius, paint);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(new RectF(halfWidth, 0, halfWidth * 2, barHeight + offsetY));
                    canvas.drawCircle(halfWidth * 2 - radius, radius + offsetY, radius, paint);
                    canvas.restore();
                }
            }
        }

    }

    /**
     * 答题时支持的答案选项样式
     */
    public static final class AnswerStyle {

        /**
         * 纯色，通常用于二选一时的非彩蛋样式
         */
        public static final int STYLE_SOLID = 0X1;

        /**
         * 渐变，通常用于非二选一时所有非彩蛋的样式
         */
        public static final int STYLE_GRADIENT = 0x2;

        /**
         * 橙色，通常用于彩蛋时
         */
        public static final int STYLE_ORANGE = 0x3;

        /**
         * values returns a copy, so callers cannot alter this array.
         */
        private static final int[] VALUES = new int[]{STYLE_SOLID, STYLE_GRADIENT, STYLE_ORANGE};

        public static int[] values() {
            return VALUES.clone();
        }

    }

}
