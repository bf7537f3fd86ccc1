/*
 * Draws a ruler with a tick every fiftieth of the visible width, which is the screen width less 55
 * dp; every fifth tick is longer and every tenth carries a time label. onSizeChanged sets the
 * ruled length to the view width minus that visible width, and onDraw spreads the ticks across
 * that length.
 */
package com.jx.jzmp3converter.function.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jx.jzmp3converter.utils.UtilsSystem;
import com.jx.jzmp3converter.utils.audio.TimeUtil;

public class TimeLineView extends View {

    private Paint mPaint;
    private int viewWidth = 0;
    private float mCanvasWidth = 0;

    public TimeLineView(Context context) {
        super(context);
        initWidth(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidth(context);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidth(context);
    }

    public void initWidth(Context context) {
        // Visible width in pixels, which sets the tick spacing in onDraw.
        viewWidth = UtilsSystem.getScreenWidth(context) - UtilsSystem.dp2px(context, 55);
        mPaint = new Paint();
        // Opaque grey, used for both the lines and the labels.
        mPaint.setARGB(255, 166, 166, 166);
        mPaint.setStrokeWidth(1);
        mPaint.setTextSize(UtilsSystem.dp2px(context, 11));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // If the view is not wider than viewWidth, this is zero or negative, and onDraw draws no
        // ticks.
        mCanvasWidth = w - viewWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 1000 px visible width gives 20 px between ticks.
        float disline = viewWidth / 50f; // 可视宽度均分50份

        // Number of ticks to draw; a 2400 px ruled length at 20 px spacing gives 120.
        int drawWidth = Math.round(mCanvasWidth / disline);

        int second = 0;
        for (int i = 0; i < drawWidth; i++) {
            // Fifth ticks run from y 30 to 58 and the others from y 30 to 46. Each label advances
            // by 10, so ticks 0, 10 and 20 are labelled 0, 10 and 20 seconds, one second per tick.
            if (i % 5 == 0) {
                canvas.drawLine(i * disline, 30, i * disline, 58, mPaint);
                if (i % 10 == 0) { // 每10格标注一次时间
                    // The label's baseline sits at y 25, 2 px right of its tick and above the tick
                    // tops.
                    canvas.drawText(TimeUtil.getTime(second), i * disline + 2, 25, mPaint);
                    second += 10;
                }
            } else {
                canvas.drawLine(i * disline, 30, i * disline, 46, mPaint);
            }
        }
    }

}
