/*
 * Repeats AudioLineView's strip with a draggable cursor, using the cut_audio_second image and its
 * own fill and line colours. It declares private copies of the paint, sizes, rects, listener and
 * startX, plus its own private init. As a result, the super constructor sets up the base class's
 * fields while layout, drawing, touch handling and getCursorLeft here read only this class's
 * copies. setImgWidth is overridden to write only this class's ImgWidth, so it must be called
 * before layout, as in the base.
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

public class AudioLineViewSecond extends AudioLineView {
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
     * super(context) already runs the base class's own private init and decodes its bitmap; this
     * class's init then sets up these copies.
     */
    public AudioLineViewSecond(Context context) {
        super(context);
        init();
    }

    public AudioLineViewSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioLineViewSecond(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Takes the onMyTouchEvent declared inside this class, a separate type from
     * AudioLineView.onMyTouchEvent, so this is an overload rather than an override; the listener
     * set here is the one this class's onTouchEvent fires.
     */
    public void setOnMyTouchEvent(onMyTouchEvent touchEvent) {
        this.touchEvent = touchEvent;
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        int strokeWidth = (int) getResources().getDimension(R.dimen.stroke_width);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setARGB(255, 255, 235, 238);
        audioImg = BitmapFactory.decodeResource(getResources(), R.drawable.cut_audio_second);

    }

    @Override
    public void setImgWidth(float ImgWidth) {
        this.ImgWidth = ImgWidth;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each layout pass puts this cursor at [0, ImgWidth]; for example, width 300 and ImgWidth
        // 40 give left [0,0] and right [40,300].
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
        // super.onDraw is not called, so the base class's rects and bitmap are not drawn
        // underneath.
        mPaint.setARGB(255, 255, 235, 238);
        canvas.drawRect(cursorRectF, mPaint);
        // The fill is drawn first so it shows through transparent parts of the image, which is
        // scaled to the cursor rect.
        canvas.drawBitmap(audioImg, null, cursorRectF, null);
        canvas.drawRect(leftRectF, mPaint);
        canvas.drawRect(rightRectF, mPaint);
        mPaint.setARGB(255, 255, 140, 157);
        canvas.drawLine(leftRectF.right, 0, leftRectF.right, mHeight, mPaint);
        canvas.drawLine(rightRectF.left, 0, rightRectF.left, mHeight, mPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keeps the parent from intercepting the drag; super also runs the base class's dispatch
        // before reaching this class's onTouchEvent.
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
                // Small moves of 1 pixel or less still shift the cursor but do not notify the
                // listener.
                if (Math.abs(startX - event.getX()) > 1) {
                    if (touchEvent != null) {
                        touchEvent.onMove();
                    }
                }
                // The delta per event, because startX is reset after every move.
                float dx = event.getX() - startX;
                leftRectF.right += dx;
                if (leftRectF.right < 0) {
                    leftRectF.right = 0;
                }
                cursorRectF.left += dx;
                cursorRectF.right += dx;
                // Holds the cursor inside the view; width 300, ImgWidth 40, cursor [250,290] and
                // dx 20 give [270,310], clamped to [260,300].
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
                // Held in [ImgWidth, mWidth]; in the same example 310 is cut to 300.
                rightRectF.left += dx;
                if (rightRectF.left < ImgWidth) {
                    rightRectF.left = ImgWidth;
                }
                if (rightRectF.left > mWidth) {
                    rightRectF.left = mWidth;
                }

                // Keeps the left area ending at or before the cursor's left edge.
                if (leftRectF.right > cursorRectF.left) {
                    leftRectF.right = cursorRectF.left;
                }

                startX = event.getX();
                invalidate();
                break;
        }
        // Returning true for ACTION_DOWN keeps the following moves coming here.
        return true;
    }

    @Override
    public float getCursorLeft() {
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
