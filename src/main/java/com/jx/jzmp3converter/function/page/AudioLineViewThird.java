/*
 * Repeats AudioLineView's strip with a draggable cursor, using the cut_audio_three image and its
 * own fill and edge-line colours. It has private copies of every drawing and touch field and its
 * own private init, while the super constructor sets up the base class's fields separately.
 * onLayout, onDraw, onTouchEvent and getCursorLeft work only on this class's copies. setImgWidth
 * writes only this class's ImgWidth and must be called before layout, because onLayout sizes the
 * cursor from it.
 */
package com.jx.jzmp3converter.function.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jx.jzmp3converter.R;

public class AudioLineViewThird extends AudioLineView {
    private Paint mPaint;
    private int mHeight = 0;
    private int mWidth = 0;
    private float ImgWidth;
    private onMyTouchEvent touchEvent;
    public Bitmap audioImg;
    private RectF leftRectF = new RectF();
    private RectF rightRectF = new RectF();
    private RectF cursorRectF = new RectF();
    public float startX;

    /**
     * The base constructor first runs AudioLineView's private init on its own fields; this class's
     * init then prepares the paint and bitmap used here.
     */
    public AudioLineViewThird(Context context) {
        super(context);
        init();
    }

    public AudioLineViewThird(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioLineViewThird(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Its parameter is this class's nested onMyTouchEvent, not the base type, so this overloads
     * the base setter; only a listener set here is fired by this class's onTouchEvent.
     */
    public void setOnMyTouchEvent(onMyTouchEvent touchEvent) {
        this.touchEvent = touchEvent;
    }

    @Override
    public void setImgWidth(float ImgWidth) {
        this.ImgWidth = ImgWidth;
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        int strokeWidth = (int) getResources().getDimension(R.dimen.stroke_width);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setARGB(255, 223, 240, 255);
        audioImg = BitmapFactory.decodeResource(getResources(), R.drawable.cut_audio_three);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout resets the cursor to [0, ImgWidth] every time; with width 300 and ImgWidth 40 the
        // right rect becomes [40,300].
        mWidth = getWidth();
        mHeight = getHeight();
        cursorRectF.top = 0;
        cursorRectF.bottom = mHeight;
        cursorRectF.left = 0;
        cursorRectF.right = ImgWidth;

        leftRectF.top = 0;
        leftRectF.left = 0;
        leftRectF.right = cursorRectF.left;
        leftRectF.bottom = mHeight;

        rightRectF.left = cursorRectF.right;
        rightRectF.right = mWidth;
        rightRectF.top = 0;
        rightRectF.bottom = mHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // super.onDraw is skipped, so nothing from the base class is drawn; the fill goes under
        // the bitmap, then the darker edge lines go on top.
        mPaint.setARGB(255, 223, 240, 255);
        canvas.drawRect(cursorRectF, mPaint);
        canvas.drawBitmap(audioImg, null, cursorRectF, null);
        canvas.drawRect(leftRectF, mPaint);
        canvas.drawRect(rightRectF, mPaint);
        mPaint.setARGB(255, 109, 187, 255);
        canvas.drawLine(leftRectF.right, 0, leftRectF.right, mHeight, mPaint);
        canvas.drawLine(rightRectF.left, 0, rightRectF.left, mHeight, mPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is also made again in the base dispatch that super reaches.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The listener fires only when the move exceeds 1 pixel, but the cursor moves
                // either way.
                if (Math.abs(startX - event.getX()) > 1) {
                    if (touchEvent != null) {
                        touchEvent.onMove();
                    }
                }
                float dx = event.getX() - startX;
                leftRectF.right += dx;
                if (leftRectF.right < 0) {
                    leftRectF.right = 0;
                }
                cursorRectF.left += dx;
                cursorRectF.right += dx;
                // Same clamps as the base: the cursor stays within [0, mWidth]; dx 20 from
                // [250,290] in a 300-wide view ends at [260,300].
                if (cursorRectF.right < ImgWidth) {
                    cursorRectF.right = ImgWidth;
                }
                if (cursorRectF.right >= mWidth) {
                    cursorRectF.right = mWidth;
                }
                if (cursorRectF.left < 0) {
                    cursorRectF.left = 0;
                }
                if (cursorRectF.left >= mWidth - ImgWidth) {
                    cursorRectF.left = mWidth - ImgWidth;
                }
                // Moves with the finger but is held in [ImgWidth, mWidth].
                rightRectF.left += dx;
                if (rightRectF.left < ImgWidth) {
                    rightRectF.left = ImgWidth;
                }
                if (rightRectF.left > mWidth) {
                    rightRectF.left = mWidth;
                }

                // The left area is capped at the cursor's left edge.
                if (leftRectF.right > cursorRectF.left) {
                    leftRectF.right = cursorRectF.left;
                }

                startX = event.getX();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public float getCursorLeft() {
        // Ranges from 0 to mWidth - ImgWidth after a drag.
        return cursorRectF.left;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public interface onMyTouchEvent {
        void onMove();
    }
}
