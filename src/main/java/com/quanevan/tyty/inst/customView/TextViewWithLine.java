/*
 * A TextView that reads underline color, height, padding and a display mode from the
 * TextViewWithLineStyle attributes, then applies scaled fixed padding of 20 horizontally and 15
 * vertically. modeOf turns the XML integer into an eMode constant through the static modeByIndex
 * table. initPaint builds the underline paint once, and setUnderLineColor recolors it. This class
 * only stores the height and padding values.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

/**
 * 带下划线的textview
 */
public class TextViewWithLine extends TextView {
    private int underLineColor;
    private Paint underLinePaint;
    private float underLineHeight;
    private eMode mode;
    /**
     * Shared by all instances and filled once in the static block.
     */
    private static SparseArray<eMode> modeByIndex = new SparseArray<>();

    static {
        modeByIndex.put(0, eMode.Narmol);
        modeByIndex.put(1, eMode.UnderLine);
    }

    public enum eMode {
        Narmol,
        UnderLine,
    }

    /**
     * Not assigned anywhere here, so they keep Java's default of 0f and act as zero fallbacks when
     * the attributes are absent.
     */
    private float underLineHeightDefault;
    private float underLinePadding = 0f;
    private float paddingDefault;

    public TextViewWithLine(Context context) {
        this(context, null);
    }

    public TextViewWithLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewWithLineStyle);
        underLineColor = typedArray.getColor(R.styleable.TextViewWithLineStyle_UnderLineColor, getResources().getColor(R.color.ls_live_statistics_share_four));
        underLineHeight = typedArray.getDimension(R.styleable.TextViewWithLineStyle_UnderLineHight, underLineHeightDefault);
        underLinePadding = typedArray.getDimension(R.styleable.TextViewWithLineStyle_UnderLinePadding, paddingDefault);
        // A missing Mode attribute defaults to 1.
        mode = modeOf(typedArray.getInt(R.styleable.TextViewWithLineStyle_Mode, 1));
        // Runs after the attributes are read, so this padding replaces any padding given in XML.
        setPadding(AppContext.app.screen.paddingScaler().scale(20), AppContext.app.screen.paddingScaler().scale(15), AppContext.app.screen.paddingScaler().scale(20), AppContext.app.screen.paddingScaler().scale(15));

        // recycling
        typedArray.recycle();
        // init paint
        initPaint();
    }

    private void initPaint() {
        underLinePaint = new Paint();
        underLinePaint.setColor(underLineColor);
        underLinePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * valueAt takes a position in the array, not a key; with keys 0 and 1 stored in order, the two
     * are the same.
     */
    public static eMode modeOf(int index) {
        return modeByIndex.valueAt(index);
    }

    public eMode getMode() {
        return mode;
    }

    public void setMode(eMode mode) {
        this.mode = mode;

        if (mode == eMode.UnderLine) {
            {
                throw null;
            }
        } else {
            // Resource id 0 clears the background.
            setBackgroundResource(0);
        }
    }

    public void setUnderLineColor(int underLineColor) {
        this.underLineColor = underLineColor;
        // The paint is updated too, because initPaint copied the color only once, at construction.
        this.underLinePaint.setColor(underLineColor);
    }

    public void setUnderLineHight(float underLineHight) {
        this.underLineHeight = underLineHight;
    }

    public float getUnderLinePadding() {
        return underLinePadding;
    }

    public void setUnderLinePadding(float underLinePadding) {
        this.underLinePadding = underLinePadding;
    }

    public void setConfig(LineConfig config) {
        {
            throw null;
        }
    }

    public static class LineConfig {

    }
}
