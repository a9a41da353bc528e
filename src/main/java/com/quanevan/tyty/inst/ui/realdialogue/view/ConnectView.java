/*
 * Animates a three-segment zigzag line with dots at its joints. start builds the segment list from
 * the measured size and gives it to ConnectHelper for drawing. It gives a second list, built the
 * same way, to a DotAnimator. The animator reports progress through onNodeChanged, which stores
 * the node and redraws. onDraw draws every segment before the node's index in full and the current
 * one up to the node's position, and onAnimationEnd notifies the end listener.
 */
package com.quanevan.tyty.inst.ui.realdialogue.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ScreenAdapter.DensityUtils;

import connect.ConnectHelper;
import connect.ConnectNode;
import connect.DotAnimator;
import connect.DotItem;

public class ConnectView extends View implements DotAnimator.Listener {

    interface OnEndListener {
        void onFinished();
    }

    private final int minRadius = 3;
    private final int maxRadius = 6;
    private final int startGap = 10;
    private final int endGap = 8;

    private Paint linePaint, circlePaint;
    private ConnectHelper drawHelper;
    private ConnectNode nodeData;
    private DotAnimator dotAnimator;
    private OnEndListener endListener;
    private Context context;

    public ConnectView(Context context) {
        this(context, null);
    }

    public ConnectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    // draws a segment; the start dot is only drawn for segments after the first
    private void drawSegment(@NonNull Canvas canvas, int left, int top, int right, int bottom, int seqAlpha, int seq) {
        int radius = drawHelper.getDotRadius();
        canvas.drawLine(left, top, right, bottom, linePaint);
        if (seq > 0) {
            circlePaint.setAlpha(seqAlpha);
            canvas.drawCircle(left, top, radius, circlePaint);
        }
    }

    private void drawItem(@NonNull Canvas canvas, int index, boolean tag) {
        List<DotItem> data = drawHelper.getItems();
        // An index past the last segment, or a null list, draws nothing.
        if (data == null || index > data.size() - 1) {
            return;
        }

        DotItem item = data.get(index);
        int left = item.getStartX();
        int top = item.getStartY();
        int right, bottom, alpha;

        // For the segment in progress, the line ends at the node's current point and its start dot
        // takes the node's alpha. Finished segments end at their fixed end point with a fully
        // opaque dot.
        if (tag) {
            right = nodeData.getX();
            bottom = nodeData.getY();
            alpha = nodeData.getAlpha();
        } else {
            right = item.getEndX();
            bottom = item.getEndY();
            alpha = 255;
        }
        drawSegment(canvas, left, top, right, bottom, alpha, index);
    }

    private void initPaints() {
        drawHelper = new ConnectHelper();
        drawHelper.setDotSize(DensityUtils.dp2px(6));
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtils.dp2px(3));
        linePaint.setColor(Color.parseColor("#727272"));

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(DensityUtils.dp2px(3));
        circlePaint.setColor(Color.parseColor("#727272"));
    }

    private List<DotItem> getDrawDate() {
        int width = drawHelper.getViewWidth();
        int height = drawHelper.getViewHeight() - 20;

        List<DotItem> date = new ArrayList<>();

        // A width of 0 yields an empty list. Example: a 300 x 220 view gives height 200 and
        // segments (8,100)->(100,10), (100,10)->(200,190) and (200,190)->(292,100). endGap is the
        // horizontal margin and startGap the vertical one.
        if (width != 0) {
            //第1个点
            DotItem a = new DotItem();
            a.setStartX(endGap);
            a.setStartY(height / 2);
            a.setEndX(width / 3);
            a.setEndY(startGap);
            date.add(a);

            //第2个点
            DotItem b = new DotItem();
            b.setStartX(width / 3);
            b.setStartY(startGap);
            b.setEndX(width * 2 / 3);
            b.setEndY(height - startGap);
            date.add(b);

            // 最后一个点
            DotItem c = new DotItem();
            c.setStartX(width * 2 / 3);
            c.setStartY(height - startGap);
            c.setEndX(width - endGap);
            c.setEndY(height / 2);
            date.add(c);
        }

        return date;
    }

    @Override
    public void onNodeChanged(@NonNull ConnectNode actionBean) {
        nodeData = actionBean;
        invalidate();
    }

    public void start() {
        drawHelper.setItems(getDrawDate());
        // getDrawDate runs again, so the animator gets its own list, equal to the one the helper
        // holds.
        dotAnimator = new DotAnimator(getDrawDate(), this);
        // The animator is started later from the view's message queue, not inside this call.
        post(new Runnable() {
            @Override
            public void run() {
                dotAnimator.start();
            }
        });

    }

    public void clear() {
        // A null node makes onDraw compute index -1, so nothing is drawn.
        onNodeChanged(null);
    }

    public void setEndListener(OnEndListener endListener) {
        this.endListener = endListener;
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        if (endListener != null) {
            endListener.onFinished();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int index = nodeData != null ? nodeData.getIndex() : -1;

        // With index 2, segments 0 and 1 are drawn in full and segment 2 only partly.
        for (int i = 0; i < index; i++) {
            drawItem(canvas, i, false);
        }

        if (index > -1) {
            drawItem(canvas, index, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are used whatever the mode, so wrap_content takes the parent's full offer.
        // The helper keeps these sizes for getDrawDate.
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);
        drawHelper.setViewWidth(mWidth);
        drawHelper.setViewHeight(mHeight);
        setMeasuredDimension(mWidth, mHeight);
    }
}
