/*
 * Turns short taps into score clicks and keeps several path lists for drawing. Every constructor
 * calls initState, which creates the five lists and the paint. onTouchEvent records the
 * ACTION_DOWN position. On ACTION_UP within 8 pixels of that position, it sends the point with the
 * music view's id and scale to MusicScoreAPI.clickPosition. onDraw completes only while all five
 * lists are empty and throws as soon as any of them holds an element.
 */
package com.quanevan.music.component;

import ParamUtils.TextJoiner;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.music.api.MusicScoreAPI;
import com.quanevan.music.view.MusicView;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingView extends View {
    public Paint paint;
    public ArrayList paths;
    public ArrayList erasedPaths;
    public ArrayList undoPaths;
    public ArrayList redoPaths;
    public ArrayList pendingPaths;
    /**
     * Must be set through setMusicView before the first tap ends, because onTouchEvent reads its
     * id and scale.
     */
    public MusicView musicView;
    public float downX;
    public float downY;

    public DrawingView(Context context) {
        super(context);
        initState();
    }

    public final void initState() {
        this.paths = new ArrayList();
        this.erasedPaths = new ArrayList();
        this.undoPaths = new ArrayList();
        this.redoPaths = new ArrayList();
        this.pendingPaths = new ArrayList();
        this.paint = new Paint();
        new Paint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any stored element aborts drawing; only empty lists pass through.
        Iterator iterator = this.paths.iterator();
        if (iterator.hasNext()) {
            throw TextJoiner.createException(iterator);
        }

        iterator = this.undoPaths.iterator();
        if (iterator.hasNext()) {
            // A null first element throws NullPointerException through throw null; a non-null one
            // throws ClassCastException.
            if (iterator.next() == null) {
                this.paint.setColor(-16777216);
                throw null;
            }
            throw new ClassCastException();
        }

        iterator = this.redoPaths.iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                new Path();
                throw null;
            }
            throw new ClassCastException();
        }

        iterator = this.pendingPaths.iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                new Path();
                throw null;
            }
            throw new ClassCastException();
        }

        iterator = this.erasedPaths.iterator();
        if (iterator.hasNext()) {
            throw TextJoiner.createException(iterator);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Move events are ignored; only the down point and the up point matter.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = event.getX();
            this.downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float endX = event.getX();
            float endY = event.getY();
            float xDistance = endX - this.downX;
            float yDistance = endY - this.downY;
            // Comparing the squared distance avoids a square root. From (10,10) to (15,15) gives
            // 25+25=50, below 64, so it is a tap; from (10,10) to (16,16) gives 72, so it is not.
            if (xDistance * xDistance + yDistance * yDistance < 64.0F) {
                MusicScoreAPI.clickPosition(this.musicView.getViewId(), endX, endY, this.musicView.getScale());
            }
        }

        // Always true, so the view keeps receiving the rest of each gesture after ACTION_DOWN.
        return true;
    }

    public void setMusicView(MusicView musicView) {
        this.musicView = musicView;
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initState();
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initState();
    }
}
