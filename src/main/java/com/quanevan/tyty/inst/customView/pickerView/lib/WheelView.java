package com.quanevan.tyty.inst.customView.pickerView.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A scrolling wheel of labels, one of which is current. Two lines in the divider colour mark the
 * current row: across the whole width (FILL), or around the labels (WRAP, PARCEL).
 */
public class WheelView extends NumberPicker {
    public enum DividerType {
        FILL, WRAP, PARCEL
    }

    private DividerType dividerType = DividerType.FILL;
    private final Paint dividerPaint = new Paint();

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        dividerPaint.setStrokeWidth(2);
        dividerPaint.setColor(0x00000000);
        setWillNotDraw(false);
    }

    public void setLabels(List<String> labels) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, labels.size() - 1));
        if (!labels.isEmpty())
            setDisplayedValues(labels.toArray(new String[0]));
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    /**
     * Out-of-range indexes stop at the first or last label.
     */
    public void setCurrentItem(int index) {
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), index)));
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setContentTextSize(float px) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            setTextSize(px);
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Three rows show at a time; the lines sit around the middle one.
        float rowHeight = getHeight() / 3f;
        float left = dividerType == DividerType.FILL ? 0 : getPaddingLeft();
        float right = dividerType == DividerType.FILL ? getWidth() : getWidth() - getPaddingRight();
        canvas.drawLine(left, rowHeight, right, rowHeight, dividerPaint);
        canvas.drawLine(left, rowHeight * 2, right, rowHeight * 2, dividerPaint);
    }
}
