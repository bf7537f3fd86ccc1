/*
 * Draws and drives one number wheel. setRange and the setters store state, onMeasure and onDraw
 * turn it into a size and pixels, and onTouchEvent changes currentValue and offsetY as the finger
 * moves. onDraw reads both fields, so a drag shifts the drawn items by offsetY and steps
 * currentValue whenever the shift passes half an item. getCurrentValue follows the drag live;
 * releasing only resets offsetY.
 */
package com.jx.jzmp3converter.utils.bigkoo.pickerview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jx.jzmp3converter.R;

import java.util.Locale;

/**
 * A wheel of whole numbers, min to max, shown as two digits with a label beside the centre item.
 * Dragging moves it one item at a time and it settles on the nearest item when released; it does
 * not wrap around. Text size and colours come from the R.styleable.pickerview attributes.
 */
public class WheelView extends View {
    /**
     * onDraw sets the alpha of paintOuter or paintCenter for each item it draws, so these two
     * paints are shared between items and reset on every draw.
     */
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLabel = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private int minValue, maxValue, currentValue;
    private String label = "";
    private int itemsVisibleCount = 7;
    private float lineSpacingMultiplier;
    private boolean isAlphaGradient;
    /**
     * How far the items are dragged from their resting place, in px; always under one item.
     */
    private float offsetY;
    /**
     * Finger y of the previous touch event, so each move adds only its own delta to offsetY.
     */
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.pickerview);
        // Without the attribute the size is 17 scaled pixels, so it follows the user's font scale.
        float textSize = ta.getDimension(R.styleable.pickerview_wheelview_textSize,
                17 * getResources().getDisplayMetrics().scaledDensity);
        paintOuter.setColor(ta.getColor(R.styleable.pickerview_wheelview_textColorOut, 0xFFA8A8A8));
        paintCenter.setColor(ta.getColor(R.styleable.pickerview_wheelview_textColorCenter, 0xFF2A2A2A));
        paintDivider.setColor(ta.getColor(R.styleable.pickerview_wheelview_dividerColor, 0xFFD5D5D5));
        lineSpacingMultiplier = ta.getFloat(R.styleable.pickerview_wheelview_lineSpacingMultiplier, 1.6f);
        ta.recycle();
        paintOuter.setTextSize(textSize);
        paintCenter.setTextSize(textSize);
        paintLabel.setTextSize(textSize);
        // The label takes the centre colour, so it matches the selected number it sits beside.
        paintLabel.setColor(paintCenter.getColor());
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Only stores the values and redraws; onDraw skips any neighbour outside min..max, so the ends
     * of the range show empty slots beyond them.
     */
    public void setRange(int minValue, int maxValue, int currentValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.currentValue = currentValue;
        invalidate();
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * requestLayout because the wrapped height in onMeasure depends on this count.
     */
    public void setItemsVisibleCount(int itemsVisibleCount) {
        this.itemsVisibleCount = itemsVisibleCount;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    public void setAlphaGradient(boolean isAlphaGradient) {
        this.isAlphaGradient = isAlphaGradient;
    }

    /**
     * Height of one slot is the text's ascent-to-descent span times the spacing; e.g. a span of 50
     * px with 1.6 gives 80 px.
     */
    private float itemHeight() {
        return (paintCenter.descent() - paintCenter.ascent()) * lineSpacingMultiplier;
    }

    /**
     * Wrapped, the wheel is itemsVisibleCount items high and as wide as "00" plus its label.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The digits are centred and the label sits to their right, so the label's width is
        // counted on both sides to keep the digits in the middle.
        int width = (int) (paintCenter.measureText("00") + 2 * paintLabel.measureText(label)) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * itemsVisibleCount);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Centres text on a line: the baseline sits half the ascent-plus-descent below it.
        float baselineShift = -(paintCenter.descent() + paintCenter.ascent()) / 2;
        // One item more than half the visible count on each side, so items sliding in during a
        // drag are drawn; e.g. 7 visible gives half 4 and nine slots, -4 to 4.
        int half = itemsVisibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int value = currentValue + i;
            if (value < minValue || value > maxValue) continue;
            float y = centerY + i * itemHeight + offsetY;
            float distance = Math.abs(y - centerY);
            // An item within half a slot of the centre, between the two dividers, is drawn in the
            // centre colour.
            Paint paint = distance < itemHeight / 2 ? paintCenter : paintOuter;
            // With the gradient, alpha falls linearly from 255 at the centre to 0 at the top or
            // bottom edge; e.g. halfway out gives 127.
            paint.setAlpha(isAlphaGradient ? (int) (255 * Math.max(0f, 1 - distance / centerY)) : 255);
            canvas.drawText(String.format(Locale.getDefault(), "%02d", value), centerX, y + baselineShift, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintDivider);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintDivider);
        // The label stays fixed beside the centre slot, a space's width right of the two digits,
        // and does not move with the drag.
        canvas.drawText(label, centerX + paintCenter.measureText("00") / 2 + paintLabel.measureText(" "),
                centerY + baselineShift, paintLabel);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // e.g. with 80 px slots, a 100 px drag down steps one value and leaves offsetY at
                // 20; a 130 px drag steps two and leaves -30.
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings smaller values to the centre.
                while (offsetY > itemHeight / 2 && currentValue > minValue) {
                    currentValue--;
                    offsetY -= itemHeight;
                }
                while (offsetY < -itemHeight / 2 && currentValue < maxValue) {
                    currentValue++;
                    offsetY += itemHeight;
                }
                // At either end the items may not move past the last value, so an outward drag is
                // held at rest.
                if ((currentValue == minValue && offsetY > 0) || (currentValue == maxValue && offsetY < 0)) {
                    offsetY = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps back to currentValue, which is already the nearest item because
                // offsetY stays within half a slot.
                offsetY = 0;
                invalidate();
                break;
        }
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving.
        return true;
    }
}
