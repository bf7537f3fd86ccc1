package com.jx.jzmp3converter.function.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports when a finger goes down on it and when it is lifted, with the
 * scroll position at that moment. Touches are seen before any child takes them.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    private onMyTouchEvent myTouchEvent;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMyTouchEvent(onMyTouchEvent myTouchEvent) {
        this.myTouchEvent = myTouchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                myTouchEvent.onDown(getScrollX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                myTouchEvent.onUp(getScrollX());
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface onMyTouchEvent {
        void onDown(int distanceX);

        void onUp(int distanceX);
    }
}
