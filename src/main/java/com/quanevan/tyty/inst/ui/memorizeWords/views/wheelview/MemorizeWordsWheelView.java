package com.quanevan.tyty.inst.ui.memorizeWords.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import qh.NumberWheelAdapter;
import qh.WheelViewListener;

/**
 * A wheel of numbers, dragged up and down: the row in the middle is the current one, drawn in the
 * centre colour with the suffix label after it; the rows around it in the outer colour. Each touch
 * is reported to the listener (so a second wheel can follow it through syncTouchEvent), and once
 * laid out the wheel reports the distance from its top to its centre row.
 */
public class MemorizeWordsWheelView extends View {

    private static final int VISIBLE_ROWS = 5;

    private NumberWheelAdapter adapter;
    private WheelViewListener listener;
    private int currentItem;
    private boolean cyclic;
    private int gravity = Gravity.CENTER;
    private String suffixLabel = "";
    private int suffixLabelColor = Color.BLACK;
    private int suffixLabelGap;
    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    private int dividerVisible = VISIBLE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private float scrollOffset;
    private float lastY;
    private boolean centreReported;

    public MemorizeWordsWheelView(Context context) {
        this(context, null);
    }

    public MemorizeWordsWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 2;
    }

    public void setMemorizeWordsWheelViewListener(WheelViewListener listener) {
        this.listener = listener;
    }

    public void setAdapter(NumberWheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public NumberWheelAdapter getAdapter() {
        return adapter;
    }

    /** Out-of-range indexes stop at the first or last row. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setSuffixLabel(String label) {
        this.suffixLabel = label == null ? "" : label;
        invalidate();
    }

    public void setSuffixLabelTextColor(int color) {
        this.suffixLabelColor = color;
        invalidate();
    }

    public void setSuffixLabelGap(int gap) {
        this.suffixLabelGap = gap;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        this.textColorOut = color;
        invalidate();
    }

    /** View.VISIBLE draws the lines above and below the centre row; anything else hides them. */
    public void setDividerVisible(int visibility) {
        this.dividerVisible = visibility;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (itemHeight * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!centreReported && bottom - top > 0 && listener != null) {
            centreReported = true;
            listener.onScroll((bottom - top - itemHeight) / 2f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onTouch(event);
        }
        return syncTouchEvent(event);
    }

    /** Moves this wheel as the event says, without reporting it to the listener. */
    public boolean syncTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                while (scrollOffset >= itemHeight / 2 && step(-1)) {
                    scrollOffset -= itemHeight;
                }
                while (scrollOffset <= -itemHeight / 2 && step(1)) {
                    scrollOffset += itemHeight;
                }
                break;
            default:
                scrollOffset = 0;
                break;
        }
        invalidate();
        return true;
    }

    /** Moves the current row by delta; false (and the drag held at the edge) when it can't. */
    private boolean step(int delta) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int next = currentItem + delta;
        if (count == 0 || (!cyclic && (next < 0 || next >= count))) {
            scrollOffset = 0;
            return false;
        }
        currentItem = (next + count) % count;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        float centreY = getHeight() / 2f;
        boolean centred = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
        paint.setTextAlign(centred ? Paint.Align.CENTER : Paint.Align.LEFT);
        float x = centred ? getWidth() / 2f : getPaddingLeft();
        float baseline = (paint.descent() + paint.ascent()) / 2;
        for (int row = -VISIBLE_ROWS / 2; row <= VISIBLE_ROWS / 2; row++) {
            int index = currentItem + row;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            float y = centreY + row * itemHeight + scrollOffset - baseline;
            paint.setColor(row == 0 ? textColorCenter : textColorOut);
            canvas.drawText(text, x, y, paint);
            if (row == 0 && !suffixLabel.isEmpty()) {
                float textWidth = paint.measureText(text);
                float labelX = centred ? x + textWidth / 2 + suffixLabelGap : x + textWidth + suffixLabelGap;
                Paint.Align align = paint.getTextAlign();
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setColor(suffixLabelColor);
                canvas.drawText(suffixLabel, labelX, y, paint);
                paint.setTextAlign(align);
            }
        }
        if (dividerVisible == VISIBLE) {
            paint.setColor(textColorOut);
            canvas.drawLine(0, centreY - itemHeight / 2, getWidth(), centreY - itemHeight / 2, paint);
            canvas.drawLine(0, centreY + itemHeight / 2, getWidth(), centreY + itemHeight / 2, paint);
        }
    }
}
