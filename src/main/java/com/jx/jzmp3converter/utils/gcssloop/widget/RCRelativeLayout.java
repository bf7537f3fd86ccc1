package com.jx.jzmp3converter.utils.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jx.jzmp3converter.R;

/**
 * A RelativeLayout whose children are clipped to rounded corners or a circle, with an optional
 * stroke along the edge. Attributes (R.styleable.RCRelativeLayout): round_corner for all corners
 * or round_corner_top_left and the like for one corner, round_as_circle, clip_background to clip
 * the layout's own background too, stroke_width and stroke_color.
 */
public class RCRelativeLayout extends RelativeLayout {
    /**
     * Corner radii in Path order: top-left, top-right, bottom-right, bottom-left, each as x, y.
     */
    private final float[] radii = new float[8];
    private final boolean roundAsCircle;
    private final boolean clipBackground;
    private final int strokeWidth;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCRelativeLayout);
        roundAsCircle = ta.getBoolean(R.styleable.RCRelativeLayout_round_as_circle, false);
        clipBackground = ta.getBoolean(R.styleable.RCRelativeLayout_clip_background, false);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RCRelativeLayout_stroke_width, 0);
        strokePaint.setColor(ta.getColor(R.styleable.RCRelativeLayout_stroke_color, 0xFFFFFFFF));
        int all = ta.getDimensionPixelSize(R.styleable.RCRelativeLayout_round_corner, 0);
        int[] corners = {
                ta.getDimensionPixelSize(R.styleable.RCRelativeLayout_round_corner_top_left, all),
                ta.getDimensionPixelSize(R.styleable.RCRelativeLayout_round_corner_top_right, all),
                ta.getDimensionPixelSize(R.styleable.RCRelativeLayout_round_corner_bottom_right, all),
                ta.getDimensionPixelSize(R.styleable.RCRelativeLayout_round_corner_bottom_left, all)};
        ta.recycle();
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        // The path runs along the edge, so only the inner half of the stroke would show; doubling
        // the width shows the full stroke_width inside the bounds.
        strokePaint.setStrokeWidth(strokeWidth * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        if (roundAsCircle) {
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipBackground) {
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        if (strokeWidth > 0) {
            canvas.drawPath(clipPath, strokePaint);
        }
        canvas.restore();
    }
}
