/*
 * Inflates R.layout.mix and stacks two or three track rows over a time ruler for the merge list
 * held by APPSelectData. setData sizes each track image from its song's duration and gives every
 * row the same canvas width. getDistance later turns each track's cursor offset back into whole
 * seconds of delay. Both methods read getMergeBeans, so they see the same row count only if that
 * list is unchanged in between. setData must run first because it sets distance, the
 * pixels-per-second scale that getDistance divides by.
 */
package com.jx.jzmp3converter.function.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jx.jzmp3converter.R;
import com.jx.jzmp3converter.currentfun.APPSelectData;
import com.jx.jzmp3converter.database.bean.SongBean;

import java.util.ArrayList;
import java.util.List;

public class MixLayout extends LinearLayout {

    private AudioLineView firstLine;
    private AudioLineViewSecond secondLine;
    private AudioLineViewThird threeLine;
    private TimeLineView timelineView;

    /**
     * Total pixel width of all tracks laid end to end, at distance pixels per second.
     */
    private float mCanvasWidth;
    /**
     * Extra width that is added only to the time line.
     */
    private int width;
    private Context context;
    /**
     * Pixels per second of audio.
     */
    private float distance;

    public MixLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MixLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MixLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mix, this);
        this.context = context;

        firstLine = findViewById(R.id.firstView);
        secondLine = findViewById(R.id.secondView);
        threeLine = findViewById(R.id.threeView);
        timelineView = findViewById(R.id.timeLine);
    }

    public void setFirstLineOnTouch(AudioLineView.onMyTouchEvent onMyTouchEvent) {
        firstLine.setOnMyTouchEvent(onMyTouchEvent);
    }

    public void setSecondLineOnTouch(AudioLineViewSecond.onMyTouchEvent onMyTouchEvent) {
        secondLine.setOnMyTouchEvent(onMyTouchEvent);
    }

    public void setThirdLineOnTouch(AudioLineViewThird.onMyTouchEvent onMyTouchEvent) {
        threeLine.setOnMyTouchEvent(onMyTouchEvent);
    }

    public void setData(int width, float distance) {
        this.width = width;
        this.distance = distance;
        List<View> viewlist = new ArrayList<>();
        int duration = 0;

        List<SongBean> songBeans = APPSelectData.getInstance().getMergeBeans();
        // More than two songs use all three rows; otherwise the third row is hidden and only two
        // views are filled.
        if (songBeans.size() > 2) {
            viewlist.add(firstLine);
            viewlist.add(secondLine);
            viewlist.add(threeLine);
        } else {
            viewlist.add(firstLine);
            viewlist.add(secondLine);
            threeLine.setVisibility(View.GONE);
        }
        for (int i = 0; i < songBeans.size(); i++) {
            SongBean song = songBeans.get(i);
            duration += song.getRealDuration();
            // Milliseconds become fractional seconds, so 1500 ms gives an image 1.5 × distance
            // wide.
            float second = song.getRealDuration() / (float) 1000;
            ((AudioLineView) viewlist.get(i)).setImgWidth(second * distance);
        }
        // The total is scaled in fractional seconds, as the track images are. For example, 1500 +
        // 2700 ms gives 4.2 × distance for the canvas, against images of 1.5 × distance and 2.7 ×
        // distance.
        mCanvasWidth = distance * (duration / 1000f);
        // The ruler gets the canvas plus width, and the tracks get the canvas alone; for example,
        // a 420 px canvas with width 300 gives a 720 px ruler.
        setTimeLineWidth(timelineView);
        setWidth(firstLine);
        setWidth(secondLine);
        setWidth(threeLine);
    }


    private void setTimeLineWidth(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The int cast drops the fraction of a pixel.
        layoutParams.width = (int) (mCanvasWidth + width);
        view.setLayoutParams(layoutParams);
    }

    private void setWidth(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (mCanvasWidth);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Adding 0.5 before the int cast rounds each offset to the nearest second. With distance 100,
     * a cursor at 250 px gives 3 s and one at 249 px gives 2 s. When every offset rounds to 0, an
     * empty list is returned instead of zeros.
     */
    public List<Integer> getDistance() {
        float first = firstLine.getCursorLeft();
        float second = secondLine.getCursorLeft();
        float oneSec = distance;
        int firstSec = (int) ((first / oneSec + 0.5));
        int sec = (int) (second / oneSec + 0.5);
        List<Integer> delays = new ArrayList<>();
        // Uses the same more-than-two rule as setData to decide whether the third row counts.
        if (APPSelectData.getInstance().getMergeBeans().size() > 2) {
            int three = (int) ((threeLine.getCursorLeft() / oneSec) + 0.5);
            if (firstSec == 0 && sec == 0 && three == 0) {
                return delays;
            }
            delays.add(firstSec);
            delays.add(sec);
            delays.add(three);
        } else {
            if (firstSec == 0 && sec == 0) {
                return delays;
            }
            delays.add(firstSec);
            delays.add(sec);
        }
        return delays;
    }
}
