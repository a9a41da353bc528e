package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.DoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleColor;

/**
 * A line of text, its top-left corner at the location and its text size the item's size.
 */
public class DoodleText extends DoodleSelectableItemBase {

    private String mText;
    private final Rect mTextRect = new Rect();

    public DoodleText(IDoodle doodle, String text, float size, IDoodleColor color, float x, float y) {
        super(doodle);
        mText = text;
        setPen(DoodlePen.TEXT);
        setColor(color);
        getLocation().set(x, y);
        setSize(size);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        resetBounds();
        refresh();
    }

    @Override
    protected void resetBounds(RectF bounds) {
        if (mText == null) {
            bounds.setEmpty();
            return;
        }
        Paint paint = new Paint();
        paint.setTextSize(getSize());
        paint.getTextBounds(mText, 0, mText.length(), mTextRect);
        Paint.FontMetrics fm = paint.getFontMetrics();
        bounds.set(0, 0, Math.max(mTextRect.width(), paint.measureText(mText)), fm.descent - fm.ascent);
    }

    @Override
    protected void doDraw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        Paint paint = configPaint();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(mText, 0, -paint.getFontMetrics().ascent, paint);
    }
}
