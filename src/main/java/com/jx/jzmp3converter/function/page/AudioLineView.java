/*
 * Draws a horizontal strip with a draggable marker. A bitmap is stretched into a cursor rectangle
 * ImgWidth pixels wide, fill-coloured areas sit beside it, and two darker vertical lines mark its
 * edges. setImgWidth must be called before layout, because onLayout builds every rectangle from
 * ImgWidth and puts the cursor back at the left edge on each layout pass. A horizontal drag moves
 * the cursor by the finger's per-event delta, keeps it inside the view, redraws it and notifies
 * the onMyTouchEvent listener; getCursorLeft reports the resulting position.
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
import android.view.View;

import com.jx.jzmp3converter.R;

public class AudioLineView extends View {
    private Paint mPaint;
    private int mHeight = 0;
    private int mWidth = 0;
    /**
     * Cursor width in pixels; it stays 0 until setImgWidth is called, which gives a zero-width
     * cursor.
     */
    private float ImgWidth;
    /**
     * May be null; onTouchEvent checks it before each call.
     */
    private onMyTouchEvent touchEvent;
    private Bitmap audioImg;
    private RectF leftRectF = new RectF();
    private RectF rightRectF = new RectF();
    private RectF cursorRectF = new RectF();
    /**
     * Last x seen, in this view's coordinates; it is reset on every down and move, so each move
     * applies only the distance since the previous event.
     */
    public float startX;

    public AudioLineView(Context context) {
        super(context);
        init();
    }

    public AudioLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnMyTouchEvent(onMyTouchEvent touchEvent) {
        this.touchEvent = touchEvent;
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        int strokeWidth = (int) getResources().getDimension(R.dimen.stroke_width);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setARGB(255, 255, 242, 229);
        // Decoded once here and reused by every onDraw.
        audioImg = BitmapFactory.decodeResource(getResources(), R.drawable.cut_audio_first);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Sizes are read here, so the clamps in onTouchEvent use the laid-out width.
        mWidth = getWidth();
        mHeight = getHeight();
        // Each layout pass rebuilds all three rects; for example, width 300 and ImgWidth 40 give
        // cursor [0,40], left [0,0] and right [40,300].
        cursorRectF.top = 0;
        cursorRectF.left = 0;
        cursorRectF.right = ImgWidth;
        cursorRectF.bottom = mHeight;

        leftRectF.top = 0;
        leftRectF.left = 0;
        leftRectF.right = cursorRectF.left;
        leftRectF.bottom = mHeight;

        rightRectF.left = cursorRectF.right;
        rightRectF.right = mWidth;
        rightRectF.top = 0;
        rightRectF.bottom = mHeight;
    }

    public void setImgWidth(float ImgWidth) {
        this.ImgWidth = ImgWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rects use the fill colour; the edge lines, drawn over them, the darker colour.
        mPaint.setARGB(255, 255, 242, 229);
        // The fill goes down before the bitmap, so it shows through any transparent pixels of the
        // image.
        canvas.drawRect(cursorRectF, mPaint);
        // A null source rect scales the whole bitmap into the cursor rect.
        canvas.drawBitmap(audioImg, null, cursorRectF, null);
        canvas.drawRect(leftRectF, mPaint);
        canvas.drawRect(rightRectF, mPaint);
        mPaint.setARGB(255, 255, 166, 77);
        canvas.drawLine(leftRectF.right, 0, leftRectF.right, mHeight, mPaint);
        canvas.drawLine(rightRectF.left, 0, rightRectF.left, mHeight, mPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stops the parent from intercepting this gesture, so a scrolling container cannot take
        // the horizontal drag away.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() is not masked; ACTION_UP and any other action fall through and change
        // nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The listener fires only for moves of more than 1 pixel, but the position update
                // below runs on every move.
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
                // The right edge is held in [ImgWidth, mWidth] and the left edge in [0, mWidth -
                // ImgWidth]; for example, width 300, ImgWidth 40, cursor [250,290] and dx 20 give
                // [270,310], clamped to [260,300].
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
                // Moves independently of the cursor and is held in [ImgWidth, mWidth]; in the
                // example above 290 becomes 310, clamped to 300.
                rightRectF.left += dx;
                if (rightRectF.left < ImgWidth) {
                    rightRectF.left = ImgWidth;
                }
                if (rightRectF.left > mWidth) {
                    rightRectF.left = mWidth;
                }

                // Keeps the left area from overlapping the cursor; in the example, 270 is cut to
                // 260.
                if (leftRectF.right > cursorRectF.left) {
                    leftRectF.right = cursorRectF.left;
                }
                startX = event.getX();
                invalidate();
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    /**
     * After a drag this lies between 0 and mWidth - ImgWidth.
     */
    public float getCursorLeft() {
        return cursorRectF.left;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Carries no position; a listener reads getCursorLeft for that.
     */
    public interface onMyTouchEvent {
        void onMove();
    }
}
